/*
 * Runs a two-step sign-up screen. First, a form with first and last name, mobile number, password
 * and a terms checkbox is checked locally and sent to the registration web service. A successful
 * answer locks the form, shows the OTP area and stores the returned id, names and mobile number in
 * UserInfo. A four-character code is then sent with the same form values, the Android ID and that
 * stored id to the verification service. Success stores company, branch, user id and name, and the
 * task is cleared to open the login screen. A resend link asks for a new code at most four times
 * per instance, and Back must be pressed twice within two seconds to exit.
 */
package com.pelrato.success.loginsection;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelrato.success.R;
import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.preferences.UserInfo;
import com.pelrato.success.sms_code_reader.interfaces.OTPListener;
import com.pelrato.success.terms_condition.Signup_TermsAndCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the register button, the login text and the resend link. otpReceived
 * from OTPListener only logs, while recivedSms is what puts a code into the OTP field.
 */
public class Register_new1_1 extends AppCompatActivity implements View.OnClickListener,OTPListener{
    TextView txtcategory_name,txtresendotp;
    Button bt_register, btnsubmitotp, bt_reg_otp;
    Spinner sp_status;
    EditText OtpNumber_et;
    EditText ref_et,pass_et,email_et,firstname_et,lastname_et, phone_no_et,confirm_mpin_et,location_et;
    String str_status, str_username, str_password, str_flag, str_otp;
    ImageButton button_back,bt_location;
    /**
     * Set by the first Back press and cleared by a delayed task two seconds later. A second press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    int str_mid, str_coinamt;
    String str_mobileno;
    String str_mobile_no;
    TextView login_tv;

    TextView activity_name;

    UserInfo userInfo;
    String str_year_id;
    String strcreatempin;
    LinearLayout linearlayout;
    String str_branchid, str_name, str_compid, str_user_id;
    String str_address;
    String str_reason, str_user_type;
    LinearLayout layout_otp;
    ProgressBar progressBar;

    String fine_location_permission = Manifest.permission.ACCESS_FINE_LOCATION;
    String coarse_location_permission = Manifest.permission.ACCESS_COARSE_LOCATION;
    int ALL_PERMISSIONS = 101;

    /**
     * device_id holds the Android ID read in onCreate. token_id holds the Firebase token, or stays
     * null if reading it threw.
     */
    String strdeviceid, device_id, token_id;
    ArrayList<String> m_status;
    TextView loging_txt;
    TextView txtschool;
    CheckBox chkiagree;
    TextView txtterms;

    String str_qualification;
    String str_fathername;
    String str_school_id;
    String str_school_name;
    String str_Refcode;
    /**
     * error, msg and result are written by both the verification and the resend handlers, and
     * after each loop the values from the last array element decide which message is shown.
     */
    String error;
    String result;
    String msg;
    String strlastname;
    String strfirstname;
    String strrefcode;
    String strmpin;
    /**
     * count is the number of resend clicks so far, countSend the limit of four, and countleft the
     * remainder shown after a successful resend.
     */
    int count=0;
    int countSend=4;
    int countleft;
    String str_email;

    LinearLayout layout_loginText;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2;
    private TextView currentAddTv;
    private Location currentLocation;
    private LocationCallback locationCallback;
    public FusedLocationProviderClient fusedLocationClient;

    private int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new1_1);


        userInfo = new UserInfo(this);
        // Must run after setContentView, since findViewById only finds views of the layout already
        // set.
        setGui();

        // Read once here and reused by moveActivity and by the registration handler, which saves
        // it into UserInfo.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            // If this throws, token_id stays null and the registration request carries a null
            // Deviceid.
            token_id = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception r){
            Log.e("Registration","Token_id_throw_exception"+r);
        }


        txtterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsandconditons();
            }
        });

        bt_reg_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button tests the untrimmed length, so "123" or "12345" shows the error and
                // only exactly four characters are sent.
                if (((OtpNumber_et.getText().toString().length() != 4))) {
                    OtpNumber_et.setError("Please Enter Otp");

                } else {
                    moveActivity();
                }
            }
        });


        // Submit the OTP automatically once four digits are entered
        OtpNumber_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher trims before testing, and every edit that ends at four characters
                // sends a request on its own, apart from the button.
                if (OtpNumber_et.getText().toString().trim().length() == 4) {
                    moveActivity();
                }
            }
        });
    }

    /**
     * Sends the verification request. strfirstname, strlastname and str_mobile_no come from the
     * last RegisterData call, and the password is read from the field again.
     */
    public void moveActivity(){

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("firstname", strfirstname);
        hashMap.put("lastname",strlastname);
        hashMap.put("mobileno",str_mobile_no);
        hashMap.put("Password",pass_et.getText().toString());
            hashMap.put("OTP", OtpNumber_et.getText().toString());
            // Verification sends the Android ID as Deviceid, while registration sends the Firebase
            // token under the same key.
            hashMap.put("Deviceid",device_id);
            // This id was stored by parseregistraionresponse from the "id" of a successful
            // registration answer.
            hashMap.put("id", String.valueOf(userInfo.EmpId()));

            // The URL is the base string joined with the verification path, and the answer is
            // handed to parseresponseotp.
            new Web_Json(this, new RequestCallbacks() {
                @Override
                public void success(String response) {
                    parseresponseotp(response);
                }
            }, hashMap).execute(Base_url_service.Success_Neet + Base_url_service.w_Verifiedotp);

    }

    /**
     * Parses the verification answer as a JSON array. On an error it shows the message in a
     * snackbar. Otherwise it saves company, branch, user id and name from the last element and
     * opens the login screen.
     */
    private void parseresponseotp(String response) {
        if (response != null) {
            try {
                // Starts as an empty object. For an empty array, error stays "" and the else
                // branch calls getString on it, which throws JSONException and shows the generic
                // snackbar.
                JSONObject jobj = new JSONObject();
                JSONArray jsonArray = new JSONArray(response);
                // error is shared with the resend answer, so each answer starts it afresh.
                error = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A failure in one element, such as a missing key or a non-numeric compid, is
                    // only printed, and the loop goes on with the next element.
                    try {
                    jobj = jsonArray.getJSONObject(i);
                    // Overwritten on each pass, so with two elements only the second one's flag
                    // reaches the check after the loop.
                    error = jobj.getString("error");
                    if (error.contains("true")) {
                        msg = jobj.getString("message");
                        result = jobj.getString("result");

                    } else {
                        msg = jobj.getString("message");
                        result = jobj.getString("result");
                        str_compid = jobj.getString("compid");
                        str_branchid = jobj.getString("branchid");
                        str_user_id = jobj.getString("userid");
                        str_name = jobj.getString("Name");
                        str_mobile_no = jobj.getString("Mobileno");

                        // compid and branchid must parse as integers to be stored. A value like
                        // "12a" throws here and lands in the catch below.
                        userInfo.setCompid(Integer.parseInt(str_compid));
                        userInfo.setbranchid(Integer.parseInt(str_branchid));
                        userInfo.UserId(str_user_id);
                        userInfo.Username(str_name);

                    }
                    } catch (Exception e) {

                    e.printStackTrace();
                }
                }
                // Any error text containing "true", such as "true" or "TRUE_true", counts as a
                // failure.
                if (error.contains("true")) {
                    Snackbar snackbar = Snackbar.make(linearlayout, "" + msg, Snackbar.LENGTH_SHORT);

                    View view = snackbar.getView();
                    view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

                    TextView tv = view.findViewById(R.id.snackbar_text);
                    tv.setTextColor(getResources().getColor(R.color.white_textcolor));
                    snackbar.show();
                } else {
                    // Reads the keys again from the last element. If that element lacks one of
                    // them, JSONException is thrown and the snackbar is shown instead of moving
                    // on.
                    str_compid = jobj.getString("compid");
                    str_branchid = jobj.getString("branchid");
                    str_user_id = jobj.getString("userid");
                    str_name = jobj.getString("Name");
                    str_mobile_no = jobj.getString("Mobileno");

                    userInfo.setCompid(Integer.parseInt(str_compid));
                    userInfo.setbranchid(Integer.parseInt(str_branchid));
                    userInfo.UserId(str_user_id);
                    userInfo.Username(str_name);

                    Toast.makeText(this, "Registration successfully . Please login .", Toast.LENGTH_SHORT).show();

                    Intent intent1 = new Intent(this, Login_new1.class);
                    // Together with NEW_TASK, CLEAR_TASK empties the task, so Back from the login
                    // screen does not return to registration.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                }
            } catch (JSONException e) {

               // Reached when the answer is not a JSON array, or when the last element is missing
               // a key read after the loop.
               Snackbar snackbar = Snackbar.make(linearlayout,"Somthing went wrong, please try again later" , Snackbar.LENGTH_SHORT);

                View view = snackbar.getView();
                view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

                TextView tv = view.findViewById(R.id.snackbar_text);
                tv.setTextColor(getResources().getColor(R.color.white_textcolor));
                snackbar.show();


                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the views. Only the register button, the login text and the resend link use this
     * activity's onClick. The terms text and the OTP button get their own listeners in onCreate.
     */
    public void setGui() {
        pass_et = findViewById(R.id.editTextPassword);
        email_et = findViewById(R.id.editTextEmail);
        ref_et = findViewById(R.id.editTextrefcode);
        firstname_et = findViewById(R.id.editTextfirstName);
        lastname_et = findViewById(R.id.editTextLastName);
        phone_no_et = findViewById(R.id.editTextMobile);
        OtpNumber_et = findViewById(R.id.editTextotp);
        bt_register = findViewById(R.id.cirLoginButton);
        bt_reg_otp = findViewById(R.id.bt_Register);
        loging_txt = findViewById(R.id.txt_login);
        txtterms = findViewById(R.id.txtterms);
        layout_otp = findViewById(R.id.layout_otp);
        linearlayout = findViewById(R.id.linearlayout);
        layout_loginText = findViewById(R.id.layout_loginText);
        txtresendotp =findViewById(R.id.txtresendotp);
        chkiagree = findViewById(R.id.chkiagree);

        bt_register.setOnClickListener(this);
        layout_loginText.setOnClickListener(this);
        txtresendotp.setOnClickListener(this);
    }

    /**
     * Validates the form in order and stops at the first failing rule, showing one snackbar. Only
     * when every rule passes is the registration request sent.
     */
    private void RegisterData() {
        strfirstname = firstname_et.getText().toString();
        strlastname = lastname_et.getText().toString();
        strmpin = pass_et.getText().toString();
        str_mobile_no = phone_no_et.getText().toString();
        str_otp = OtpNumber_et.getText().toString();

        // A name passes when it is anything but exactly empty, so a single space is accepted.
        if (!isnamecheck(strfirstname)) {
            Snackbar snackbar = Snackbar.make(linearlayout,"Please enter First Name" , Snackbar.LENGTH_SHORT);

            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

            snackbar.show();

        }  else if (!isnamecheck(strlastname)) {
            Snackbar snackbar = Snackbar.make(linearlayout,"Please enter Last name" , Snackbar.LENGTH_SHORT);

            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

            snackbar.show();


        } else if (phone_no_et.getText().toString().equals("")) {

            // Both an empty number and a short one show this same message.
            Snackbar snackbar = Snackbar.make(linearlayout,"Please provide 10 digit Mobile Number" , Snackbar.LENGTH_SHORT);

            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

            snackbar.show();

        } else if ((phone_no_et.getText().toString().length()) < 10) {

            // Only the length is tested here. "123456789" is refused, but a 12-character entry
            // passes.
            Snackbar snackbar = Snackbar.make(linearlayout,"Please provide 10 digit Mobile Number" , Snackbar.LENGTH_SHORT);

            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

            snackbar.show();

        }else if (strmpin.equals("")) {
            // The password is checked only for being empty; its length and content are not limited
            // here.
            Snackbar snackbar = Snackbar.make(linearlayout,"Please Enter Password" , Snackbar.LENGTH_SHORT);

            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

            snackbar.show();

        }
        else if (chkiagree.isChecked()== false) {
            // The terms checkbox is the last rule, so its message shows only when every field
            // before it is valid.
            Snackbar snackbar = Snackbar.make(linearlayout, "Please agree Terms to continue Registration...", Snackbar.LENGTH_SHORT);

            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.new_header_footer_color));

            snackbar.show();
        }
        else {
            // The server makes the OTP and sends it by SMS; the app never knows it.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("firstname", strfirstname);
            hashMap.put("lastname",strlastname);
            hashMap.put("mobileno",str_mobile_no);
            hashMap.put("Password",pass_et.getText().toString());
            // Sends the Firebase token, which may be null, under Deviceid.
            hashMap.put("Deviceid",token_id);


            // The answer goes to parseregistraionresponse, which either opens the OTP step or
            // shows the server's text.
            new Web_Json(this, new RequestCallbacks() {
                @Override
                public void success(String response) {
                    parseregistraionresponse(response);
                }
            }, hashMap).execute(Base_url_service.Success_Neet + Base_url_service.w_LibraryRegistration);
        }
    }
    /**
     * Opens the terms screen and finishes this one, so this instance and its typed values are gone
     * afterwards.
     */
    public void termsandconditons() {
        Intent i=new Intent(Register_new1_1.this,Signup_TermsAndCondition.class);
        startActivity(i);
        finish();
    }
    /**
     * Returns false only for the exact empty string, which is enough for EditText text since
     * toString never gives null.
     */
    private boolean isnamecheck(String text) {
        if (text.equals("")) {
            return false;
        } else {
            return true;
        }
    }
    private boolean isemailcheck(String txt_email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(txt_email);
        return matcher.matches();
    }

    private boolean ismpincheck(String txt) {

        if (String.valueOf(txt).trim().length() <= 8) {
            return true;
        }
        return false;
    }
    private boolean isconfirmmpincheck(String ismpintruefalse, String confirmpin) {
        if (String.valueOf(confirmpin).trim().equals(String.valueOf(ismpintruefalse).trim())) {
            return true;
        }
        return false;
    }


    /**
     * Handles the registration answer element by element. An element with error set shows its
     * result text. An element with result "Success" locks the form and opens the OTP step.
     * Anything else shows its message.
     */
    private void parseregistraionresponse(String response) {
        if (response != null) {
            try {
                JSONObject jobj;
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.d("length", "length" + jsonArray.length());
                    try {
                        jobj = jsonArray.getJSONObject(i);
                        // On this path the toast shows the result field, not the message, and
                        // result is also kept in the shared field.
                        if (jobj.getString("error").contains("true")) {
                            jobj.getString("message");
                            result = jobj.getString("result");
                            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

                        } else {
                            // These locals hide the fields of the same names, so msg and result
                            // fields keep their earlier values on this path.
                            String msg = jobj.getString("message");

                            String result = jobj.getString("result");

                            // Compared ignoring case, so "success" or "SUCCESS" also opens the OTP
                            // step.
                            if (result.equalsIgnoreCase("Success")) {
                                String firstname = jobj.getString("firstname");
                                String lastname = jobj.getString("lastname");
                                // getInt throws if id is missing or not numeric. The inner catch
                                // then skips the element, so the form is not locked.
                                int nmid = jobj.getInt("id");
                                String mobile = jobj.getString("Mobileno");

                                // Locking the fields keeps them equal to what was registered,
                                // since moveActivity reads the password field again at
                                // verification time.
                                firstname_et.setEnabled(false);
                                lastname_et.setEnabled(false);
                                phone_no_et.setEnabled(false);
                                pass_et.setEnabled(false);
                                bt_register.setEnabled(false);
                                chkiagree.setEnabled(false);
                                layout_otp.setVisibility(View.VISIBLE);

                                userInfo.firstname(firstname);
                                userInfo.lastname(lastname);
                                userInfo.setmobileno(mobile);
                                // Saved so moveActivity can send it as "id" with the code.
                                userInfo.EmpId(nmid);
                                userInfo.Deviceid(device_id);

                                Log.d("mid1", String.valueOf(nmid));
                                Log.d("mid", String.valueOf(nmid));

                                Toast.makeText(this, "Otp Sent Successfully", Toast.LENGTH_SHORT).show();

                                Log.d("mid2", String.valueOf(nmid));
                            }else {
                                Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {

                // Shown only when the whole answer cannot be parsed as a JSON array. It cannot be
                // dismissed without pressing OK.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("Uh-Oh something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false).show();
                e.printStackTrace();
            }
        }
    }


    /**
     * Parses the resend answer. Each element toasts its message, and the last element's error flag
     * chooses between an error dialog and a dialog with the remaining attempts.
     */
    private void parseresponse(String response) {
        if (response != null) {
            try {
                JSONObject jobj;
                JSONArray jsonArray = new JSONArray(response);
                error = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        jobj = jsonArray.getJSONObject(i);
                        // error, message and result are all read before the branch, so a missing
                        // key skips this element's toast through the catch.
                        error = jobj.getString("error");
                        msg = jobj.getString("message");
                        result = jobj.getString("result");
                        if (error.contains("true")) {
                            Toast.makeText(this,""+msg, Toast.LENGTH_SHORT).show();
                        } else {
                            msg = jobj.getString("message");
                            result = jobj.getString("result");
                            Toast.makeText(this,""+msg, Toast.LENGTH_SHORT).show();

                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (error.contains("true")) {
                    new AlertDialog.Builder(this)
                            .setTitle(msg)
                            .setMessage(result)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                else
                {
                    // countleft was set before the request. After the third click it is 4 - 3 = 1,
                    // giving "You have only 1 attempt left".
                    new AlertDialog.Builder(this)
                            .setTitle("")
                            .setMessage("You have only "+countleft+" attempt left to resend the otp")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            } catch (JSONException e) {

                // Shown when the resend answer is not a JSON array.
                new AlertDialog.Builder(this)
                        .setTitle("Error")
                        .setMessage("details not found")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The second Back press within two seconds ends the screen and every activity of its
        // affinity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            AppExit();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit Success Neeti Apps", Toast.LENGTH_SHORT).show();

        // After 2000 ms the flag is reset, so a later press again only shows the toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    public void AppExit() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        this.finishAffinity();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Each case is independent, and only the resend case keeps state
        // between clicks.
        switch (v.getId()) {
            case R.id.cirLoginButton:
                RegisterData();
            break;
            case R.id.btnsubmitotp:
                if (OtpNumber_et.getText().toString().trim().length() == 4) {
                    moveActivity();
                }
                break;
            case R.id.layout_loginText:
                // Opens the login screen without finishing this one, so Back returns to the form.
                Intent intent = new Intent(Register_new1_1.this,Login_new1.class);
                startActivity(intent);
                break;
            case R.id.txtresendotp:
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("MobileNo",str_mobile_no);
                // count grows before the test, so clicks one to four send with countleft 3, 2, 1
                // and 0, and the fifth click only shows the no-attempts dialog.
                count++;
                countleft=countSend-count;
                if (count<=countSend) {
                // Sends only the stored mobile number, which comes from the last RegisterData
                // call. The answer goes to parseresponse.
                new Web_Json(this, new RequestCallbacks() {
                    @Override
                    public void success(String response) {
                        parseresponse(response);
                    }
                }, hashMap).execute(Base_url_service.Success_Neet + Base_url_service.wresendOTP);
    }
                else
                {
                    // Shown for every click after the fourth, with no request sent.
                    new AlertDialog.Builder(this)
                            .setTitle("Alert")
                            .setMessage("you have no attempt left to resend otp")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                break;
        }

    }

    @Override
    public void otpReceived(String messageText) {
        // Only logs the text; it does not fill the OTP field.
        Log.d("Otp", messageText);
    }

    /**
     * Puts the whole message into the OTP field and toasts the trimmed content. Any exception
     * thrown here is ignored.
     */
    public void recivedSms(String message) {
        try {
            OtpNumber_et.setText(message);
            Toast.makeText(this, OtpNumber_et.getText().toString().trim(), Toast.LENGTH_SHORT).show();
            // setText fires the TextWatcher, which sends a four-digit code once.
        } catch (Exception e) {
        }
    }


}
