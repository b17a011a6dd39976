/*
 * Lists the user's work experience when strType is "0", one row per entry built from eight
 * parallel list extras; any other strType leaves the rows empty, so "No record found" is shown.
 */
package com.pelrato.success.experience;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Lists the user's work experience (strType "0"), or "No record found" (strType "1").
 */
public class ExperienceList extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        // Comparing from the literal treats a missing strType as the empty case.
        if ("0".equals(getIntent().getStringExtra("strType"))) {
            ArrayList<String> arraycompSrno = list("arraycompSrno"), arraycompName = list("arraycompName"),
                    arraycomptitle = list("arraycomptitle"), arraycompindrustry = list("arraycompindrustry"),
                    arraycompexp = list("arraycompexp"), arrayfromdate = list("arrayfromdate"),
                    arraytodate = list("arraytodate"), arraycompsalary = list("arraycompsalary");
            // The serial list sets the count. A row reads serial, title, "at" and company, then
            // lines for industry, experience, the from–to dates and salary.
            for (int i = 0; i < arraycompSrno.size(); i++) {
                rows.add(arraycompSrno.get(i) + ". " + arraycomptitle.get(i) + " at " + arraycompName.get(i)
                        + "\nIndustry : " + arraycompindrustry.get(i) + "\nExperience : " + arraycompexp.get(i)
                        + "\nFrom " + arrayfromdate.get(i) + " to " + arraytodate.get(i) + "\nSalary : " + arraycompsalary.get(i));
            }
        }
        setGui("Experience", rows);
    }
}
