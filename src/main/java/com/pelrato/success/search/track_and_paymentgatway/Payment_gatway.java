package com.pelrato.success.search.track_and_paymentgatway;

import android.os.Bundle;

import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Shows the amount to be paid. No payment gateway exists here, so it takes no payment and changes
 * nothing: an unpaid account stays unpaid.
 */
public class Payment_gatway extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        rows.add("Amount to pay : " + getIntent().getStringExtra("amt"));
        rows.add("No payment gateway is available here, so nothing is charged.");
        setGui("Payment", rows);
    }
}
