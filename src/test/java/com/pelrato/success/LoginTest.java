/*
 * Drives the login and forgot-password screens through their buttons and checks the message each
 * input produces, which screen opens next, and what UserInfo holds afterwards. The submit helper
 * returns the snackbar text for one press, or null when no snackbar appeared, so a null result
 * means the request went through. The validation tests call submit several times on one screen, so
 * each call first waits out the previous snackbar. The last test presses back three times around a
 * 3-second pause to check the double-back exit guard on three screens.
 */
package com.pelrato.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.dashboard.Dashboard;
import com.pelrato.success.loginsection.ForgotPassword;
import com.pelrato.success.loginsection.Login_new1;
import com.pelrato.success.loginsection.Register_new1_1;
import com.pelrato.success.preferences.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LoginTest extends AppTest {
    private static final String TEN = "Please provide 10 digit Mobile Number";

    /** Lets the last snackbar time out, types into the fields, presses the button, runs the request. */
    private String submit(Activity a, String number, String password) {
        // Advancing the main looper 3 seconds lets the earlier snackbar dismiss; the assertNull
        // then proves it did, so the returned text belongs to this press alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(snackbar(a));
        ((EditText) a.findViewById(R.id.editTextEmail)).setText(number);
        // A null password leaves that field untouched; ForgotPassword callers pass null because
        // only the number is entered there.
        if (password != null) ((EditText) a.findViewById(R.id.editTextPassword)).setText(password);
        click(a, R.id.cirLoginButton);
        settle();
        return snackbar(a);
    }

    @Test
    public void logInStoresSessionAndOpensDashboard() {
        Login_new1 login = start(Login_new1.class);
        // No snackbar means neither local validation nor a server message stopped the login.
        assertNull(submit(login, "9876543210", "secret1"));
        UserInfo user = new UserInfo(RuntimeEnvironment.getApplication());
        // These values must match the test server's login reply for this number and password.
        assertEquals("101", user.UserId());
        assertEquals(1, user.EmpId());
        assertEquals("Asha Verma", user.Username());
        assertEquals("9876543210", user.getmobileno());
        assertEquals(21, user.getCompid());
        assertEquals("0", user.getsub_status());
        assertEquals("LogIn", user.getlogoutstate());
        // Login_new1 must start Dashboard and also close itself, checked on the next line.
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksFieldsInOrder() {
        Login_new1 login = start(Login_new1.class);
        // An empty number and a nine-digit number both get the 10-digit message even with a
        // password typed, so the number is checked before the password.
        assertEquals(TEN, submit(login, "", "secret1"));
        assertEquals(TEN, submit(login, "987654321", "secret1"));
        // The double space is part of the expected text; the password message only appears once
        // the number has 10 digits.
        assertEquals("Please  Enter Password", submit(login, "9876543210", ""));
        assertNull(nextStarted());
        // An empty UserId shows that none of the failed attempts stored a session.
        assertEquals("", new UserInfo(RuntimeEnvironment.getApplication()).UserId());
    }

    @Test
    public void loginShowsServerRefusalAndNonJsonAnswer() throws Exception {
        Login_new1 login = start(Login_new1.class);
        // A wrong password reaches the server, and its refusal is shown as the snackbar text.
        assertEquals("Invalid Mobile or Password...", submit(login, "9876543210", "wrong"));
        // Appending a path segment to the static base URL sends later requests elsewhere; the
        // screen must answer with the generic failure message and store nothing.
        Base_url_service.Success_Neet += "nothing/";
        assertEquals("Somthing went wrong, please try again later", submit(login, "9876543210", "secret1"));
        assertNull(nextStarted());
        assertEquals("", new UserInfo(RuntimeEnvironment.getApplication()).UserId());
        assertFalse(login.isFinishing());
        // With "[]" as the body of every reply, the result must again be the generic message, with
        // no screen opened and the login still open.
        answerAll("[]");
        assertEquals("Somthing went wrong, please try again later", submit(login, "9876543210", "secret1"));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordSendsPrefilledNumberAndReturnsToLogin() {
        Login_new1 login = start(Login_new1.class);
        ((EditText) login.findViewById(R.id.editTextEmail)).setText("9876500001");
        click(login, R.id.txt_forgot);
        Intent opened = nextStarted();
        assertEquals(ForgotPassword.class.getName(), opened.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Starting ForgotPassword with the captured intent carries its extras, so the field should
        // be prefilled.
        ForgotPassword forgot = start(ForgotPassword.class, opened);
        assertEquals("9876500001", text(forgot, R.id.editTextEmail));
        click(forgot, R.id.cirLoginButton);
        settle();
        // A successful reset shows a toast rather than a snackbar, then returns to Login_new1.
        assertEquals("Password sent to your mobile number", toast());
        assertEquals(Login_new1.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesEmptyShortAndUnknownNumbers() {
        ForgotPassword forgot = start(ForgotPassword.class);
        assertEquals("", text(forgot, R.id.editTextEmail));
        // Empty and 5-digit numbers are refused locally; the 10-digit unknown number reaches the
        // server, which answers not registered.
        assertEquals(TEN, submit(forgot, "", null));
        assertEquals(TEN, submit(forgot, "98765", null));
        assertEquals("Mobile number not registered", submit(forgot, "9000000000", null));
        assertNull(nextStarted());
    }

    @Test
    public void doubleBackExitsLoginRegisterAndForgotPassword() {
        checkDoubleBack(Login_new1.class, "Please click BACK again to exit Apps");
        checkDoubleBack(ForgotPassword.class, "Please click BACK again to exit Apps");
        checkDoubleBack(Register_new1_1.class, "Please click BACK again to exit Success Neeti Apps");
    }

    /**
     * The first back press only shows the hint toast. After the 3-second wait the next press still
     * does not close the screen, so the guard has expired. A third press right after it finishes
     * the screen.
     */
    private void checkDoubleBack(Class<? extends Activity> screen, String hint) {
        Activity a = start(screen);
        a.onBackPressed();
        assertEquals(hint, toast());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
