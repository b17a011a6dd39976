package com.pelrato.success.dashboard.eventandnews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Shows one notification: its subject, text and date.
 */
public class DashboardReadnews_event extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    String subject, description, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        subject = getIntent().getStringExtra("subject");
        description = getIntent().getStringExtra("description");
        date = getIntent().getStringExtra("date");
        ArrayList<String> rows = new ArrayList<>();
        rows.add(subject);
        rows.add(description);
        rows.add("Posted on : " + date);
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Notification");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
