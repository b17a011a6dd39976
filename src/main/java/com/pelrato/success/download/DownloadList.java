/*
 * Turns three parallel list extras into rows of serial, job title and "Applied on" date for the
 * shared list screen.
 */
package com.pelrato.success.download;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Lists the jobs that have documents: serial, job title and apply date.
 */
public class DownloadList extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> arraysrno = list("arraysrno"), arrayquery = list("arrayquery"), arraydate = list("arraydate");
        ArrayList<String> rows = new ArrayList<>();
        // A null serial list yields no rows and therefore the single "No record found" row.
        for (int i = 0; arraysrno != null && i < arraysrno.size(); i++) {
            rows.add(arraysrno.get(i) + ". " + arrayquery.get(i) + "\nApplied on : " + arraydate.get(i));
        }
        setGui("Job Documents", rows);
    }
}
