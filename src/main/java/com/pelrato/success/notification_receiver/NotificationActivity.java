/*
 * Shows one notification in full from four string extras on the launching intent: the signer name,
 * title, body and date. onCreate binds the views, reads the extras and fills the text views. The
 * toolbar back button and every options menu item both go back.
 */
package com.pelrato.success.notification_receiver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrato.success.R;
import com.pelrato.success.preferences.UserInfo;

public class NotificationActivity extends AppCompatActivity {

    TextView lblnotificationview, txttoolbarschoolname, textsignname, signname, txtshowndate,
            txtshowntitle, txtshowntext;
    ImageButton button_back;
    Button btnnotifclose;
    UserInfo userInfo;
    String strusertype;
    String regmobileno, displayactivity, notiftext, notiftitle, notifdate,strschoolname,notifsignaturename;

    int strstudentid = 1, strschoolid = 579, notifid;
    String stryearid = "2015-16";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        signname = findViewById(R.id.signname);
        textsignname = findViewById(R.id.textsignname);
        txtshowndate = findViewById(R.id.txtshowndate);
        txtshowntitle = findViewById(R.id.txtshowntitle);
        txtshowntext = findViewById(R.id.txtshowntext);

        userInfo = new UserInfo(NotificationActivity.this);

        Intent extras = getIntent();
        // getStringExtra returns null for a missing key, and the toString call then throws, so the
        // launching intent must carry all four extras. "notiftext" fills the signer name and
        // "notifmsg" fills the body.
        notifsignaturename = extras.getStringExtra("notiftext").toString();
        notiftitle = extras.getStringExtra("notiftitle").toString();
        notiftext = extras.getStringExtra("notifmsg").toString();
        notifdate = extras.getStringExtra("notifdate").toString();

        txttoolbarschoolname = findViewById(R.id.user_name_ac);

        button_back = findViewById(R.id.button_back);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txttoolbarschoolname.setText(strschoolname);
        signname.setText(notifsignaturename);
        // The signer name is shown in two places, signname and textsignname.
        textsignname.setText(notifsignaturename);
        txtshowndate.setText(notifdate);
        txtshowntitle.setText("" + notiftitle);
        txtshowntext.setText(notiftext);

    }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Every item, including the home/up arrow, returns to the previous screen; returning true
    // marks the selection as handled.
    onBackPressed();
    return true;
}

}
