/*
 * Shows one notification as three rows (subject, text and a "Posted on" date), all taken from
 * string extras of the starting intent.
 */
package com.pelrato.success.dashboard.eventandnews;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Shows one notification: its subject, text and date.
 */
public class DashboardReadnews_event extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        rows.add(getIntent().getStringExtra("subject"));
        rows.add(getIntent().getStringExtra("description"));
        // A missing date extra shows as "Posted on : null", because string concatenation prints
        // null.
        rows.add("Posted on : " + getIntent().getStringExtra("date"));
        setGui("Notification", rows);
    }
}
