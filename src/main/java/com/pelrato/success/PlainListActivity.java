package com.pelrato.success;

import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base of the plain screens that show what their caller hands them: a title over one list of text
 * rows (R.layout.plain_list).
 */
public abstract class PlainListActivity extends AppCompatActivity {
    protected TextView activity_name;
    protected ListView list_view;

    /**
     * Shows the title and the rows, or "No record found" when there are none; null rows leave the
     * list empty for a screen that has nothing to show.
     */
    protected void setGui(String title, ArrayList<String> rows) {
        setContentView(R.layout.plain_list);
        activity_name = findViewById(R.id.activity_name);
        activity_name.setText(title);
        list_view = findViewById(R.id.list_view);
        if (rows != null) {
            if (rows.isEmpty()) rows.add("No record found");
            list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        }
    }

    /** The list extra put under key with Intent.putExtra(String, ArrayList). */
    @SuppressWarnings("unchecked")
    protected ArrayList<String> list(String key) {
        return (ArrayList<String>) getIntent().getSerializableExtra(key);
    }
}
