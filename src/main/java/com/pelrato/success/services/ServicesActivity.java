package com.pelrato.success.services;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

/**
 * Services screen: only its title, nothing to show yet.
 */
public class ServicesActivity extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGui("Services", null);
    }
}
