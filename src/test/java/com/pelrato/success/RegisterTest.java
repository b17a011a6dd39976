package com.pelrato.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.http_converter.Http_converter;
import com.pelrato.success.loginsection.Login_new1;
import com.pelrato.success.loginsection.Register_new1_1;
import com.pelrato.success.preferences.UserInfo;
import com.pelrato.success.terms_condition.Signup_TermsAndCondition;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

public class RegisterTest extends AppTest {
    private static final int[] FIELDS = {R.id.editTextfirstName, R.id.editTextLastName,
            R.id.editTextMobile, R.id.editTextPassword};

    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-test");
    }

    /** Lets the last snackbar time out, fills the form, presses Register, runs the request. */
    private String fill(Register_new1_1 a, boolean agree, String... values) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(snackbar(a));
        for (int i = 0; i < FIELDS.length; i++) ((EditText) a.findViewById(FIELDS[i])).setText(values[i]);
        ((CheckBox) a.findViewById(R.id.chkiagree)).setChecked(agree);
        click(a, R.id.cirLoginButton);
        settle();
        return snackbar(a);
    }

    private Register_new1_1 registered() {
        Register_new1_1 reg = start(Register_new1_1.class);
        assertEquals(View.GONE, reg.findViewById(R.id.layout_otp).getVisibility());
        assertNull(fill(reg, true, "Neha", "Singh", "9123456789", "pw1234"));
        assertEquals("Otp Sent Successfully", toast());
        return reg;
    }

    private void typeOtp(Register_new1_1 reg, String otp) {
        ((EditText) reg.findViewById(R.id.editTextotp)).setText(otp);
        settle();
    }

    @Test
    public void registerThenTypedOtpVerifiesAndOpensLogin() {
        Register_new1_1 reg = registered();
        for (int id : new int[]{R.id.editTextfirstName, R.id.editTextLastName, R.id.editTextMobile,
                R.id.editTextPassword, R.id.cirLoginButton, R.id.chkiagree})
            assertFalse(reg.findViewById(id).isEnabled());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.layout_otp).getVisibility());
        assertFalse(server.lastForm("w_LibraryRegistration").containsKey("OTP"));
        typeOtp(reg, server.otp("9123456789"));
        assertEquals("Registration successfully . Please login .", toast());
        assertEquals(Login_new1.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(reg.isFinishing());
        UserInfo user = new UserInfo(RuntimeEnvironment.getApplication());
        assertEquals("Neha Singh", user.Username());
        assertEquals("104", user.UserId());
        assertEquals(21, user.getCompid());
        HashMap<String, String> login = new HashMap<>();
        login.put("userid", "9123456789");
        login.put("Password", "pw1234");
        assertTrue(new Http_converter().serverData(Base_url_service.Success_Neet + "w_loginnew", login)
                .contains("Login successful"));
    }

    @Test
    public void registerChecksEachFieldThenServerRefusal() {
        Register_new1_1 reg = start(Register_new1_1.class);
        String ten = "Please provide 10 digit Mobile Number";
        assertEquals("Please enter First Name", fill(reg, true, "", "Singh", "9123456789", "pw"));
        assertEquals("Please enter Last name", fill(reg, true, "Neha", "", "9123456789", "pw"));
        assertEquals(ten, fill(reg, true, "Neha", "Singh", "", "pw"));
        assertEquals(ten, fill(reg, true, "Neha", "Singh", "912345678", "pw"));
        assertEquals("Please Enter Password", fill(reg, true, "Neha", "Singh", "9123456789", ""));
        assertEquals("Please agree Terms to continue Registration...", fill(reg, false, "Neha", "Singh", "9123456789", "pw"));
        assertNull(fill(reg, true, "Asha", "Verma", "9876543210", "pw"));
        assertEquals("Mobile number already registered", toast());
        assertEquals(View.GONE, reg.findViewById(R.id.layout_otp).getVisibility());
        assertTrue(reg.findViewById(R.id.editTextMobile).isEnabled());
    }

    @Test
    public void otpMustHaveFourDigitsAndMatch() throws Exception {
        Register_new1_1 reg = registered();
        EditText otp = (EditText) reg.findViewById(R.id.editTextotp);
        typeOtp(reg, "12");
        click(reg, R.id.bt_Register);
        settle();
        assertEquals("Please Enter Otp", otp.getError().toString());
        assertNull(snackbar(reg));
        typeOtp(reg, "0000");
        assertEquals("Invalid OTP", snackbar(reg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        answerAll("[]");
        typeOtp(reg, "1234");
        assertEquals("Somthing went wrong, please try again later", snackbar(reg));
        assertNull(nextStarted());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resendOtpCountsDownFourAttempts() {
        Register_new1_1 reg = registered();
        for (int left = 3; left >= 0; left--) {
            click(reg, R.id.txtresendotp);
            settle();
            assertEquals("OTP sent again", toast());
            assertEquals("You have only " + left + " attempt left to resend the otp", dialogMessage());
        }
        int toasts = ShadowToast.shownToastCount();
        click(reg, R.id.txtresendotp);
        settle();
        assertEquals("you have no attempt left to resend otp", dialogMessage());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(server.lastForm("wresendOTP").containsKey("OTP"));
        typeOtp(reg, server.otp("9123456789"));
        assertEquals("Registration successfully . Please login .", toast());
    }

    @Test
    public void termsListRowsAndBackReopensRegister() {
        Register_new1_1 reg = start(Register_new1_1.class);
        click(reg, R.id.txtterms);
        assertTrue(reg.isFinishing());
        Signup_TermsAndCondition terms = start(Signup_TermsAndCondition.class, nextStarted());
        RecyclerView list = (RecyclerView) terms.findViewById(R.id.list_menu_items);
        String[][] rows = {{"1", "Membership", "Membership is valid for one year from the date of payment.  "},
                {"2", "Refund", "Fees once paid are not refundable.  "},
                {"3", "Privacy", "Your details are shared only with employers you apply to.  "}};
        assertEquals(rows.length, list.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.textview_first)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.txtjobtitle)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.txtdisp)).getText().toString());
        }
        terms.onBackPressed();
        assertEquals(Register_new1_1.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }
}
