package com.pelrato.success;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.preferences.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import stub.StubServer;

/**
 * Runs each test against a fresh stub server (stubs/), with the app's AsyncTasks queued on an
 * executor that settle() drains before idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    private PausedExecutorService requests;
    private HttpServer fixed;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Paths.get("stubs/data.txt"));
        Base_url_service.Success_Neet = "http://localhost:" + server.port() + "/";
        requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
    }

    @After
    public void stopServer() {
        server.stop();
        if (fixed != null) fixed.stop(0);
        requests.shutdownNow();
    }

    /** Runs every queued request and every due main-looper task, until none is left. */
    protected void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a server that answers every request with this body. */
    protected void answerAll(String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fixed.start();
        Base_url_service.Success_Neet = "http://localhost:" + fixed.getAddress().getPort() + "/";
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the snackbar shown on the activity's window, or null. */
    protected static String snackbar(Activity activity) {
        TextView view = (TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return view == null ? null : view.getText().toString();
    }

    /** The message of the newest android.app.AlertDialog, or null. */
    protected static String dialogMessage() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Stores the session of the seeded user 9876543210 (userid 101) as a login stores it. */
    protected static UserInfo signIn() {
        UserInfo userInfo = new UserInfo(RuntimeEnvironment.getApplication());
        userInfo.Username("Asha Verma");
        userInfo.setmobileno("9876543210");
        userInfo.UserId("101");
        userInfo.EmpId(1);
        userInfo.setCompid(21);
        userInfo.setbranchid(1);
        userInfo.setsub_status("0");
        userInfo.setLogoutstate("LogIn");
        return userInfo;
    }
}
