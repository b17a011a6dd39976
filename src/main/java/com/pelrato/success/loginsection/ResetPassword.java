package com.pelrato.success.loginsection;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

/**
 * Reset Password screen: only its title, nothing to show yet.
 */
public class ResetPassword extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGui("Reset Password", null);
    }
}
