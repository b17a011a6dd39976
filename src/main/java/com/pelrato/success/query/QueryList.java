/*
 * Lists the user's queries when strType is "0", one row per query built from five parallel list
 * extras. Any other strType leaves the rows empty, so "No record found" is shown.
 */
package com.pelrato.success.query;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Lists the user's queries (strType "0"), or "No record found" (strType "1").
 */
public class QueryList extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        if ("0".equals(getIntent().getStringExtra("strType"))) {
            ArrayList<String> arraysrno = list("arraysrno"), arraytitle = list("arraytitle"), arrayquery = list("arrayquery"),
                    arraydate = list("arraydate"), arraystatus = list("arraystatus");
            // Each row puts the serial and title first, then the query text, the "Posted on" date
            // and the status on separate lines.
            for (int i = 0; i < arraysrno.size(); i++) {
                rows.add(arraysrno.get(i) + ". " + arraytitle.get(i) + "\n" + arrayquery.get(i)
                        + "\nPosted on : " + arraydate.get(i) + "\nStatus : " + arraystatus.get(i));
            }
        }
        setGui("Queries", rows);
    }
}
