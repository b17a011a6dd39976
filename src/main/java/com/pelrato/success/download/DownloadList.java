package com.pelrato.success.download;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Lists the jobs that have documents: serial, job title and apply date.
 */
public class DownloadList extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    ArrayList<String> arraysrno, arrayquery, arraydate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        arraysrno = (ArrayList<String>) getIntent().getSerializableExtra("arraysrno");
        arrayquery = (ArrayList<String>) getIntent().getSerializableExtra("arrayquery");
        arraydate = (ArrayList<String>) getIntent().getSerializableExtra("arraydate");
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; arraysrno != null && i < arraysrno.size(); i++) {
            rows.add(arraysrno.get(i) + ". " + arrayquery.get(i) + "\nApplied on : " + arraydate.get(i));
        }
        if (rows.isEmpty()) rows.add("No record found");
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Job Documents");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
