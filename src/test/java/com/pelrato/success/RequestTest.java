package com.pelrato.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.connectionforDashboard.Web_Json_new;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.job.JobActivity;
import com.pelrato.success.json.TransparentProgressDialog;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.json.Web_json_background;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiFunction;

public class RequestTest extends AppTest {
    private final List<String> answers = new ArrayList<>();
    private final RequestCallbacks callback = result -> {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        answers.add(result);
    };

    /** POSTs a login through the helper twice: to the stub, then to a closed port. */
    private void check(BiFunction<RequestCallbacks, HashMap<String, String>, AsyncTask<String, Void, String>> helper,
                       boolean withDialog) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "9876543210");
        params.put("Password", "secret1");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String[] bases = {Base_url_service.Success_Neet, "http://localhost:" + closed + "/"};
        ShadowDialog.reset();
        for (String base : bases) {
            int before = answers.size();
            helper.apply(callback, params).execute(base + Base_url_service.w_loginnew);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (withDialog) {
                assertTrue(dialog instanceof TransparentProgressDialog);
                assertTrue(dialog.isShowing());
            } else {
                assertNull(dialog);
            }
            assertEquals(before, answers.size());
            settle();
            assertEquals(before + 1, answers.size());
            if (withDialog) assertFalse(dialog.isShowing());
            ShadowDialog.reset();
        }
        assertEquals(2, answers.size());
        JSONObject user = new JSONArray(answers.get(0)).getJSONObject(0);
        assertEquals("false", user.getString("error"));
        assertEquals("Asha Verma", user.getString("Name"));
        assertEquals("", answers.get(1));
    }

    @Test
    public void webJsonPostsBehindProgressDialog() throws Exception {
        JobActivity screen = start(JobActivity.class);
        check((cb, params) -> new Web_Json(screen, cb, params), true);
    }

    @Test
    public void webJsonNewPostsBehindProgressDialog() throws Exception {
        JobActivity screen = start(JobActivity.class);
        check((cb, params) -> new Web_Json_new(screen, cb, params), true);
    }

    // Android drops a destroyed screen's windows (a close or a rotation); the answer still arrives.
    @Test
    public void answerArrivesAfterItsScreenIsDestroyed() {
        List<BiFunction<Activity, HashMap<String, String>, AsyncTask<String, Void, String>>> helpers =
                Arrays.asList((a, p) -> new Web_Json(a, callback, p), (a, p) -> new Web_Json_new(a, callback, p));
        for (BiFunction<Activity, HashMap<String, String>, AsyncTask<String, Void, String>> helper : helpers) {
            ActivityController<JobActivity> screen = Robolectric.buildActivity(JobActivity.class).setup();
            helper.apply(screen.get(), new HashMap<>()).execute(Base_url_service.Success_Neet + Base_url_service.w_loginnew);
            screen.pause().stop().destroy();
            WindowManagerGlobal.getInstance().closeAll(null, JobActivity.class.getName(), "Activity");
            settle();
        }
        assertEquals(2, answers.size());
    }

    @Test
    public void webJsonBackgroundPostsWithoutDialog() throws Exception {
        JobActivity screen = start(JobActivity.class);
        check((cb, params) -> new Web_json_background(screen, cb, params), false);
    }
}
