package com.pelrato.success.job;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

/**
 * Jobs screen: only its title, nothing to show yet.
 */
public class JobActivity extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGui("Jobs", null);
    }
}
