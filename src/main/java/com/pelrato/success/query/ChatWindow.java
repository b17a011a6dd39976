/*
 * Shows one chat when strType is "0", as rows of sender type, message, an optional photo line and
 * date built from four parallel list extras. Otherwise the empty rows become "No record found".
 */
package com.pelrato.success.query;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Shows the messages of one chat (strType "0"), or "No record found" (strType "1").
 */
public class ChatWindow extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        if ("0".equals(getIntent().getStringExtra("strType"))) {
            ArrayList<String> chatdetails = list("chatdetails"), entrydate = list("entrydate"), usertype = list("usertype"),
                    imageData = list("imageData");
            for (int i = 0; i < chatdetails.size(); i++) {
                // An empty image entry adds no photo line; a non-empty one is shown as its text.
                String photo = imageData.get(i).isEmpty() ? "" : "\nPhoto : " + imageData.get(i);
                rows.add(usertype.get(i) + " : " + chatdetails.get(i) + photo + "\n" + entrydate.get(i));
            }
        }
        setGui("Chat", rows);
    }
}
