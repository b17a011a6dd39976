package com.pelrato.success.loginsection;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pelrato.success.R;

/**
 * Reset Password screen: only its title, nothing to show yet.
 */
public class ResetPassword extends AppCompatActivity {
    TextView activity_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        setGui();
    }

    public void setGui() {
        activity_name = (TextView) findViewById(R.id.activity_name);
        activity_name.setText("Reset Password");
    }
}
