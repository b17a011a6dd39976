package com.pelrato.success;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelrato.success.Webservices.Base_url_service;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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
        requests.shutdownNow();
    }

    /** Runs every queued request and every due main-looper task, until none is left. */
    protected void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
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
}
