package com.pelrato.success.search.track_and_paymentgatway;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.R;

import java.util.ArrayList;

/**
 * Shows the membership amount to pay. No payment gateway exists here, so nothing is charged and
 * the membership status is left as it is.
 */
public class Payment_gatway extends AppCompatActivity {
    TextView activity_name;
    ListView list_view;
    String amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
        amt = getIntent().getStringExtra("amt");
        ArrayList<String> rows = new ArrayList<>();
        rows.add("Amount to pay : " + amt);
        rows.add("No payment gateway is available here, so nothing is charged.");
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Payment");
        list_view = (ListView) findViewById(R.id.list_view);
    }
}
