/*
 * Drives the dashboard and the screens it opens under Robolectric, against the stub server seeded
 * from stubs/data.txt. Each test writes a session straight into the preferences, starts the
 * dashboard, then clicks a view or drawer item. It calls settle() so queued requests and their
 * main-thread results finish, then checks feed rows, toasts, dialogs or the next started intent.
 * List screens are verified by starting them with the captured intent and reading their ListView
 * adapter.
 */
package com.pelrato.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrato.success.dashboard.Dashboard;
import com.pelrato.success.dashboard.eventandnews.DashboardReadnews_event;
import com.pelrato.success.dashboard.eventandnews.NoticeEvents;
import com.pelrato.success.dashboard.newDashBoardCustomAdapter;
import com.pelrato.success.download.DownloadList;
import com.pelrato.success.education.EducationList;
import com.pelrato.success.experience.ExperienceList;
import com.pelrato.success.job.JobActivity;
import com.pelrato.success.loginsection.Login_new1;
import com.pelrato.success.loginsection.ResetPassword;
import com.pelrato.success.preferences.UserInfo;
import com.pelrato.success.query.QueryList;
import com.pelrato.success.search.track_and_paymentgatway.Payment_gatway;
import com.pelrato.success.services.ServicesActivity;
import com.pelrato.success.successneetiprofile.BothProfile;
import com.pelrato.success.terms_condition.TermsAndCondition;
import com.pelrato.success.upload.UploadFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardTest extends AppTest {
    /**
     * The toast text each tile and the bell are expected to show when the device is offline.
     */
    private static final String NO_NET = "No Internet Connection";

    // J6
    @Test
    public void feedShowsNewestRowsWithReadIconsBadgeAndHeaderAndRefreshReloads() throws Exception {
        // Session of user 101 with compid 21 and sub_status "0", as signIn writes it.
        signIn();
        Dashboard d = start(Dashboard.class);
        List<View> rows = rows(d);
        // Four rows, newest first; the mail icon marks the rows the badge counts as unread, so two
        // mail rows go with a badge of 2.
        assertEquals(4, rows.size());
        assertRow(rows.get(0), "Job opening", "Three new jobs match your profile.", "2024-03-15", R.drawable.mail);
        assertRow(rows.get(1), "Documents", "Your documents were received.", "2024-03-01", R.drawable.open_env);
        assertRow(rows.get(2), "New batch", "A new NEET batch starts on Monday.", "2024-02-10", R.drawable.mail);
        assertRow(rows.get(3), "Welcome", "Welcome to Success, Asha.", "2024-01-05", R.drawable.open_env);
        assertEquals("2", text(d, R.id.notify_count_tv));
        View header = ((NavigationView) d.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha Verma", ((TextView) header.findViewById(R.id.studentname)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.user_email)).getText().toString().contains("9876543210"));

        // Marks notification id 2 as read directly on the stub, outside the dashboard, so only a
        // reload can show the change.
        post("w_notificationdetail", "compid=21&userid=101&id=2"); // read elsewhere
        // Tapping the logo is expected to reload the feed and the count; settle() lets the request
        // and its main-thread update finish before the checks.
        click(d, R.id.bt_school_logo);
        settle();
        assertEquals("1", text(d, R.id.notify_count_tv));
        rows = rows(d);
        assertEquals(4, rows.size());
        // Row 2 switches to the open envelope, matching the read of id 2, while the row order
        // stays the same.
        assertRow(rows.get(2), "New batch", "A new NEET batch starts on Monday.", "2024-02-10", R.drawable.open_env);

        // A new start is expected to put the user name, followed by the unread count in
        // parentheses, into the toolbar title, with two spaces after "Welcome".
        Dashboard next = start(Dashboard.class);
        assertEquals("Welcome  Asha Verma(1)", ((Toolbar) next.findViewById(R.id.toolbar)).getTitle().toString());
    }

    // J6: an account the server knows no device id for
    @Test
    public void accountWithoutDeviceIdIsLoggedOut() {
        UserInfo u = signIn();
        // Switching the stored user to 103 makes start-up end on the login screen with the session
        // cleared, as the checks below assert.
        u.UserId("103");
        u.Username("Meena Shah");
        Dashboard d = start(Dashboard.class);
        assertStarted(Login_new1.class);
        assertTrue(d.isFinishing());
        UserInfo after = new UserInfo(d);
        // The cleared strings read "" because UserInfo defaults unset strings to "".
        assertEquals("Logout", after.getlogoutstate());
        assertEquals("", after.UserId());
        assertEquals("", after.Username());
    }

    // J7
    @Test
    public void offlineDashboardShowsStoredFeedAndTilesRefuse() {
        signIn();
        start(Dashboard.class);
        // With no active network, AppStatus.isOnline reports offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Any request that tried to reach the server would get no answer, so the rows below must
        // come from the feed stored by the first start.
        server.stop(); // nothing may be asked of the server now
        Dashboard d = start(Dashboard.class);
        assertEquals("Internet Connection not avilable ! Check your Internet Settings!!!!", toast());
        List<View> rows = rows(d);
        assertEquals(4, rows.size());
        assertRow(rows.get(0), "Job opening", "Three new jobs match your profile.", "2024-03-15", R.drawable.mail);
        assertRow(rows.get(3), "Welcome", "Welcome to Success, Asha.", "2024-01-05", R.drawable.open_env);
        // Every tile, the bell and the badge are expected to refuse with one new offline toast
        // each and to start nothing.
        int[] taps = {R.id.lay_profile, R.id.lay_upload, R.id.lay_education, R.id.lay_exp, R.id.lay_jobs,
                R.id.lay_alerts, R.id.lay_query, R.id.lay_download, R.id.notify_bn, R.id.notify_count_tv};
        for (int id : taps) {
            // Comparing counts catches a tap that shows no toast at all, which a text check alone
            // would miss, since the last toast keeps its text.
            int before = ShadowToast.shownToastCount();
            click(d, id);
            settle();
            assertEquals(before + 1, ShadowToast.shownToastCount());
            assertEquals(NO_NET, toast());
        }
        assertNull(nextStarted());
    }

    // J8
    @Test
    public void tappingAFeedRowShowsItAndMarksItRead() throws Exception {
        signIn();
        Dashboard d = start(Dashboard.class);
        // Tapping the first, unread row opens the detail screen; items() starts that screen with
        // the captured intent and reads its three rows.
        rows(d).get(0).performClick();
        settle();
        assertEquals(Arrays.asList("Job opening", "Three new jobs match your profile.", "Posted on : 2024-03-15"),
                items(DashboardReadnews_event.class));
        assertNull(nextStarted());

        // Pull-to-refresh reloads the feed, and the badge drops from 2 to 1 because opening the
        // row marked it read.
        swipe(d);
        assertEquals("1", text(d, R.id.notify_count_tv));
        assertRow(rows(d).get(0), "Job opening", "Three new jobs match your profile.", "2024-03-15", R.drawable.open_env);
    }

    // J9
    @Test
    public void bellAndCountOpenAllNotifications() {
        signIn();
        Dashboard d = start(Dashboard.class);
        click(d, R.id.notify_bn);
        settle();
        // Unread rows carry the " (unread)" suffix that NoticeEvents adds for flag "0".
        List<String> shown = items(NoticeEvents.class);
        assertEquals(Arrays.asList(
                "1. Job opening (unread)\nThree new jobs match your profile.\nPosted on : 2024-03-15",
                "2. Documents\nYour documents were received.\nPosted on : 2024-03-01",
                "3. New batch (unread)\nA new NEET batch starts on Monday.\nPosted on : 2024-02-10",
                "4. Welcome\nWelcome to Success, Asha.\nPosted on : 2024-01-05"), shown);
        // The badge text opens the same full list, so its rows must match the ones reached from
        // the bell.
        click(d, R.id.notify_count_tv);
        settle();
        assertEquals(shown, items(NoticeEvents.class));
    }

    // J10
    @Test
    public void educationTileListsEntries() {
        signIn();
        // The tile is expected to start EducationList with strType "0" for a user who has entries.
        click(start(Dashboard.class), R.id.lay_education);
        settle();
        Intent i = assertStarted(EducationList.class);
        assertEquals("0", i.getStringExtra("strType"));
        List<String> shown = items(EducationList.class, i);
        assertEquals(2, shown.size());
        // Marks 432 of 500 at 86.4 percent give "Marks : 432 / 500 (86.4 %)" through
        // EducationList's row format.
        assertEquals("1. Higher Secondary (Science)\nBoard : CBSE\nCollege : City Public School\nSubject : PCB"
                + "\nMarks : 432 / 500 (86.4 %)\nPassing year : 2019", shown.get(0));
        assertTrue(shown.get(1).startsWith("2. Graduation (B.Sc)\nBoard : Delhi University"));
    }

    // J11
    @Test
    public void experienceTileListsEntries() {
        signIn();
        click(start(Dashboard.class), R.id.lay_exp);
        settle();
        Intent i = assertStarted(ExperienceList.class);
        assertEquals("0", i.getStringExtra("strType"));
        List<String> shown = items(ExperienceList.class, i);
        assertEquals(2, shown.size());
        // The row joins serial, title, "at" and company, then the industry, experience, date range
        // and salary lines.
        assertEquals("1. Lab Assistant at Acme Labs\nIndustry : Healthcare\nExperience : 1 year"
                + "\nFrom 2022-07-01 to 2023-06-30\nSalary : 18000", shown.get(0));
        assertTrue(shown.get(1).startsWith("2. Pharmacy Trainee at MedPlus"));
    }

    // J12
    @Test
    public void queryTileListsQueries() {
        signIn();
        Dashboard d = start(Dashboard.class);
        click(d, R.id.lay_query);
        settle();
        Intent i = assertStarted(QueryList.class);
        assertEquals("0", i.getStringExtra("strType"));
        assertEquals(Arrays.asList(
                "1. Fee refund\nHow do I get my exam fee refunded?\nPosted on : 2024-03-02\nStatus : Open",
                "2. Admit card\nMy admit card has a wrong photo.\nPosted on : 2024-03-12\nStatus : Closed"),
                items(QueryList.class, i));
        // Opening the query list leaves the dashboard running.
        assertFalse(d.isFinishing());
    }

    // J10, J11, J12 through the drawer: user 102 has no rows, so each list opens in its empty mode
    @Test
    public void drawerListsOpenEmptyModeWhenUserHasNoRows() {
        // User 102 has no education, experience or query rows on the stub.
        signInRavi();
        Dashboard d = start(Dashboard.class);
        Class<?>[] screens = {EducationList.class, ExperienceList.class, QueryList.class};
        int[] items = {R.id.nav_education, R.id.nav_exp, R.id.nav_query};
        // Each drawer item is expected to start its list with strType "1", which the list screens
        // show as the single row "No record found".
        for (int k = 0; k < items.length; k++) {
            nav(d, items[k]);
            settle();
            Intent i = assertStarted(screens[k]);
            assertEquals("1", i.getStringExtra("strType"));
            // The unchecked cast is needed because the array holds Class<?>, not Class<? extends
            // Activity>.
            assertEquals(Arrays.asList("No record found"), items((Class<? extends Activity>) screens[k], i));
        }
        // Each drawer item started exactly one screen; nothing extra is queued.
        assertNull(nextStarted());
    }

    // Empty-array answers: the feed stays empty with the session kept, the bell lists nothing, and
    // education and queries open nothing, even after an error answer set their shared state
    @Test
    public void emptyArrayAnswersShowEmptyOrNothing() throws Exception {
        signInRavi();
        Dashboard first = start(Dashboard.class);
        nav(first, R.id.nav_education);
        settle();
        assertEquals("1", assertStarted(EducationList.class).getStringExtra("strType"));
        // From here on, every request to any endpoint gets the body "[]".
        answerAll("[]");
        click(first, R.id.lay_query);
        settle();
        // With "[]" the query tile starts nothing, and the dashboard stays open.
        assertNull(nextStarted());
        assertFalse(first.isFinishing());

        Dashboard d = start(Dashboard.class);
        // A new start with an empty feed array shows no rows and keeps the session instead of
        // logging out.
        assertEquals(0, rows(d).size());
        assertEquals("LogIn", new UserInfo(RuntimeEnvironment.getApplication()).getlogoutstate());
        assertFalse(d.isFinishing());
        click(d, R.id.lay_education);
        settle();
        assertNull(nextStarted());
        click(d, R.id.notify_bn);
        settle();
        // The bell still opens NoticeEvents, whose empty lists turn into the "No record found"
        // row.
        assertEquals(Arrays.asList("No record found"), items(NoticeEvents.class));
    }

    // J13
    @Test
    public void downloadTileListsJobDocuments() {
        signIn();
        click(start(Dashboard.class), R.id.lay_download);
        settle();
        // The rows follow DownloadList's format of serial, title and "Applied on".
        assertEquals(Arrays.asList("1. Lab Technician\nApplied on : 2024-03-05",
                "2. Medical Representative\nApplied on : 2024-03-18"), items(DownloadList.class));
    }

    // J14: unsubscribed
    @Test
    public void membershipPopupOpensPaymentWithChargeAndAccountStaysUnpaid() {
        signIn();
        Dashboard d = start(Dashboard.class);
        // sub_status "0" from signIn makes the alerts tile show the membership popup rather than a
        // toast.
        click(d, R.id.lay_alerts);
        settle();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        // The popup shows the charge with " (Inclusive GST)", while the payment intent carries the
        // bare "499".
        assertEquals("499 (Inclusive GST)", ((TextView) popup.findViewById(R.id.discription)).getText().toString());
        popup.findViewById(R.id.pay_subscription).performClick();
        Intent pay = assertStarted(Payment_gatway.class);
        assertEquals("499", pay.getStringExtra("amt"));
        assertEquals("Amount to pay : 499", items(Payment_gatway.class, pay).get(0));
        // Choosing to pay finishes the dashboard.
        assertTrue(d.isFinishing());

        // Payment_gatway changes nothing, so a new start still reads sub_status "0" and offers a
        // new popup.
        Dashboard again = start(Dashboard.class);
        assertEquals("0", new UserInfo(again).getsub_status());
        click(again, R.id.lay_alerts);
        settle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != popup && second.isShowing());
    }

    // J14: subscribed
    @Test
    public void subscribedAccountIsToldAlreadySubscribed() {
        // sub_status "1", set by signInRavi, marks the account as subscribed.
        signInRavi();
        Dashboard d = start(Dashboard.class);
        click(d, R.id.lay_alerts);
        settle();
        assertEquals("Already Subscribed", toast());
        // Only the toast reacts: no popup is shown and no screen is started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(nextStarted());
    }

    // J6 error answer, J14 empty status: a newly registered account has no notifications yet
    @Test
    public void newAccountSeesServerMessageAndUnknownMembershipStatus() throws Exception {
        // Registers and verifies a new number directly on the stub, using the OTP the stub
        // generated for it.
        post("w_LibraryRegistration", "firstname=Nina&lastname=Rao&mobileno=9000000001&Password=pw&Deviceid=dev-n");
        post("w_Verifiedotp", "mobileno=9000000001&OTP=" + server.otp("9000000001") + "&Deviceid=dev-n");
        UserInfo u = signIn();
        // The session is then pointed at user 104 by hand.
        u.UserId("104");
        u.Username("Nina Rao");
        Dashboard d = start(Dashboard.class);
        // The server's error message reaches an AlertDialog, and the feed stays empty.
        assertEquals("No notification found", dialogMessage());
        assertEquals(0, rows(d).size());
        click(d, R.id.lay_alerts);
        settle();
        // An empty membership status gives the generic "Something went wrong" toast and starts
        // nothing.
        assertEquals("Something went wrong", toast());
        assertNull(nextStarted());
    }

    // J15
    @Test
    public void drawerItemsOpenTheirScreensTermsAndShare() {
        signIn();
        Dashboard d = start(Dashboard.class);
        // These four drawer items are checked only for the screen each one starts.
        int[] items = {R.id.nav_home, R.id.nav_upload, R.id.nav_reset, R.id.nav_services};
        Class<?>[] screens = {BothProfile.class, UploadFile.class, ResetPassword.class, ServicesActivity.class};
        for (int k = 0; k < items.length; k++) {
            nav(d, items[k]);
            assertStarted(screens[k]);
        }

        nav(d, R.id.nav_terms);
        // The captured intent is replayed to start the terms screen, whose RecyclerView should
        // hold three entries from the stub.
        TermsAndCondition terms = start(TermsAndCondition.class, assertStarted(TermsAndCondition.class));
        RecyclerView list = terms.findViewById(R.id.list_menu_items);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = laidOut(list).get(0);
        assertEquals("Membership", ((TextView) first.findViewById(R.id.txtjobtitle)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.txtdisp)).getText().toString()
                .startsWith("Membership is valid for one year"));

        // Share opens a chooser wrapping a plain ACTION_SEND intent that carries the expected
        // text.
        nav(d, R.id.nav_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelrato.success",
                send.getStringExtra(Intent.EXTRA_TEXT));

        nav(d, R.id.nav_job);
        assertStarted(JobActivity.class);
        // Jobs is the item checked here that also finishes the dashboard.
        assertTrue(d.isFinishing());
    }

    // J15: logout
    @Test
    public void logoutCancelsNotificationsClearsSessionAndOpensLogin() {
        signIn();
        Dashboard d = start(Dashboard.class);
        NotificationManager nm = (NotificationManager) d.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification gives the manager one entry, and logout should leave none.
        nm.notify(11, new Notification.Builder(d, "default").setSmallIcon(R.drawable.notification).build());
        assertEquals(1, shadowOf(nm).size());
        nav(d, R.id.nav_send);
        assertEquals(0, shadowOf(nm).size());
        assertStarted(Login_new1.class);
        assertTrue(d.isFinishing());
        UserInfo after = new UserInfo(d);
        assertEquals("Logout", after.getlogoutstate());
        assertEquals("", after.UserId());
        // compid reads 0 again, the int default, so the numeric keys were wiped as well.
        assertEquals(0, after.getCompid());
    }

    // J19
    @Test
    public void secondBackWithinTwoSecondsExits() {
        signIn();
        Dashboard d = start(Dashboard.class);
        d.onBackPressed();
        // The first back press only warns.
        assertEquals("Please click BACK again to exit Apps", toast());
        assertFalse(d.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // window lapses
        // After 2.5 s the first press has expired, so this press starts a new window and only
        // warns again.
        d.onBackPressed();
        assertFalse(d.isFinishing());
        // 1.5 s later is inside the two-second window of the previous press, so this press
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    // J21
    @Test
    public void tileAdapterBindsEightNamesAndTheirImages() throws Exception {
        // A bare Activity is enough context for the adapter.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String base = "http://localhost:" + server.port() + "/img/";
        String[] photos = {"photo1.png", "photo2.png", "profile1.png"};
        int[] colours = {0xFF4682B4, 0xFFFF8C00, 0xFF2E8B57};
        ArrayList<String> names = new ArrayList<>(), images = new ArrayList<>();
        for (int p = 0; p < 8; p++) {
            names.add("Tile " + p);
            // Tiles cycle through the three stub images, so tile p uses photos[p % 3] and expects
            // colours[p % 3]; for example, tile 4 uses photo2.png and colours[1].
            images.add(base + photos[p % 3]);
        }
        RecyclerView.Adapter adapter = new newDashBoardCustomAdapter(a, names, images);
        assertEquals(8, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(a);
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int p = 0; p < 8; p++) {
            // Each position gets its own holder, so all eight loads can run before any image is
            // checked.
            RecyclerView.ViewHolder h = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(h, p);
            assertEquals("Tile " + p, ((TextView) h.itemView.findViewById(R.id.dash_text)).getText().toString());
            holders.add(h);
        }
        for (int p = 0; p < 8; p++) {
            ImageView image = holders.get(p).itemView.findViewById(R.id.dash_image);
            Bitmap bitmap = awaitBitmap(image);
            // Pixel (16,16) is sampled as the image colour; for example, tile 7 maps to 7 % 3 = 1,
            // which is colours[1].
            assertEquals("tile " + p, colours[p % 3], bitmap.getPixel(16, 16));
        }
    }

    // ---- helpers ----

    private static void signInRavi() {
        // Same session as signIn, but for user 102 with sub_status "1".
        UserInfo u = signIn();
        u.UserId("102");
        u.Username("Ravi Kumar");
        u.setmobileno("9876500001");
        u.setsub_status("1");
    }

    private static void nav(Dashboard d, int item) {
        // Calls the dashboard's drawer handler directly with the menu item, without opening the
        // drawer.
        d.onNavigationItemSelected(((NavigationView) d.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    private Intent assertStarted(Class<?> screen) {
        // Takes the next started intent off the application's queue, so each call consumes one
        // start.
        Intent i = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The rows of a list screen the dashboard just started, as the screen shows them. */
    private <T extends Activity> List<String> items(Class<T> screen) {
        return items(screen, assertStarted(screen));
    }

    private <T extends Activity> List<String> items(Class<T> screen, Intent intent) {
        // Starting the screen runs its onCreate; the adapter's items are then read as strings,
        // including any "No record found" row.
        ListView list = start(screen, intent).findViewById(R.id.list_view);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) out.add(String.valueOf(list.getAdapter().getItem(k)));
        return out;
    }

    private static List<View> rows(Dashboard d) {
        return laidOut((RecyclerView) d.findViewById(R.id.feed_recycler_view));
    }

    private static List<View> laidOut(RecyclerView rv) {
        // A RecyclerView creates child views only when laid out, so it is measured and laid out at
        // 1000 x 2000 px; only rows that fit in that height are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        List<View> out = new ArrayList<>();
        for (int k = 0; k < rv.getChildCount(); k++) out.add(rv.getChildAt(k));
        return out;
    }

    private static void assertRow(View row, String title, String text, String date, int icon) {
        assertEquals(title, ((TextView) row.findViewById(R.id.txtmaintitle)).getText().toString());
        assertEquals(text, ((TextView) row.findViewById(R.id.txtdiscription)).getText().toString());
        assertEquals("Posted on : " + date, ((TextView) row.findViewById(R.id.txtdate)).getText().toString());
        Drawable drawable = ((ImageView) row.findViewById(R.id.imgnotifclick)).getDrawable();
        // Checks the icon by the resource id its drawable was created from, with the title as the
        // failure message.
        assertEquals(title, icon, shadowOf(drawable).getCreatedFromResId());
    }

    /** A completed pull-down calls the listener the dashboard set on its SwipeRefreshLayout. */
    private void swipe(Dashboard d) throws Exception {
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // mListener field to fire onRefresh as a finished pull would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(d.findViewById(R.id.swip_layout))).onRefresh();
        settle();
    }

    /** Asks the stub directly, as another device of the same user would. */
    private void post(String endpoint, String form) throws Exception {
        // Posts the raw form to the stub from outside the app and requires a 200 response.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // The body is read and dropped so that the exchange completes.
        c.getInputStream().readAllBytes();
    }

    /** Waits for Picasso (its own threads, its batching delay on the shared clock) to fill the view. */
    private static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // Picasso decodes on its own threads, so the loop polls on wall-clock time for up to 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Advancing the main looper 50 ms each round lets Picasso's delayed main-thread
            // delivery run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (view.getDrawable() instanceof BitmapDrawable) return ((BitmapDrawable) view.getDrawable()).getBitmap();
            // The short sleep gives the background threads real time between looper steps.
            Thread.sleep(20);
        }
        throw new AssertionError("no image arrived");
    }
}
