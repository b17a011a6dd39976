/*
 * Sends a mobile number to the server's ForgotPassword endpoint and returns the user to the login
 * screen when the reply reports success. onCreate builds the views in setGui and prefills the
 * number passed in as the "mno" extra. The button runs forgotpass, which validates the number and
 * sends it through Web_Json, whose callback hands the reply to parseforgotpass on the UI thread.
 * parseforgotpass turns the JSON array reply into a Snackbar, a Toast or a jump to Login_new1. A
 * double Back press within two seconds closes the app's activities.
 */
package com.pelrato.success.loginsection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrato.success.R;
import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.preferences.UserInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    ImageButton  button_back;
    Button bt_login;
    LinearLayout linearlayout, layout_loginText,layout_otp;
    TextInputLayout textInputPassword;
    EditText phone_no, mpin,pass_et,email_et,username;
    TextView help_text,txtRegister,login_bn,txtforgotpass, activity_name;
    ImageView menu_name;
    TextView txtRegisternew;
    String schoolidlist,classlist,sectionlist,yearidlist,studentidlist,Schoolnamelist,namelist,strparentid ,isadminlist,isteacherlist,isparentlist;
    UserInfo userInfo;
    boolean doubleBackToExitPressedOnce= false;
    RelativeLayout rellay1,rellay2,relativelayout;
    Handler handler = new Handler();
    Runnable runnable;
    String strusername,strpassword,stremail;
    String strflag ,token;
    TextView txt_forgot;
    int compid;

    String str_user_type,str_username,str_email,str_mobileno,str_fathername,str_qualification,str_address,str_pass;
    String str_compid,str_branchid,str_reason;
    int str_mid,str_user_id,str_coinamt,str_accountcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        setGui();

        Intent intent = getIntent();
        String mobile_no = intent.getStringExtra("mno");
        // getStringExtra returns null when the extra is absent, and setText(null) then leaves the
        // field empty.
        phone_no.setText(mobile_no);

    }
    public void setGui() {
        runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        userInfo = new UserInfo(this);
        button_back = findViewById(R.id.button_back);
        phone_no = findViewById(R.id.editTextEmail);
        mpin = findViewById(R.id.editTextPassword);
        textInputPassword = findViewById(R.id.textInputPassword);
        bt_login = findViewById(R.id.cirLoginButton);
        linearlayout = findViewById(R.id.linearlayout);
        txt_forgot = findViewById(R.id.txt_forgot);


        handler.postDelayed(runnable, 2000);


        layout_loginText= findViewById(R.id.layout_loginText);
        layout_loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() drops this screen from the back stack once Register_new1_1 is started.
                Intent i = new Intent(ForgotPassword.this, Register_new1_1.class);
                startActivity(i);
                finish();
            }
        });

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotpass();
            }
        });




    }

    private void forgotpass() {
        String mobile_no = phone_no.getText().toString();
        String mpn = mpin.getText().toString();
        // Empty input and input shorter than 10 characters get the same Snackbar, while longer
        // input passes: "12345" (5) stops at the second check, but a 12-character number reaches
        // the request.
        if (phone_no.getText().toString().equals("")) {
            Snackbar snackbar = Snackbar
                    .make(linearlayout, "Please provide 10 digit Mobile Number", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
            snackbar.show();
        }else if(phone_no.getText().toString().length() < 10) {
            Snackbar snackbar = Snackbar
                    .make(linearlayout, "Please provide 10 digit Mobile Number", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
            snackbar.show();
        } else {
            // The typed number goes to UserInfo before the request is sent, so it is handed over
            // whatever the server replies.
            userInfo.setmobileno(mobile_no);
            HashMap<String,String> postParams = new HashMap<>();
            postParams.put("compid","21");
            postParams.put("Mobileno",phone_no.getText().toString() );
            // The callback runs in Web_Json.onPostExecute on the UI thread, after the loading
            // dialog is dismissed, so parseforgotpass may touch views.
            Web_Json asyncClass_Forgot = new Web_Json(ForgotPassword.this, new RequestCallbacks() {
                @Override
                public void success(String result) {
                    parseforgotpass(result);
                }
            }, postParams);
            // The URL is the two Base_url_service constants joined; Web_Json reads it as
            // strings[0].
            asyncClass_Forgot.execute(Base_url_service.Success_Neet + Base_url_service.ForgotPassword);

        }
    }

    /**
     * True only for exactly 10 characters: 9 gives false at the first branch, and 11 matches
     * neither branch, so it keeps false.
     */
    private boolean ismobilecheck(String mobileno){
        boolean mobile = false;
        if (mobileno.length() < 10) {
            mobile = false;
        }else if (mobileno.length() == 10){
            mobile = true;
        }
        return mobile;
    }

    /**
     * True when the trimmed text has at most 8 characters, an empty one included; " 12345678 "
     * trims to 8 and gives true, "123456789" gives false.
     */
    private boolean ismpincheck(String mpin){
        boolean mpn = false;
        String npn = String.valueOf(mpin);
        if(npn.trim().length() >8 ){
            mpn = false;
        }else{
            mpn = true;
        }
        return mpn;
    }

    /**
     * Reads error, message and result from each array element in turn, so the last element
     * overwrites earlier ones; a missing key throws inside the inner try, skipping that element's
     * remaining keys but keeping what it already set. A null reply does nothing, an empty array
     * leaves all three as "" so no branch matches, and text that is not a JSON array lands in the
     * outer catch.
     */
    private void parseforgotpass(String mainUrlResponce) {
        String message = "";
        String error="",result="";
        if (mainUrlResponce != null) {
            JSONArray jsonArray = null;
            try {

                jsonArray = new JSONArray(mainUrlResponce);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject c = jsonArray.getJSONObject(i);
                        error =  c.getString("error");
                         message = c.getString("message");
                            result = c.getString("result");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // contains is case-sensitive, so "true" shows the server message but "True" falls
                // through to the result checks, which ignore case.
                if (error.contains("true")){
                    Snackbar snackbar = Snackbar
                            .make(linearlayout, "" + message, Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_textcolor));
                    snackbar.show();
                }else if (result.equalsIgnoreCase("Invalid Mobile or Password...") ){

                    Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
                }else if (result.equalsIgnoreCase("Success") ){
                    Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
                    // These flags start Login_new1 as the root of a freshly cleared task, which
                    // removes this screen without a finish() call when both share the task.
                    Intent in = new Intent(this, Login_new1.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }
            } catch (JSONException e) {
                Snackbar snackbar = Snackbar
                        .make(linearlayout, "Somthing went wrong, please try again later", Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.white_textcolor));
                snackbar.show();
                e.printStackTrace();
            }
        }
    }

    /**
     * The first press arms doubleBackToExitPressedOnce and shows a Toast; a second press within
     * 2000 ms exits. Presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show
     * the Toast again, since the posted Runnable has reset the flag by then.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            AppExit();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit Apps", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity;
     * the finish call that follows ends this one as well.
     */
    public void AppExit() {
        this.finishAffinity();
        super.finish();
    }


}
