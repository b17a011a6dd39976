/*
 * Builds one numbered row per notification from four parallel list extras and hands the rows to
 * the shared list screen.
 */
package com.pelrato.success.dashboard.eventandnews;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Lists all notifications passed as parallel lists (title, text, date, read flag); flag "0" marks
 * an unread one.
 */
public class NoticeEvents extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> entrydatelist = list("entrydatelist"), subjectlist = list("subjectlist"),
                descriptionlist = list("descriptionlist"), flaglist = list("flaglist");
        ArrayList<String> rows = new ArrayList<>();
        // A null subject list gives no rows, so setGui shows "No record found"; the other lists
        // are read at the same index and must be at least as long.
        for (int i = 0; subjectlist != null && i < subjectlist.size(); i++) {
            // Brackets are stripped before comparing, so a flag stored as "[0]" still counts as
            // unread.
            String unread = flaglist.get(i).replace("[", "").replace("]", "").equals("0") ? " (unread)" : "";
            rows.add((i + 1) + ". " + subjectlist.get(i) + unread + "\n" + descriptionlist.get(i) + "\nPosted on : " + entrydatelist.get(i));
        }
        setGui("Notifications", rows);
    }
}
