/*
 * Lists the user's education entries when the intent's strType is "0", building one numbered row
 * per entry from nine parallel list extras. Any other strType leaves the rows empty, so the screen
 * shows "No record found".
 */
package com.pelrato.success.education;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Lists the user's education entries (strType "0"), or "No record found" (strType "1").
 */
public class EducationList extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        // Comparing from the literal means a missing strType does not throw; it takes the empty
        // path.
        if ("0".equals(getIntent().getStringExtra("strType"))) {
            ArrayList<String> arrayeduName = list("arrayeduName"), arrayedustream = list("arrayedustream"),
                    arrayeduboard = list("arrayeduboard"), arrayedupercentage = list("arrayedupercentage"),
                    arraypassingyear = list("arraypassingyear"), arrayeducollege = list("arrayeducollege"),
                    arrayedusub = list("arrayedusub"), arrayedutotal = list("arrayedutotal"), arrayedumarks = list("arrayedumarks");
            // The name list sets the count, and each other list is read at the same index.
            for (int i = 0; i < arrayeduName.size(); i++) {
                // For marks 432, total 500 and percentage 86.4, the marks line reads "Marks : 432
                // / 500 (86.4 %)".
                rows.add((i + 1) + ". " + arrayeduName.get(i) + " (" + arrayedustream.get(i) + ")\nBoard : " + arrayeduboard.get(i)
                        + "\nCollege : " + arrayeducollege.get(i) + "\nSubject : " + arrayedusub.get(i)
                        + "\nMarks : " + arrayedumarks.get(i) + " / " + arrayedutotal.get(i) + " (" + arrayedupercentage.get(i) + " %)"
                        + "\nPassing year : " + arraypassingyear.get(i));
            }
        }
        setGui("Education", rows);
    }
}
