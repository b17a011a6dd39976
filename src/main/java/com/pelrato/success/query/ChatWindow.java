package com.pelrato.success.query;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Shows the messages of one conversation (strType "0"), or "No record found" (strType "1").
 */
public class ChatWindow extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    String strType;
    ArrayList<String> chatdetails, entrydate, usertype, imageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        strType = getIntent().getStringExtra("strType");
        ArrayList<String> rows = new ArrayList<>();
        if ("0".equals(strType)) {
            chatdetails = (ArrayList<String>) getIntent().getSerializableExtra("chatdetails");
            entrydate = (ArrayList<String>) getIntent().getSerializableExtra("entrydate");
            usertype = (ArrayList<String>) getIntent().getSerializableExtra("usertype");
            imageData = (ArrayList<String>) getIntent().getSerializableExtra("imageData");
            for (int i = 0; i < chatdetails.size(); i++) {
                String photo = imageData.get(i).isEmpty() ? "" : "\nPhoto : " + imageData.get(i);
                rows.add(usertype.get(i) + " : " + chatdetails.get(i) + photo + "\n" + entrydate.get(i));
            }
        }
        if (rows.isEmpty()) rows.add("No record found");
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Chat");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
