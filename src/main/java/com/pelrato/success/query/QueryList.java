package com.pelrato.success.query;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Lists the user's queries (strType "0"), or "No record found" (strType "1").
 */
public class QueryList extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    String strType;
    ArrayList<String> arraysrno, arraytitle, arrayquery, arraydate, arraystatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        strType = getIntent().getStringExtra("strType");
        ArrayList<String> rows = new ArrayList<>();
        if ("0".equals(strType)) {
            arraysrno = (ArrayList<String>) getIntent().getSerializableExtra("arraysrno");
            arraytitle = (ArrayList<String>) getIntent().getSerializableExtra("arraytitle");
            arrayquery = (ArrayList<String>) getIntent().getSerializableExtra("arrayquery");
            arraydate = (ArrayList<String>) getIntent().getSerializableExtra("arraydate");
            arraystatus = (ArrayList<String>) getIntent().getSerializableExtra("arraystatus");
            for (int i = 0; i < arraysrno.size(); i++) {
                rows.add(arraysrno.get(i) + ". " + arraytitle.get(i) + "\n" + arrayquery.get(i)
                        + "\nPosted on : " + arraydate.get(i) + "\nStatus : " + arraystatus.get(i));
            }
        }
        if (rows.isEmpty()) rows.add("No record found");
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Queries");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
