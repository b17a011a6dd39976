package com.pelrato.success.successneetiprofile;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

/**
 * Profile screen: only its title, nothing to show yet.
 */
public class BothProfile extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGui("Profile", null);
    }
}
