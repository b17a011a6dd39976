package com.pelrato.success.experience;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Lists the user's work experience (strType "0"), or "No record found" (strType "1").
 */
public class ExperienceList extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    String strType;
    ArrayList<String> arraycompSrno, arraycompName, arraycomptitle, arraycompindrustry, arraycompexp,
            arrayfromdate, arraytodate, arraycompsalary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        strType = getIntent().getStringExtra("strType");
        ArrayList<String> rows = new ArrayList<>();
        if ("0".equals(strType)) {
            arraycompSrno = (ArrayList<String>) getIntent().getSerializableExtra("arraycompSrno");
            arraycompName = (ArrayList<String>) getIntent().getSerializableExtra("arraycompName");
            arraycomptitle = (ArrayList<String>) getIntent().getSerializableExtra("arraycomptitle");
            arraycompindrustry = (ArrayList<String>) getIntent().getSerializableExtra("arraycompindrustry");
            arraycompexp = (ArrayList<String>) getIntent().getSerializableExtra("arraycompexp");
            arrayfromdate = (ArrayList<String>) getIntent().getSerializableExtra("arrayfromdate");
            arraytodate = (ArrayList<String>) getIntent().getSerializableExtra("arraytodate");
            arraycompsalary = (ArrayList<String>) getIntent().getSerializableExtra("arraycompsalary");
            for (int i = 0; i < arraycompSrno.size(); i++) {
                rows.add(arraycompSrno.get(i) + ". " + arraycomptitle.get(i) + " at " + arraycompName.get(i)
                        + "\nIndustry : " + arraycompindrustry.get(i) + "\nExperience : " + arraycompexp.get(i)
                        + "\nFrom " + arrayfromdate.get(i) + " to " + arraytodate.get(i) + "\nSalary : " + arraycompsalary.get(i));
            }
        }
        if (rows.isEmpty()) rows.add("No record found");
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Experience");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
