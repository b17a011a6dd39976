package com.pelrato.success.upload;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

/**
 * Upload screen: only its title, nothing to show yet.
 */
public class UploadFile extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGui("Upload", null);
    }
}
