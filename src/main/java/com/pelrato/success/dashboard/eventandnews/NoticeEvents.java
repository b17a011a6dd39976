package com.pelrato.success.dashboard.eventandnews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Lists all notifications passed as parallel lists (title, text, date, read flag); flag "0" marks
 * an unread one.
 */
public class NoticeEvents extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    ArrayList<String> entrydatelist, subjectlist, descriptionlist, flaglist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        entrydatelist = (ArrayList<String>) getIntent().getSerializableExtra("entrydatelist");
        subjectlist = (ArrayList<String>) getIntent().getSerializableExtra("subjectlist");
        descriptionlist = (ArrayList<String>) getIntent().getSerializableExtra("descriptionlist");
        flaglist = (ArrayList<String>) getIntent().getSerializableExtra("flaglist");
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; subjectlist != null && i < subjectlist.size(); i++) {
            String unread = flaglist.get(i).replace("[", "").replace("]", "").equals("0") ? " (unread)" : "";
            rows.add((i + 1) + ". " + subjectlist.get(i) + unread + "\n" + descriptionlist.get(i) + "\nPosted on : " + entrydatelist.get(i));
        }
        if (rows.isEmpty()) rows.add("No record found");
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Notifications");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
