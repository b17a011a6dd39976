package com.pelrato.success.education;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Lists the user's education entries (strType "0"), or "No record found" (strType "1").
 */
public class EducationList extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    String strType;
    ArrayList<String> arrayeduName, arrayedustream, arrayeduboard, arrayedupercentage, arraypassingyear,
            arrayeducollege, arrayedusub, arrayedutotal, arrayedumarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        strType = getIntent().getStringExtra("strType");
        ArrayList<String> rows = new ArrayList<>();
        if ("0".equals(strType)) {
            arrayeduName = (ArrayList<String>) getIntent().getSerializableExtra("arrayeduName");
            arrayedustream = (ArrayList<String>) getIntent().getSerializableExtra("arrayedustream");
            arrayeduboard = (ArrayList<String>) getIntent().getSerializableExtra("arrayeduboard");
            arrayedupercentage = (ArrayList<String>) getIntent().getSerializableExtra("arrayedupercentage");
            arraypassingyear = (ArrayList<String>) getIntent().getSerializableExtra("arraypassingyear");
            arrayeducollege = (ArrayList<String>) getIntent().getSerializableExtra("arrayeducollege");
            arrayedusub = (ArrayList<String>) getIntent().getSerializableExtra("arrayedusub");
            arrayedutotal = (ArrayList<String>) getIntent().getSerializableExtra("arrayedutotal");
            arrayedumarks = (ArrayList<String>) getIntent().getSerializableExtra("arrayedumarks");
            for (int i = 0; i < arrayeduName.size(); i++) {
                rows.add((i + 1) + ". " + arrayeduName.get(i) + " (" + arrayedustream.get(i) + ")\nBoard : " + arrayeduboard.get(i)
                        + "\nCollege : " + arrayeducollege.get(i) + "\nSubject : " + arrayedusub.get(i)
                        + "\nMarks : " + arrayedumarks.get(i) + " / " + arrayedutotal.get(i) + " (" + arrayedupercentage.get(i) + " %)"
                        + "\nPassing year : " + arraypassingyear.get(i));
            }
        }
        if (rows.isEmpty()) rows.add("No record found");
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Education");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
