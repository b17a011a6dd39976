/*
 * Feeds RemoteMessage bundles straight into MyFirebaseMessagingService and checks the single inbox
 * notification, the pending count in Recivecount, and the route saved in UserInfo, where getlat
 * holds the route taken from the subtitle and getlong the nick. For a signed-in user, the
 * subtitles download, common, chat and job each add two lines to one notification and raise the
 * count. Other subtitles and a missing subtitle change nothing, and a signed-out user only gets a
 * toast. Dashboard then follows the saved route once, opens the matching screen and blanks the
 * route. Recivecount is static, so it is reset before every test.
 */
package com.pelrato.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrato.success.dashboard.Dashboard;
import com.pelrato.success.dashboard.eventandnews.NoticeEvents;
import com.pelrato.success.download.DownloadData;
import com.pelrato.success.job.JobActivity;
import com.pelrato.success.notification_receiver.MyFirebaseMessagingService;
import com.pelrato.success.notification_receiver.NotificationActivity;
import com.pelrato.success.notification_receiver.Recivecount;
import com.pelrato.success.preferences.UserInfo;
import com.pelrato.success.query.ChatWindow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetCount() {
        // The pending count is static state that outlives one test, so a leftover value would
        // change the inbox and summary expected here.
        Recivecount.setPendingNotificationsCount(0);
    }

    /**
     * Builds the data bundle the way a push payload arrives; deriving the message id from the
     * title gives each push in a test its own id.
     */
    private void push(String subtitle, String title, String body, String nick) {
        Bundle data = new Bundle();
        data.putString("subtitle", subtitle);
        data.putString("title", title);
        data.putString("body", body);
        // A null nick leaves the key out entirely, which the tests use to show that the saved nick
        // is kept.
        if (nick != null) data.putString("nick", nick);
        data.putString("google.message_id", "m" + title);
        data.putString("from", "sender");
        // Each push uses a fresh service instance, so inbox lines that accumulate across pushes
        // must be kept outside the instance.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        settle();
    }

    private Notification shown() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification overall, fetched by id 11, shows that each push replaces the
        // same notification instead of adding a new one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getNotification(11);
    }

    private static List<String> lines(Notification n) {
        List<String> out = new ArrayList<>();
        // Reads the inbox-style lines stored under the standard text-lines extra; each push adds a
        // "title  :" line followed by its body.
        for (CharSequence line : n.extras.getCharSequenceArray("android.textLines")) out.add(line.toString());
        return out;
    }

    @Test
    public void loggedInPushesGrowOneInboxAndStoreTheRoute() {
        UserInfo user = signIn();
        // The capitalised "Download" is stored as "download", so the subtitle is matched and saved
        // in lower case.
        push("Download", "Docs", "Your resume is ready", "501");
        assertEquals("download", user.getlat());
        assertEquals("501", user.getlong());
        // Without a nick, getlong keeps the earlier "501" while getlat moves to "common".
        push("common", "Exam", "Exam on Monday", null);
        assertEquals("common", user.getlat());
        assertEquals("501", user.getlong());
        push("chat", "Reply", "Admin replied", "1");
        assertEquals("1", user.getlong());
        push("job", "Opening", "New lab job", null);
        assertEquals("job", user.getlat());
        assertEquals("1", user.getlong());
        // Neither "other" nor a null subtitle adds a line or raises the count; the count stays at
        // the 4 valid pushes and getlat stays "job".
        push("other", "Ignored", "Not shown", "9");
        push(null, "Ignored", "No subtitle", "9");

        Notification n = shown();
        assertEquals(4, Recivecount.getPendingNotificationsCount());
        // Title and text come from the latest push, while the summary reports the pending count.
        assertEquals("Opening", n.extras.getCharSequence("android.title").toString());
        assertEquals("New lab job", n.extras.getCharSequence("android.text").toString());
        assertEquals("You have 4 Notifications.", n.extras.getCharSequence("android.summaryText").toString());
        assertEquals(Arrays.asList("Docs  :", "Your resume is ready", "Exam  :", "Exam on Monday",
                "Reply  :", "Admin replied", "Opening  :", "New lab job"), lines(n));
        assertEquals("job", user.getlat());

        // A count read as 0 (the dashboard resets it) starts the inbox afresh.
        Recivecount.setPendingNotificationsCount(0);
        push("common", "Fresh", "Only this", null);
        assertEquals(Arrays.asList("Fresh  :", "Only this"), lines(shown()));
        assertEquals(1, Recivecount.getPendingNotificationsCount());
    }

    @Test
    public void loggedOutPushesOnlyToastPleaseLogin() {
        // Each pair maps a route to the toast it should produce when no one is signed in.
        String[][] cases = {{"download", "Please Login for view Download Notification..."},
                {"common", "Please Login for view Notification..."},
                {"chat", "Please Login for view Chat..."},
                {"job", "Please Login for view Job Notification..."}};
        UserInfo user = new UserInfo(app);
        for (String[] c : cases) {
            push(c[0], "T", "B", "501");
            assertEquals(c[1], toast());
            // The first pass relies on fresh preferences being signed out; later passes set
            // "Logout" explicitly before the next push.
            user.setLogoutstate("Logout");
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // Signed-out pushes store no route or nick and never raise the count.
        assertEquals("", user.getlat());
        assertEquals("", user.getlong());
        assertEquals(0, Recivecount.getPendingNotificationsCount());
    }

    /** Delivers the push, opens Dashboard and returns every screen it started. */
    private List<Intent> openAfterPush(String subtitle, String nick) {
        push(subtitle, "T", "B", nick);
        Dashboard dashboard = start(Dashboard.class);
        List<Intent> started = new ArrayList<>();
        // Drains every intent the dashboard started, so a stray second screen would break the size
        // check below.
        for (Intent i; (i = nextStarted()) != null; ) started.add(i);
        assertEquals("", new UserInfo(app).getlat());
        assertEquals(subtitle.equals("job") || subtitle.equals("download"), dashboard.isFinishing());
        assertEquals(1, started.size());
        return started;
    }

    private static List<String> rows(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.list_view)).getAdapter();
        List<String> out = new ArrayList<>();
        // Each row is compared through the adapter item's toString, as the screen's list holds it.
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).toString());
        return out;
    }

    @Test
    public void dashboardFollowsEachPushRouteOnce() {
        signIn();
        Intent job = openAfterPush("job", null).get(0);
        assertEquals(JobActivity.class.getName(), job.getComponent().getClassName());

        Intent docs = openAfterPush("download", "501").get(0);
        assertEquals(DownloadData.class.getName(), docs.getComponent().getClassName());
        // Following the download route also blanks the saved nick.
        assertEquals("", new UserInfo(app).getlong());
        // Image paths from the server reply are resolved against the local test server's base URL,
        // which includes its port.
        String base = "http://localhost:" + server.port() + "/";
        assertEquals(Arrays.asList(base + "img/photo1.png", base + "img/photo2.png"),
                docs.getSerializableExtra("arryImages"));
        assertEquals(Arrays.asList("Resume", "Marksheet"), docs.getSerializableExtra("arrayName"));
        DownloadData data = start(DownloadData.class, docs);
        ListView list = data.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second entry, so its second child shows "Marksheet", the second name passed
        // in the intent.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals("Marksheet", ((TextView) row.getChildAt(1)).getText().toString());

        Intent notices = openAfterPush("common", null).get(0);
        assertEquals(NoticeEvents.class.getName(), notices.getComponent().getClassName());
        List<String> shownNotices = rows(start(NoticeEvents.class, notices));
        assertEquals(4, shownNotices.size());
        // Notices are numbered from 1; an unread notice gets an "(unread)" tag and each row ends
        // with its posted date.
        assertEquals("1. Job opening (unread)\nThree new jobs match your profile.\nPosted on : 2024-03-15",
                shownNotices.get(0));
        assertEquals("4. Welcome\nWelcome to Success, Asha.\nPosted on : 2024-01-05", shownNotices.get(3));

        Intent chat = openAfterPush("chat", "1").get(0);
        assertEquals(ChatWindow.class.getName(), chat.getComponent().getClassName());
        // A chat push with nick "1" opens ChatWindow with type "0" and sender "1"; the third row
        // shows a photo URL resolved against the same base.
        assertEquals("0", chat.getStringExtra("strType"));
        assertEquals("1", chat.getStringExtra("arrSenderid"));
        assertEquals(Arrays.asList("user : How do I get my exam fee refunded?\n2024-03-02",
                "admin : Please send a photo of the fee receipt.\n2024-03-03",
                "user : Here it is.\nPhoto : " + base + "img/photo2.png\n2024-03-04"),
                rows(start(ChatWindow.class, chat)));

        // The route key was blanked: a second open stays on the dashboard.
        assertFalse(start(Dashboard.class).isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void notificationScreenShowsItsExtrasAndBackCloses() {
        Intent intent = new Intent(app, NotificationActivity.class)
                .putExtra("notiftext", "Principal").putExtra("notiftitle", "Holiday")
                .putExtra("notifmsg", "School is closed on Friday.").putExtra("notifdate", "2024-03-20");
        NotificationActivity screen = start(NotificationActivity.class, intent);
        assertEquals("Principal", text(screen, R.id.signname));
        // Both signature views show the notiftext extra, and the back button closes the screen.
        assertEquals("Principal", text(screen, R.id.textsignname));
        assertEquals("Holiday", text(screen, R.id.txtshowntitle));
        assertEquals("School is closed on Friday.", text(screen, R.id.txtshowntext));
        assertEquals("2024-03-20", text(screen, R.id.txtshowndate));
        assertFalse(screen.isFinishing());
        click(screen, R.id.button_back);
        assertTrue(screen.isFinishing());
    }
}
