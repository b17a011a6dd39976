/*
 * Signs a user in with a mobile number and password, stores the returned profile in UserInfo and
 * opens Dashboard as a fresh task. onCreate builds the views in setGui, then fetches the Firebase
 * token, which LoginData later sends with the credentials through Web_Json; the callback passes
 * the reply to parseLogin on the UI thread. Links lead to ForgotPassword, carrying the typed
 * number, and to Register_new1_1, each finishing this screen. A double Back press within two
 * seconds closes the app's activities.
 */
package com.pelrato.success.loginsection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelrato.success.R;
import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.dashboard.Dashboard;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.preferences.UserInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_new1 extends AppCompatActivity {
    ImageButton button_back;
    Button bt_login;
    LinearLayout linearlayout, layout_loginText, layout_otp;
    TextInputLayout textInputPassword;
    EditText phone_no, mpin, pass_et, email_et, username;
    TextView help_text, txtRegister, login_bn, txtforgotpass, activity_name;
    ImageView menu_name;
    TextView txtRegisternew;
    String schoolidlist, classlist, sectionlist, yearidlist, studentidlist, Schoolnamelist, namelist, strparentid, isadminlist, isteacherlist, isparentlist;
    UserInfo userInfo;
    boolean doubleBackToExitPressedOnce = false;
    RelativeLayout rellay1, rellay2, relativelayout;
    Handler handler = new Handler();
    Runnable runnable;
    String strusername, strpassword, stremail;
    String strflag, token;
    TextView txt_forgot;
    int compid;

    String str_user_type, str_username, str_email, str_mobileno, str_fathername, str_qualification, str_address;
    String str_compid, str_branchid, str_reason, str_logo, str_libname, str_seatno, subscribe_status;
    int str_mid, str_user_id, str_coinamt, str_accountcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new1);
        setGui();

        try {
            // getToken can return null before a token exists, and any exception is only logged, so
            // token may stay null and is sent as is by LoginData.
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            Log.e("token_throwes_exception", e + "");
        }

        // Registered after setGui, which assigns txt_forgot; registering it earlier would hit a
        // null field.
        txt_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Login_new1.this, ForgotPassword.class);
                // Carries the typed number, even if empty or short, so ForgotPassword can prefill
                // its field.
                in.putExtra("mno", phone_no.getText().toString());
                startActivity(in);
                finish();
            }
        });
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


        layout_loginText = findViewById(R.id.layout_loginText);
        layout_loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() drops this screen from the back stack once Register_new1_1 is started.
                Intent i = new Intent(Login_new1.this, Register_new1_1.class);
                startActivity(i);
                finish();
            }
        });

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginData();
            }
        });


    }

    private void LoginData() {

        String mobile_no = phone_no.getText().toString();
        String mpn = mpin.getText().toString();
        // Checks run in order and stop at the first failure: empty number, number under 10
        // characters, empty password. A number longer than 10 passes, and the password has no
        // length check here.
        if (phone_no.getText().toString().equals("")) {
            Snackbar snackbar = Snackbar
                    .make(linearlayout, "Please provide 10 digit Mobile Number", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
            snackbar.show();
        } else if (phone_no.getText().toString().length() < 10) {
            Snackbar snackbar = Snackbar
                    .make(linearlayout, "Please provide 10 digit Mobile Number", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
            snackbar.show();
        } else if (mpn.equals("")) {
            Snackbar snackbar = Snackbar
                    .make(linearlayout, "Please  Enter Password", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
            snackbar.show();
        } else {
            // Stored before the request, then set again from the server's Mobileno on success.
            userInfo.setmobileno(mobile_no);
            HashMap<String, String> postParams = new HashMap<>();
            // The mobile number is sent under the key userid.
            postParams.put("userid", phone_no.getText().toString());
            postParams.put("Password", mpn);
            postParams.put("token", token);
            Web_Json asyncClass_Login = new Web_Json(Login_new1.this, new RequestCallbacks() {
                @Override
                public void success(String result) {
                    parseLogin(result);
                }
            }, postParams);

            asyncClass_Login.execute(Base_url_service.Success_Neet + Base_url_service.w_loginnew);

        }


    }

    /**
     * True only for exactly 10 characters; shorter input hits the first branch and longer input
     * matches neither, so both give false.
     */
    private boolean ismobilecheck(String mobileno) {
        boolean mobile = false;
        if (mobileno.length() < 10) {
            mobile = false;
        } else if (mobileno.length() == 10) {
            mobile = true;
        }
        return mobile;
    }

    /**
     * True for a trimmed length of 0 to 8, false from 9 up.
     */
    private boolean ismpincheck(String mpin) {
        boolean mpn = false;
        String npn = String.valueOf(mpin);
        if (npn.trim().length() > 8) {
            mpn = false;
        } else {
            mpn = true;
        }
        return mpn;
    }

    /**
     * Each array element overwrites every field in turn, so the last element wins; the inner catch
     * stops reading an element at its first missing or mistyped key, so the fields after it keep
     * values from an earlier element or their defaults. A null reply does nothing, and text that
     * is not a JSON array goes to the outer catch.
     */
    private void parseLogin(String mainUrlResponce) {
        String message = "";
        String error = "", result = "";
        if (mainUrlResponce != null) {
            JSONArray jsonArray = null;
            try {

                jsonArray = new JSONArray(mainUrlResponce);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject c = jsonArray.getJSONObject(i);
                        error = c.getString("error");
                        message = c.getString("message");
                        result = c.getString("result");
                        // getInt accepts a JSON number or a numeric string such as "12"; anything
                        // else throws and is caught by the inner catch.
                        str_mid = c.getInt("id");
                        str_username = c.getString("Name");
                        str_mobileno = c.getString("Mobileno");
                        str_compid = c.getString("compid");
                        str_branchid = c.getString("branchid");
                        str_user_id = c.getInt("userid");
                        str_logo = c.getString("profilephoto");
                        subscribe_status = c.getString("membershipstatus");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only an error containing "true" (case-sensitive) counts as failure; any other
                // value takes the sign-in path, whatever result says.
                if (error.contains("true")) {
                    Snackbar snackbar = Snackbar
                            .make(linearlayout, "" + message, Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_textcolor));
                    snackbar.show();
                } else {

                    // These four writes run before the integer parse below, so if compid is "abc"
                    // they stay stored while the catch shows its Snackbar and no navigation
                    // happens.
                    userInfo.Username(str_username);
                    userInfo.setmobileno(str_mobileno);
                    userInfo.UserId(String.valueOf(str_user_id));
                    userInfo.EmpId(str_mid);
                    // Requires compid and branchid to be integer strings such as "21"; any other
                    // value, or none (an empty array), ends in the handler below.
                    userInfo.setCompid(Integer.parseInt(str_compid));
                    userInfo.setbranchid(Integer.parseInt(str_branchid));
                    userInfo.Username(str_username);
                    userInfo.setmobileno(str_mobileno);
                    userInfo.setSchoolLogo(str_logo);
                    userInfo.setsub_status(subscribe_status);
                    userInfo.UserId(String.valueOf(str_user_id));
                    userInfo.EmpId(str_mid);
                    userInfo.setschoolname(str_logo);
                    // Written after the profile values, so a parse failure above never marks the
                    // user as logged in.
                    userInfo.setLogoutstate("LogIn");
                    // The flags make Dashboard the root of a new task and clear the current one;
                    // finish() then ends this activity as well.
                    Intent in = new Intent(this, Dashboard.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();


                }
            } catch (JSONException | NumberFormatException e) {
                Snackbar snackbar = Snackbar
                        .make(linearlayout, "Somthing went wrong, please try again later", Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.white_textcolor));
                snackbar.show();

            }
        }
    }

    /**
     * Same two-press exit as ForgotPassword: the flag set here is cleared by the Runnable 2000 ms
     * later, so only a second press inside that window reaches super.onBackPressed and AppExit.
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
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * finishAffinity ends this activity and those below it in the task that share its affinity.
     */
    public void AppExit() {
        this.finishAffinity();
        super.finish();
    }


}
