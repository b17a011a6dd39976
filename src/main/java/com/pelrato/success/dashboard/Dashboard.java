/*
 * Runs the home screen of a signed-in user. It loads a notification feed and account state from a
 * web service, shows the feed in a list, and sends taps on tiles, drawer items and the
 * notification badge to other screens. Each remote call builds a map with compid and userid from
 * UserInfo, runs Web_Json against a Base_url_service endpoint, and parses a JSON array in its
 * callback; the error field of the last element is the deciding flag. UserInfo is the shared
 * store: onCreate reads a pending target from it to jump to jobs, downloads, news or chat, and
 * parsefeeds writes the feed back so the offline path can show it again. setGui must run before
 * listeners are attached and before any load, because it creates the lists and looks up the views.
 */
package com.pelrato.success.dashboard;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.pelrato.success.AppStatus;
import com.pelrato.success.Database.DatabaseHelper;
import com.pelrato.success.R;
import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.dashboard.eventandnews.NoticeEvents;
import com.pelrato.success.download.DownloadData;
import com.pelrato.success.download.DownloadList;
import com.pelrato.success.education.EducationList;
import com.pelrato.success.experience.ExperienceList;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.job.JobActivity;
import com.pelrato.success.json.TransparentProgressDialog;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.loginsection.Login_new1;
import com.pelrato.success.loginsection.ResetPassword;
import com.pelrato.success.notification_receiver.Recivecount;
import com.pelrato.success.preferences.UserInfo;
import com.pelrato.success.query.ChatWindow;
import com.pelrato.success.query.QueryList;
import com.pelrato.success.search.track_and_paymentgatway.Payment_gatway;
import com.pelrato.success.services.ServicesActivity;
import com.pelrato.success.successneetiprofile.BothProfile;
import com.pelrato.success.terms_condition.TermsAndCondition;
import com.pelrato.success.upload.UploadFile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for drawer item picks and for tile and badge clicks, so one
 * onClick switches on the clicked view's id and one onNavigationItemSelected switches on the menu
 * item id.
 */
public class Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    NavigationView navigationView;
    DrawerLayout drawer;
    DatabaseHelper db;
    ImageButton button_back, notify_bn, img_refresh;
    Button bt_per, bt_total, bt_join, bt_avaliable;
    FrameLayout frame;
    /**
     * The five feed lists (feed_entrydate_list, feeds_heading_list, feeds_description_list,
     * feeds_title, flaglist) are parallel: a given index holds one notification's date, id, text,
     * title and flag, and NewDashboadFeedsAdapter receives them together. The menu and slider
     * lists are only created in setGui and are not filled by any method here.
     */
    ArrayList<String> slider_list, slider_link_list, slider_link_dailyavg, menu_item_image, menu_item_lbname, menu_item_lbexpdate, menu_item_balday,
            feed_entrydate_list, feeds_heading_list, feeds_description_list, flaglist, newmenu_id_list, feeds_title, feedslogo,
            menu_id_list, menu_item_name_list, slider_link_performance, menu_item_flag;
    /**
     * error1, msg1 and result1 are written by the education and query parsers. Of the three, only
     * error1 is read after its loop, to choose which screen to open.
     */
    String str_disamt, result1, error1, msg1, str_pid, str_lib_id, str_lib_flag;
    String strlibamt;
    LinearLayout lay_education, lay_exp, lay_jobs, lay_upload, lay_alerts, lay_query, lay_download, lay_profile;
    RecyclerView feed_recycler_view, list_menu_items;
    TextView exp_day, libnane, libfet, bt_days, bt_mid, bt_hours, bt_avg, activity_name, bt_seatno, user_name_ac, bal_day_link;
    private TransparentProgressDialog pDialog;
    String chars;
    SwipeRefreshLayout swip_layout;
    ImageView logo;
    TextView username, useremail, schoolname;
    TextView notify_count_tv;
    ActionBarDrawerToggle mDrawerToggle;
    ImageView user_imageview;
    String student_name = "";
    UserInfo userInfo;
    /**
     * subscribe_status is empty until a feed response or the offline cache sets it. The alerts
     * tile treats empty as an error, "0" as not subscribed and any other value as subscribed.
     * mpirce holds the membership charge read by parseres_mcharge and is the price paysubscription
     * shows.
     */
    String token_id, subscribe_status = "", mpirce;
    /**
     * Set by the first back press and cleared by a Handler post 2000 ms later, so only a second
     * press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Unread count from the totalnotread field of the feed response; parsefeeds shows it on the
     * badge and saves it to UserInfo, and the offline path restores it from there.
     */
    int str_coinamt = 0;
    /**
     * flag holds the pending target read in onCreate; it keeps its "0" default when offline, so
     * none of the redirect branches match then. strupdate is the deviceid of the last parsed feed
     * element; it is null until a response sets it, and parsefeeds logs out only on an empty
     * string, not on null.
     */
    String id, flag = "0", strupdate, schoollogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // This instance serves the toolbar title below; setGui then assigns a fresh UserInfo to
        // the same field.
        userInfo = new UserInfo(Dashboard.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title uses the count stored by the previous load. parsefeeds updates the stored
        // count and the badge, but not this title.
        toolbar.setTitle("Welcome" + "  " + userInfo.Username() + "(" + userInfo.getcointamt() + ")");
        setSupportActionBar(toolbar);
        // setGui has to come before the listener wiring below, because it looks up the layouts and
        // badge views and creates the feed lists that both load paths clear.
        setGui();
        // The toolbar image button with this id becomes a refresh control: it is made visible,
        // given the refresh icon, and further down wired to reload the feed.
        img_refresh = findViewById(R.id.bt_school_logo);
        img_refresh.setVisibility(View.VISIBLE);
        img_refresh.setImageResource(R.drawable.ic_refs);
        lay_profile.setOnClickListener(this);
        lay_upload.setOnClickListener(this);
        lay_education.setOnClickListener(this);
        lay_exp.setOnClickListener(this);
        lay_jobs.setOnClickListener(this);
        lay_alerts.setOnClickListener(this);
        lay_query.setOnClickListener(this);
        lay_download.setOnClickListener(this);
        notify_count_tv.setOnClickListener(this);
        notify_bn.setOnClickListener(this);
        // The pending-notification counter kept by Recivecount is reset to zero each time the
        // dashboard is created.
        Recivecount.setPendingNotificationsCount(0);
        // Online, the pending target is read and the feed is requested. Offline, the feed saved by
        // the last successful parsefeeds call is shown again and a toast explains that there is no
        // connection.
        if (AppStatus.getInstance(this).isOnline()) {

            // The stored pending target is read only when online. Each redirect branch below
            // blanks it with setlat("") after acting on it, so the jump happens once rather than
            // on every later create.
            flag = userInfo.getlat();
            // The feed request is sent before the redirect branches run; its response arrives
            // through parsefeeds and has no effect on the redirect chosen here.
            LoadCustomDashboard();
        } else {
            Offline_LoadCustomDashboard();
            Toast.makeText(Dashboard.this, "Internet Connection not avilable ! Check your Internet Settings!!!!",
                    Toast.LENGTH_SHORT).show();
            Log.v("Home", "############################You are not online!!!!");
        }
        // Pull-to-refresh starts a new feed request and hides the spinner right after starting it,
        // rather than waiting for parsefeeds to handle the response.
        swip_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadCustomDashboard();
                swip_layout.setRefreshing(false);
            }
        });
        // Redirect by pending target, matched ignoring case. Example: a stored "chat" calls
        // Load_ChatDeatiles, which sends the value under getlong as the chat id; "download" calls
        // loadphoto with that value as rid and then blanks both stored values. Any other value,
        // including "0" or empty, stays on the dashboard.
        if (flag.equalsIgnoreCase("job")) {
            // For "job" the stored target is blanked after JobActivity starts but before finish,
            // so the next dashboard created does not jump to jobs again.
            startActivity(new Intent(Dashboard.this, JobActivity.class));
            userInfo.setlat("");
            finish();
        } else if (flag.equalsIgnoreCase("download")) {
            // loadphoto copies the value under getlong into its request map before it returns, so
            // blanking it on the next lines does not change this request.
            loadphoto();
            userInfo.setlat("");
            userInfo.setlong("");
        } else if (flag.equalsIgnoreCase("common")) {
            Load_newsdetails();
            userInfo.setlat("");
        } else if (flag.equalsIgnoreCase("chat")) {
            // Unlike the download branch, the value under getlong is left as it is here; only the
            // pending target is blanked.
            Load_ChatDeatiles();
            userInfo.setlat("");
        }

        // The refresh button starts the same feed request as pull-to-refresh but has no spinner to
        // hide.
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadCustomDashboard();
            }
        });
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.menu_icon));
        // The toggle uses the app name as both the open and the close description. It is
        // registered with the drawer before syncState, which sets the hamburger icon to match
        // whether the drawer is open.
        mDrawerToggle = new ActionBarDrawerToggle(Dashboard.this, drawer, toolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // The drawer header shows the user name, the value of getlibname with the mobile number in
        // parentheses, and the stored logo image when one is saved.
        View headerView = navigationView.getHeaderView(0);
        user_imageview = headerView.findViewById(R.id.imageView);
        username = headerView.findViewById(R.id.studentname);
        schoolname = headerView.findViewById(R.id.schoolname);
        useremail = headerView.findViewById(R.id.user_email);
        username.setText(userInfo.Username());
        useremail.setText(userInfo.getlibname() + "(" + userInfo.getmobileno() + ")");
        user_imageview.setVisibility(View.VISIBLE);
        schoollogo = userInfo.getSchoollogo();
        // Picasso is asked to load only when a non-empty URL is stored; otherwise the header image
        // keeps the image given by its layout.
        if (schoollogo != null && !schoollogo.isEmpty()) {
            Picasso.with(Dashboard.this).load(userInfo.getSchoollogo()).into(user_imageview);
        }
        // A null tint list makes the drawer show each menu icon in its own colours instead of the
        // default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // The first drawer item is shown unchecked so that no entry looks selected on the home
        // screen.
        navigationView.getMenu().getItem(0).setChecked(false);
        // The offline path may already have attached an adapter; the list still needs this layout
        // manager before it can lay out any rows.
        feed_recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fetches the notification feed and account state for this user. parsefeeds handles the
     * response.
     */
    public void LoadCustomDashboard() {
        // Only the company id and the user id are sent. The response is a JSON array in which each
        // element carries one notification together with the account fields that parsefeeds reads.
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        params2.put("userid", String.valueOf(userInfo.UserId()));
        // Web_Json sends params2 to the top-ten notification endpoint and passes the raw body to
        // success, which hands it to parsefeeds.
        new Web_Json(Dashboard.this, new RequestCallbacks() {

            @Override
            public void success(String response) {
                parsefeeds(response);
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_toptennotification);
    }

    /**
     * Rebuilds the five feed lists from a JSON array and then picks one of three outcomes from the
     * last element: an error dialog, a logout when the device id is empty, or saving the feed to
     * UserInfo and showing it. Example: two elements with error "false", totalnotread "3" and
     * deviceid "abc" give two rows and a badge of 3. A body that is not a JSON array shows the
     * generic error dialog; a null body only clears the lists.
     */
    public void parsefeeds(String result) {
        // The lists are cleared in place so a refresh replaces the rows instead of adding to them;
        // the adapter already attached holds these same list objects.
        feed_entrydate_list.clear();
        feeds_heading_list.clear();
        feeds_description_list.clear();
        flaglist.clear();
        feeds_title.clear();
        feedslogo.clear();
        if (result != null) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                // error and message start empty, so an empty array, or one in which no element has
                // an error key, skips the dialog and goes on to the device-id check.
                String error = "", message = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonob = jsonArray.getJSONObject(i);
                        // A missing error, message or result key throws inside this inner try; the
                        // element is skipped and adds no row, and the loop goes on to the next
                        // one.
                        error = jsonob.getString("error");
                        message = jsonob.getString("message");
                        String r = jsonob.getString("result");
                        // Every feed value is read before any list grows, so an element that
                        // fails adds to none of them and the lists stay aligned.
                        String heading = jsonob.getString("id"), description = jsonob.getString("notification"),
                                entrydate = jsonob.getString("postdate"), title = jsonob.getString("title"),
                                itemflag = jsonob.getString("flag");
                        // Integer.parseInt throws on a count that is not a whole number; the broad
                        // catch below skips the element, and because this runs before the adds, no
                        // row is added for it.
                        str_coinamt = Integer.parseInt(jsonob.getString("totalnotread"));
                        feeds_heading_list.add(heading);
                        feeds_description_list.add(description);
                        feed_entrydate_list.add(entrydate);
                        feeds_title.add(title);
                        flaglist.add(itemflag);
                        // These three fields are read after the row is added, so an element
                        // without profilephoto, membershipstatus or deviceid still adds its row
                        // but leaves these fields with their earlier values.
                        schoollogo = jsonob.getString("profilephoto");
                        subscribe_status = jsonob.getString("membershipstatus");
                        strupdate = jsonob.getString("deviceid");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the last element's error and message survive the loop, so the dialog
                // reflects the final entry. This check takes precedence over the device-id check
                // below. str_coinamt, schoollogo, subscribe_status and strupdate also come from
                // the last element that parsed; with none, strupdate stays as it was and the empty
                // feed is shown.
                if (error.contains("true")) {
                    // The OK button only dismisses the dialog. On this path nothing is saved to
                    // UserInfo and no new adapter is attached, so the list keeps showing the lists
                    // as they now stand.
                    new AlertDialog.Builder(Dashboard.this)
                            .setTitle("")
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else if ("".equals(strupdate)) {
                    // No device id came back: log the user out
                    userInfo.clearAll();
                    // Login_new1 is started and the dashboard finished, so the back key does not
                    // come back to a dashboard for a user whose session was cleared.
                    userInfo.setLogoutstate("Logout");
                    startActivity(new Intent(Dashboard.this, Login_new1.class));
                    finish();
                } else {
                    // Saving the lists is what lets Offline_LoadCustomDashboard rebuild the same
                    // feed later without a network.
                    userInfo.setfeed_entrydate(feed_entrydate_list);
                    userInfo.setfeeds_heading(feeds_heading_list);
                    userInfo.setfeeds_title(feeds_title);
                    userInfo.setfeeds_flag(flaglist);
                    userInfo.setfeeds_description(feeds_description_list);
                    notify_count_tv.setText("" + str_coinamt);
                    userInfo.setcoinamt(str_coinamt);
                    // The profile photo from the response becomes the stored logo that setGui and
                    // the drawer header load on the next create; the images already shown are not
                    // reloaded here.
                    userInfo.setSchoolLogo(schoollogo);
                    userInfo.setsub_status(subscribe_status);
                    // A new adapter is attached after each successful parse. It receives the field
                    // lists themselves, so the next parsefeeds call clears the lists it shows
                    // before a new adapter replaces it.
                    feed_recycler_view.setAdapter(new NewDashboadFeedsAdapter(feed_entrydate_list, feeds_heading_list, feeds_description_list, feeds_title, flaglist, Dashboard.this));
                }
            } catch (JSONException e) {
                // Reached only when the whole body cannot be parsed as a JSON array; errors inside
                // single elements are caught in the loop and never reach here.
                new AlertDialog.Builder(Dashboard.this)
                        .setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }

    /**
     * Rebuilds the feed from UserInfo without a request. It points the feed fields at the lists
     * read from UserInfo, so a later parsefeeds call clears and refills those list objects. The
     * badge text and the stored logo are left untouched.
     */
    private void Offline_LoadCustomDashboard() {
        feed_entrydate_list.clear();
        feeds_heading_list.clear();
        feeds_description_list.clear();
        feedslogo.clear();
        // The lists created by setGui, cleared just above, are replaced here by the lists read
        // from UserInfo; feeds_title and flaglist are replaced without clearing.
        feed_entrydate_list = userInfo.getfeed_entrydate();
        feeds_heading_list = userInfo.getfeeds_heading();
        feeds_description_list = userInfo.getfeeds_description();
        feeds_title = userInfo.getfeeds_title();
        flaglist = userInfo.getfeeds_flag();

        // No response has been parsed on this path, so the count stored by the last online load
        // is restored rather than overwritten.
        str_coinamt = userInfo.getcointamt();
        // Restored so that subscribe_status is not left empty, which the alerts tile would treat
        // as an error.
        subscribe_status = userInfo.getsub_status();
        feed_recycler_view.setAdapter(new NewDashboadFeedsAdapter(feed_entrydate_list, feeds_heading_list, feeds_description_list, feeds_title, flaglist, Dashboard.this));
    }

    /**
     * Looks up the dashboard views, creates every list field and the progress dialog, and fills
     * the greeting line with the user name. It attaches no listeners; onCreate wires them once it
     * returns.
     */
    public void setGui() {
        userInfo = new UserInfo(Dashboard.this);
        lay_profile = findViewById(R.id.lay_profile);
        lay_upload = findViewById(R.id.lay_upload);
        lay_education = findViewById(R.id.lay_education);
        lay_exp = findViewById(R.id.lay_exp);
        lay_jobs = findViewById(R.id.lay_jobs);
        lay_alerts = findViewById(R.id.lay_alerts);
        lay_query = findViewById(R.id.lay_query);
        lay_download = findViewById(R.id.lay_download);
        frame = findViewById(R.id.frame);
        activity_name = findViewById(R.id.activity_name);
        activity_name.setVisibility(View.VISIBLE);
        swip_layout = findViewById(R.id.swip_layout);
        activity_name = findViewById(R.id.activity_name);
        user_name_ac = findViewById(R.id.user_name_ac);
        // The greeting shows the name with each word's first letter raised and the rest lowered,
        // so "bLUE sky" is shown as "Blue Sky".
        chars = capitalize(userInfo.Username());
        Log.d("Output:", chars);
        user_name_ac.setText(chars);

        activity_name.setText("Welcome ");
        logo = findViewById(R.id.school_logo);
        // This local variable hides the schoollogo field, so the field itself is set only in
        // onCreate and in parsefeeds.
        String schoollogo = userInfo.getSchoollogo();
        if (schoollogo != null && !schoollogo.isEmpty()) {
            Picasso.with(Dashboard.this).load(userInfo.getSchoollogo()).into(logo);
        }
        feed_recycler_view = findViewById(R.id.feed_recycler_view);
        feed_recycler_view.setNestedScrollingEnabled(false);
        menu_item_image = new ArrayList<String>();
        menu_item_name_list = new ArrayList<String>();
        menu_id_list = new ArrayList<String>();
        newmenu_id_list = new ArrayList<String>();
        menu_item_lbname = new ArrayList<String>();
        menu_item_lbname.clear();
        menu_item_lbexpdate = new ArrayList<String>();
        menu_item_lbexpdate.clear();
        menu_item_balday = new ArrayList<String>();
        menu_item_balday.clear();
        menu_item_flag = new ArrayList<String>();
        menu_item_flag.clear();
        feed_entrydate_list = new ArrayList<String>();
        feeds_heading_list = new ArrayList<String>();
        feeds_description_list = new ArrayList<String>();
        flaglist = new ArrayList<String>();
        feeds_title = new ArrayList<String>();
        feedslogo = new ArrayList<String>();
        slider_list = new ArrayList<String>();
        slider_link_list = new ArrayList<String>();
        slider_link_dailyavg = new ArrayList<String>();
        slider_link_performance = new ArrayList<String>();
        pDialog = new TransparentProgressDialog(Dashboard.this);
        pDialog.setTitle("Loading");
        pDialog.setCancelable(false);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bt_seatno = findViewById(R.id.bt_seat);
        bt_hours = findViewById(R.id.bt_hours);

        bt_avg = findViewById(R.id.avg_id);

        bt_per = findViewById(R.id.bt_join);
        notify_count_tv = findViewById(R.id.notify_count_tv);
        notify_bn = findViewById(R.id.notify_bn);

    }


    /**
     * Routes a drawer pick to a screen or a loader, then closes the drawer and returns true so the
     * pick counts as handled. nav_trans and nav_plan only close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            this.startActivity(new Intent(this, BothProfile.class));

        } else if (id == R.id.nav_education) {
            // The drawer entries for education, experience and queries call the same loaders as
            // the tiles, but without the connectivity check that onClick makes first.
            loadeducation();

        } else if (id == R.id.nav_upload) {
            this.startActivity(new Intent(this, UploadFile.class));

        } else if (id == R.id.nav_exp) {
            loadexp();

        } else if (id == R.id.nav_job) {
            // Jobs picked from the drawer finish the dashboard, while the jobs tile keeps it below
            // JobActivity.
            this.startActivity(new Intent(this, JobActivity.class));
            finish();
        } else if (id == R.id.nav_query) {
            loadquerylist();
        } else if (id == R.id.nav_share) {
            // Shares the app's store page as plain text through the system chooser, titled with
            // R.string.send_to.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.pelrato.success");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));

        } else if (id == R.id.nav_send) {
            // All notifications this app has posted are removed before the saved session is wiped,
            // so none stays visible after logout.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            userInfo.clearAll();
            // As in parsefeeds, the logout marker is set after clearAll so it survives the
            // wipe.
            userInfo.setLogoutstate("Logout");
            startActivity(new Intent(Dashboard.this, Login_new1.class));

            finish();
        } else if (id == R.id.nav_reset) {
            this.startActivity(new Intent(this, ResetPassword.class));

        } else if (id == R.id.nav_trans) {

        } else if (id == R.id.nav_plan) {

        } else if (id == R.id.nav_terms) {
            this.startActivity(new Intent(Dashboard.this, TermsAndCondition.class));
        } else if (id == R.id.nav_services) {
            startActivity(new Intent(this, ServicesActivity.class));
        }
        // The drawer is looked up again by its id here instead of using the drawer field; it is
        // the same layout.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Two presses within 2000 ms exit. Example: a first press at 0 ms sets the flag and shows a
     * toast; a second at 1500 ms closes the drawer if it is open, or otherwise runs the default
     * back handling, and then calls AppExit; a second press at 2500 ms finds the flag cleared and
     * starts the cycle again.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (doubleBackToExitPressedOnce) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
            AppExit();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(Dashboard.this, "Please click BACK again to exit Apps", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the flag is reset on that thread once 2000
        // ms have passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * finishAffinity finishes this activity and the activities below it in the current task that
     * share its affinity; super.finish then finishes this one directly.
     */
    public void AppExit() {
        finishAffinity();
        super.finish();
    }

    /**
     * Each case first checks connectivity and shows a "No Internet Connection" toast when offline,
     * so no request is sent and no screen is started without a network.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_profile:
                if (AppStatus.getInstance(this).isOnline()) {
                    // R.anim.animation is the enter animation of the new screen and
                    // R.anim.animation2 the exit animation of the dashboard; the loaders below use
                    // the same pair.
                    startActivity(new Intent(Dashboard.this, BothProfile.class),
                            ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2).toBundle());
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lay_education:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    loadeducation();
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.lay_upload:
                if (AppStatus.getInstance(this).isOnline()) {
                    startActivity(new Intent(Dashboard.this, UploadFile.class),
                            ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2).toBundle());
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lay_exp:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    loadexp();
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.lay_jobs:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    loadjobs();
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.lay_alerts:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    // Example: "0" requests the membership charge and then shows the payment popup
                    // once the reply is parsed; "1", or any other non-empty value, only shows
                    // "Already Subscribed"; empty shows "Something went wrong".
                    if (subscribe_status.equals("")) {
                        Toast.makeText(Dashboard.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    } else if (subscribe_status.equals("0")) {
                        membershipcharge();
                    } else {
                        Toast.makeText(Dashboard.this, "Already Subscribed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.lay_download:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    loadjobdocumentlist();
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.lay_query:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    loadquerylist();
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            // The badge count and the bell button both open the full notice list through
            // Load_newsdetails.
            case R.id.notify_count_tv:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    Load_newsdetails();
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.notify_bn:
                if (AppStatus.getInstance(Dashboard.this).isOnline()) {
                    Load_newsdetails();
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Starts JobActivity with the shared animations and keeps the dashboard below it; only the
     * jobs tile calls this.
     */
    private void loadjobs() {
        startActivity(new Intent(Dashboard.this, JobActivity.class),
                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2).toBundle());

    }

    /**
     * Requests the user's education records and opens EducationList. Twelve lists are filled side
     * by side from each success element and passed under their own extra keys with strType "0";
     * strType "1" marks the error case and carries no lists.
     */
    private void loadeducation() {
        ArrayList<String> arrayeduId = new ArrayList<>();
        ArrayList<String> arrayeduName = new ArrayList<>();
        ArrayList<String> arrayedustream = new ArrayList<>();
        ArrayList<String> arrayeduboard = new ArrayList<>();
        ArrayList<String> arrayedupercentage = new ArrayList<>();
        ArrayList<String> arraypassingyear = new ArrayList<>();
        ArrayList<String> arrayedustreamId = new ArrayList<>();
        ArrayList<String> arrayeduyearId = new ArrayList<>();
        ArrayList<String> arrayedusubject = new ArrayList<>();
        ArrayList<String> arrayeducollege = new ArrayList<>();
        ArrayList<String> arrayedutotal = new ArrayList<>();
        ArrayList<String> arrayedumarks = new ArrayList<>();
        arrayeduId.clear();
        arrayeduName.clear();
        arrayedustream.clear();
        arrayeduboard.clear();
        arrayedupercentage.clear();
        arraypassingyear.clear();
        arrayedustreamId.clear();
        arrayeduyearId.clear();
        arrayedumarks.clear();
        arrayedusubject.clear();
        arrayeducollege.clear();
        arrayedutotal.clear();
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("userid", userInfo.UserId());
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        // The lists are local to this call and captured by the callback, so every call has its own
        // set and two requests in flight cannot mix their rows.
        new Web_Json(Dashboard.this, new RequestCallbacks() {
            @Override
            public void success(String responseBody) {
                parseResponseforeducation(responseBody);
            }

            private void parseResponseforeducation(String response) {

                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        // error1 is shared with loadquerylist, so each response starts it afresh.
                        error1 = "";
                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                JSONObject jsonob = jsonArray.getJSONObject(i);
                                error1 = jsonob.getString("error");
                                msg1 = jsonob.getString("message");
                                result1 = jsonob.getString("result");
                                // An error element adds nothing; what counts is the value error1
                                // holds after the loop, which is the last element's error.
                                if (error1.contains("true")) {
                                } else {
                                    arrayeduId.add(jsonob.getString("educationid"));
                                    arrayeduName.add(jsonob.getString("educationname"));
                                    arrayedustreamId.add(jsonob.getString("streamid"));
                                    arrayedustream.add(jsonob.getString("stream"));
                                    arrayeduboard.add(jsonob.getString("board"));
                                    arrayedupercentage.add(jsonob.getString("percentage"));
                                    arraypassingyear.add(jsonob.getString("passingyear"));
                                    arrayeduyearId.add(jsonob.getString("yearid"));
                                    arrayedusubject.add(jsonob.getString("subject"));
                                    arrayeducollege.add(jsonob.getString("college"));
                                    arrayedutotal.add(jsonob.getString("Total"));
                                    arrayedumarks.add(jsonob.getString("marks"));

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only the last element's error decides the outcome. "true" opens
                        // EducationList in mode "1" with no lists. Otherwise the list opens only
                        // if at least one entry parsed, so an empty success or array shows nothing.
                        if (error1.contains("true")) {
                            Intent intent = new Intent(Dashboard.this, EducationList.class);
                            intent.putExtra("strType", "1");
                            startActivity(intent);

                        } else {
                            // arrayeduName stands for all twelve lists: one education name is
                            // enough to open the list.
                            if (arrayeduName.size() > 0) {
                                Log.e("docimagelist", String.valueOf(arrayeduName));
                                Intent intent = new Intent(Dashboard.this, EducationList.class);
                                Bundle startOptions =
                                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2)
                                                .toBundle();
                                intent.putExtra("arrayeduId", arrayeduId);
                                intent.putExtra("arrayeduName", arrayeduName);
                                intent.putExtra("arrayedustreamId", arrayedustreamId);
                                intent.putExtra("arrayedustream", arrayedustream);
                                intent.putExtra("arrayeduboard", arrayeduboard);
                                intent.putExtra("arrayedupercentage", arrayedupercentage);
                                intent.putExtra("arraypassingyear", arraypassingyear);
                                intent.putExtra("arrayeduyearId", arrayeduyearId);
                                intent.putExtra("arrayeducollege", arrayeducollege);
                                // The subject list travels under the key arrayedusub, not under
                                // its own variable name.
                                intent.putExtra("arrayedusub", arrayedusubject);
                                intent.putExtra("arrayedutotal", arrayedutotal);
                                intent.putExtra("strType", "0");
                                intent.putExtra("arrayedumarks", arrayedumarks);
                                startActivity(intent, startOptions);

                            }

                        }
                    } catch (JSONException e) {
                        new AlertDialog.Builder(Dashboard.this)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        e.printStackTrace();
                    }
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_loadEducation);

    }

    /**
     * Same flow as loadeducation for work experience, with eight lists sent to ExperienceList.
     * Here the error flag is a local that starts empty for each response, so an empty array goes
     * to the size check and opens nothing.
     */
    private void loadexp() {
        ArrayList<String> arraycompSrno = new ArrayList<>();
        ArrayList<String> arraycompName = new ArrayList<>();
        ArrayList<String> arraycomptitle = new ArrayList<>();
        ArrayList<String> arraycompindrustry = new ArrayList<>();
        ArrayList<String> arraycompexp = new ArrayList<>();
        ArrayList<String> arrayfromdate = new ArrayList<>();
        ArrayList<String> arraytodate = new ArrayList<>();
        ArrayList<String> arraycompsalary = new ArrayList<>();
        arraycompSrno.clear();
        arraycompName.clear();
        arraycomptitle.clear();
        arraycompindrustry.clear();
        arraycompexp.clear();
        arrayfromdate.clear();
        arraytodate.clear();
        arraycompsalary.clear();
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("userid", userInfo.UserId());
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        new Web_Json(Dashboard.this, new RequestCallbacks() {
            @Override
            public void success(String responseBody) {
                parseResponseforexp(responseBody);
            }

            private void parseResponseforexp(String response) {

                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        String error = "", message = "", results = "";
                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                JSONObject jsonob = jsonArray.getJSONObject(i);
                                error = jsonob.getString("error");
                                message = jsonob.getString("message");
                                results = jsonob.getString("result");
                                if (error.contains("true")) {
                                } else {
                                    arraycompSrno.add(jsonob.getString("sno"));
                                    arraycompName.add(jsonob.getString("company"));
                                    arraycomptitle.add(jsonob.getString("jobtitle"));
                                    arraycompindrustry.add(jsonob.getString("industry"));
                                    arraycompexp.add(jsonob.getString("experience"));
                                    arrayfromdate.add(jsonob.getString("fromdate"));
                                    arraytodate.add(jsonob.getString("todate"));
                                    arraycompsalary.add(jsonob.getString("salary"));


                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only the last element's error is used: "true" opens ExperienceList in
                        // mode "1" with no lists; otherwise it opens in mode "0" only if at least
                        // one company name was parsed.
                        if (error.contains("true")) {
                            Intent intent = new Intent(Dashboard.this, ExperienceList.class);
                            intent.putExtra("strType", "1");
                            startActivity(intent);

                        } else {
                            if (arraycompName.size() > 0) {
                                Log.e("arraycomplist", String.valueOf(arraycompName));
                                Intent intent = new Intent(Dashboard.this, ExperienceList.class);
                                Bundle startOptions =
                                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2)
                                                .toBundle();
                                intent.putExtra("arraycompSrno", arraycompSrno);
                                intent.putExtra("arraycompName", arraycompName);
                                intent.putExtra("arraycomptitle", arraycomptitle);
                                intent.putExtra("arraycompindrustry", arraycompindrustry);
                                intent.putExtra("arraycompexp", arraycompexp);
                                intent.putExtra("arrayfromdate", arrayfromdate);
                                intent.putExtra("arraytodate", arraytodate);
                                intent.putExtra("arraycompsalary", arraycompsalary);
                                intent.putExtra("strType", "0");
                                startActivity(intent, startOptions);

                            }

                        }
                    } catch (JSONException e) {
                        new AlertDialog.Builder(Dashboard.this)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        e.printStackTrace();
                    }
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_loadExp);

    }

    /**
     * Requests the full notification list and opens NoticeEvents with five parallel lists of
     * title, text, date, flag and id. The same ids as the feed request are sent, to the
     * notification-list endpoint.
     */
    private void Load_newsdetails() {
        final ArrayList<String> entrydatelist = new ArrayList<>();
        final ArrayList<String> subjectlist = new ArrayList<>();
        final ArrayList<String> descriptionlist = new ArrayList<>();
        final ArrayList<String> flaglist = new ArrayList<>();
        final ArrayList<String> idlist = new ArrayList<>();
        flaglist.clear();
        idlist.clear();
        entrydatelist.clear();
        descriptionlist.clear();
        subjectlist.clear();
        // A fresh UserInfo is assigned to the shared field before the ids are read for the
        // request.
        userInfo = new UserInfo(Dashboard.this);
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        params2.put("userid", String.valueOf(userInfo.UserId()));
        new Web_Json(Dashboard.this, new RequestCallbacks() {
            // error starts empty and belongs to this callback object, so every request begins with
            // its own empty value.
            String error = "", message, result;

            @Override
            public void success(String responseBody) {
                parseResponsefornews(responseBody);
            }

            private void parseResponsefornews(String response) {

                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                JSONObject jsonob = jsonArray.getJSONObject(i);
                                error = jsonob.getString("error");
                                // For an error element only message and result are kept, and
                                // neither is shown; such an element adds no row.
                                if (error.contains("true")) {
                                    message = jsonob.getString("message");
                                    result = jsonob.getString("result");

                                } else {
                                    subjectlist.add(jsonob.getString("title"));
                                    descriptionlist.add(jsonob.getString("notification"));
                                    entrydatelist.add(jsonob.getString("postdate"));
                                    flaglist.add(jsonob.getString("flag"));
                                    idlist.add(jsonob.getString("id"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // An error response opens nothing. Any other last-element value, or an
                        // empty array, opens NoticeEvents, even when the lists are empty.
                        if (error.contains("true")) {

                        } else {
                            Intent intent = new Intent(Dashboard.this, NoticeEvents.class);
                            intent.putExtra("entrydatelist", entrydatelist);
                            intent.putExtra("subjectlist", subjectlist);
                            intent.putExtra("descriptionlist", descriptionlist);
                            intent.putExtra("flaglist", flaglist);
                            intent.putExtra("idlist", idlist);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        new AlertDialog.Builder(Dashboard.this)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        e.printStackTrace();
                    }
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_notificationlist);
    }

    /**
     * Same pattern for the user's queries, sent to QueryList. The error case opens QueryList in
     * mode "1" and also finishes the dashboard, while the success case keeps the dashboard below
     * the list.
     */
    private void loadquerylist() {
        ArrayList<String> arraysrno = new ArrayList<>();
        ArrayList<String> arrayid = new ArrayList<>();
        ArrayList<String> arrayquery = new ArrayList<>();
        ArrayList<String> arraydate = new ArrayList<>();
        ArrayList<String> arraystatus = new ArrayList<>();
        ArrayList<String> arraytitle = new ArrayList<>();
        arraysrno.clear();
        arrayid.clear();
        arrayquery.clear();
        arraydate.clear();
        arraystatus.clear();
        arraytitle.clear();
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("userid", userInfo.UserId());
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        new Web_Json(Dashboard.this, new RequestCallbacks() {
            @Override
            public void success(String responseBody) {
                parseResponseforquery(responseBody);
            }

            private void parseResponseforquery(String response) {

                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        // Reset before the loop so that an empty array cannot reuse a value left
                        // in the field by an earlier response.
                        error1 = "";
                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                JSONObject jsonob = jsonArray.getJSONObject(i);
                                error1 = jsonob.getString("error");
                                msg1 = jsonob.getString("message");
                                result1 = jsonob.getString("result");
                                if (error1.contains("true")) {
                                } else {
                                    arraysrno.add(jsonob.getString("sno"));
                                    arrayid.add(jsonob.getString("id"));
                                    arraytitle.add(jsonob.getString("titlename"));
                                    arrayquery.add(jsonob.getString("Query"));
                                    arraydate.add(jsonob.getString("postdate"));
                                    arraystatus.add(jsonob.getString("userstatus"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Decided by the last element: "true" gives mode "1"; otherwise the list
                        // opens in mode "0" only if at least one row was parsed.
                        if (error1.contains("true")) {
                            Intent intent = new Intent(Dashboard.this, QueryList.class);
                            intent.putExtra("strType", "1");
                            startActivity(intent);
                            finish();

                        } else {
                            if (arraysrno.size() > 0) {
                                Log.e("srnolist", String.valueOf(arraysrno));
                                Intent intent = new Intent(Dashboard.this, QueryList.class);
                                Bundle startOptions =
                                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2)
                                                .toBundle();
                                intent.putExtra("arraysrno", arraysrno);
                                intent.putExtra("arraytitle", arraytitle);
                                intent.putExtra("arrayid", arrayid);
                                intent.putExtra("arrayquery", arrayquery);
                                intent.putExtra("arraydate", arraydate);
                                intent.putExtra("arraystatus", arraystatus);
                                intent.putExtra("strType", "0");
                                startActivity(intent, startOptions);

                            }

                        }
                    } catch (JSONException e) {
                        new AlertDialog.Builder(Dashboard.this)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        e.printStackTrace();
                    }
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_loadQuerylist);

    }

    /**
     * Requests the jobs that have documents and opens DownloadList when at least one row is
     * parsed. Unlike the other loaders, each error element shows its own dialog inside the loop,
     * so a reply of three error elements opens three dialogs and then nothing else.
     */
    private void loadjobdocumentlist() {
        ArrayList<String> arraydownsrno = new ArrayList<>();
        ArrayList<String> arraydownid = new ArrayList<>();
        ArrayList<String> arraydowntitle = new ArrayList<>();
        ArrayList<String> arraydowndate = new ArrayList<>();
        arraydownsrno.clear();
        arraydownid.clear();
        arraydowndate.clear();
        arraydowndate.clear();
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        params2.put("userid", userInfo.UserId());
        new Web_Json(Dashboard.this, new RequestCallbacks() {
            @Override
            public void success(String responseBody) {
                parseResponsefordownload(responseBody);
            }

            private void parseResponsefordownload(String response) {

                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonob = jsonArray.getJSONObject(i);
                                String error = jsonob.getString("error");
                                String message = jsonob.getString("message");
                                String results = jsonob.getString("result");
                                // The dialog uses the element's message as both its title and its
                                // text.
                                if (error.contains("true")) {
                                    new AlertDialog.Builder(Dashboard.this)
                                            .setTitle(message)
                                            .setMessage(message)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                } else {
                                    arraydownsrno.add(jsonob.getString("sno"));
                                    arraydownid.add(jsonob.getString("rid"));
                                    arraydowntitle.add(jsonob.getString("jobtitle"));
                                    arraydowndate.add(jsonob.getString("applydate"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The list opens only when a row was parsed; a reply with only error
                        // elements, or an empty array, leaves the dashboard showing after any
                        // dialogs.
                        if (arraydownsrno.size() > 0) {
                            Log.e("srnolist", String.valueOf(arraydownsrno));
                            Intent intent = new Intent(Dashboard.this, DownloadList.class);
                            Bundle startOptions =
                                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2).toBundle();
                            intent.putExtra("arraysrno", arraydownsrno);
                            intent.putExtra("arrayid", arraydownid);
                            // Job titles go under the key arrayquery and apply dates under
                            // arraydate, the same keys loadquerylist uses for QueryList.
                            intent.putExtra("arrayquery", arraydowntitle);
                            intent.putExtra("arraydate", arraydowndate);
                            startActivity(intent, startOptions);

                        }
                    } catch (JSONException e) {
                        new AlertDialog.Builder(Dashboard.this)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        e.printStackTrace();
                    }
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_jobfordocument);

    }

    /**
     * Requests the membership charge; only compid is sent. Any exception thrown while parsing the
     * reply or building the popup is caught in success and dropped, so the user then sees nothing.
     */
    public void membershipcharge() {
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        new Web_Json(Dashboard.this, new RequestCallbacks() {
            @Override
            public void success(String responseBody) {
                try {
                    parseres_mcharge(responseBody);
                } catch (Exception e) {
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_Membershipcharge);
    }

    /**
     * Reads the charge from a non-error element into mpirce, logs it and then opens the payment
     * popup. A body that is not a JSON array shows a dialog instead of the popup.
     */
    private void parseres_mcharge(String response) {
        if (response != null) {
            try {

                JSONArray jsonArray = new JSONArray(response);
                String error = "", message = "", results = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonob = jsonArray.getJSONObject(i);
                        // An error element shows its message as a toast and leaves mpirce with
                        // whatever value it held before, which may come from an earlier request.
                        if (jsonob.getString("error").contains("true")) {
                            error = jsonob.getString("error");
                            message = jsonob.getString("message");
                            results = jsonob.getString("result");

                            Toast.makeText(Dashboard.this, "" + message, Toast.LENGTH_SHORT).show();
                        } else {
                            error = jsonob.getString("error");
                            message = jsonob.getString("message");
                            results = jsonob.getString("result");
                            mpirce = jsonob.getString("membershipcharge");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("mprice", mpirce);
                paysubscription();
            } catch (JSONException e) {
                // This dialog is built with the support-library AlertDialog builder, while the
                // rest of the class uses the framework one.
                new android.support.v7.app.AlertDialog.Builder(Dashboard.this)
                        .setTitle("")
                        .setMessage("OOpss somthing went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a custom popup with the price and a pay button. The price is copied into a final local
     * when the popup is built, so a later change to mpirce does not change what this popup passes
     * to the gateway.
     */
    private void paysubscription() {

        final String price = mpirce;
        View view = getLayoutInflater().inflate(R.layout.designpopup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        final TextView desciption = view.findViewById(R.id.discription);
        // Example: a charge of "499" is shown as "499 (Inclusive GST)".
        desciption.setText(price + " (Inclusive GST)");
        ImageView cancel = view.findViewById(R.id.cancel);
        Button pay_amt1 = view.findViewById(R.id.pay_subscription);
        pay_amt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only a null price or the exact text "0" is refused with a dialog; any other text
                // is passed on to Payment_gatway as the amount.
                if (price == null || price.equals("0")) {
                    new AlertDialog.Builder(Dashboard.this)
                            .setTitle("")
                            .setMessage("  Amount should be greater 0 and  less than 1000000.00")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {
                    Intent intent = new Intent(Dashboard.this, Payment_gatway.class);
                    intent.putExtra("amt", price);
                    // jobid "0" and the current subscribe_status go along with the amount. The
                    // dashboard is finished right after the gateway starts, so going back from it
                    // does not return to this instance.
                    intent.putExtra("jobid", "0");
                    intent.putExtra("status", subscribe_status);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle startOptions =
                            ActivityOptions.makeCustomAnimation(Dashboard.this, R.anim.animation, R.anim.animation2).toBundle();
                    startActivity(intent, startOptions);


                    finish();
                }
            }
        });
        // setCancelable(true) on the built dialog replaces the builder's false, so the back key
        // dismisses the popup.
        dialog.setCancelable(true);
        // A transparent window background lets only the inflated layout show, without the default
        // dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    private void loadmembership_pay() {
    }

    // Upper-cases the first letter of each word and lower-cases the rest
    private String capitalize(final String line) {
        StringBuffer buf = new StringBuffer();
        // Each run of ASCII letters counts as a word; digits, spaces and other characters split
        // words and are copied unchanged between matches or by appendTail. Example: "hello-WORLD
        // 2x" becomes "Hello-World 2X", since "hello", "WORLD" and "x" are separate matches.
        final Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(line);
        while (m.find()) {
            m.appendReplacement(buf, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(buf).toString();
    }

    /**
     * Requests the documents for the record id stored under getlong and opens DownloadData with
     * the photo URLs and their types, finishing the dashboard. When no row is parsed the dashboard
     * stays open. An error element shows its result text, not its message, in a dialog.
     */
    private void loadphoto() {
        ArrayList<String> arryImages = new ArrayList<>();
        ArrayList<String> arrayName = new ArrayList<>();
        arryImages.clear();
        arrayName.clear();
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        params2.put("userid", userInfo.UserId());
        // rid is read from the stored value now, while the map is built, and not when the reply
        // arrives.
        params2.put("rid", userInfo.getlong());
        new Web_Json(this, new RequestCallbacks() {
            @Override
            public void success(String responseBody) {
                parseResponseforphoto(responseBody);
            }

            private void parseResponseforphoto(String response) {

                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonob = jsonArray.getJSONObject(i);
                                String error = jsonob.getString("error");
                                String msg = jsonob.getString("message");
                                String result = jsonob.getString("result");
                                if (error.contains("true")) {

                                    new AlertDialog.Builder(Dashboard.this)
                                            .setTitle("")
                                            .setMessage(result)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                } else {

                                    arryImages.add(jsonob.getString("photo"));
                                    arrayName.add(jsonob.getString("type"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // At least one photo row is needed to open DownloadData; otherwise only
                        // the error dialogs, if any, are shown.
                        if (arryImages.size() > 0) {

                            Log.e("homeworkimagelist", String.valueOf(arryImages));
                            Intent intent = new Intent(Dashboard.this, DownloadData.class);
                            intent.putExtra("arryImages", arryImages);
                            intent.putExtra("arrayName", arrayName);
                            startActivity(intent);
                            finish();
                        }


                    } catch (JSONException e) {
                        new AlertDialog.Builder(Dashboard.this)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        e.printStackTrace();
                    }
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_JobDocument);
    }

    /**
     * Requests the chat thread for the id stored under getlong and opens ChatWindow. An error
     * element opens ChatWindow in mode "1" at once, inside the loop, so several error elements
     * open several windows. After the loop, mode "0" opens with six parallel lists only if the
     * last element's error contains "false"; a value containing neither opens nothing.
     */
    private void Load_ChatDeatiles() {
        ArrayList<String> senderid = new ArrayList<>();
        ArrayList<String> chatdetails = new ArrayList<>();
        ArrayList<String> entrydate = new ArrayList<>();
        ArrayList<String> user_id = new ArrayList<>();
        ArrayList<String> imageData = new ArrayList<>();
        ArrayList<String> usertype = new ArrayList<>();
        senderid.clear();
        chatdetails.clear();
        entrydate.clear();
        user_id.clear();
        imageData.clear();
        usertype.clear();
        HashMap<String, String> params2 = new HashMap<String, String>();
        // The same stored value is sent as id and passed on to ChatWindow as arrSenderid in both
        // modes.
        params2.put("id", userInfo.getlong());
        params2.put("compid", String.valueOf(userInfo.getCompid()));
        params2.put("userid", String.valueOf(userInfo.UserId()));
        new Web_Json(this, new RequestCallbacks() {
            @Override
            public void success(String responseBody) {
                parseResponseforchat(responseBody);
            }

            private void parseResponseforchat(String response) {

                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        String error = "", message = "", results = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonob = jsonArray.getJSONObject(i);
                                error = jsonob.getString("error");
                                message = jsonob.getString("message");
                                results = jsonob.getString("result");
                                if (error.contains("true")) {
                                    Intent intent = new Intent(Dashboard.this, ChatWindow.class);
                                    intent.putExtra("strType", "1");
                                    intent.putExtra("arrSenderid", userInfo.getlong());
                                    startActivity(intent);


                                } else {
                                    senderid.add(jsonob.getString("id"));
                                    entrydate.add(jsonob.getString("entrydate"));
                                    chatdetails.add(jsonob.getString("chatdetails"));
                                    user_id.add(jsonob.getString("userid"));
                                    usertype.add(jsonob.getString("usertype"));
                                    imageData.add(jsonob.getString("replyphoto"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Here the test is for "false" rather than for not "true", so an empty
                        // array, where error stays empty, opens nothing.
                        if (error.contains("false")) {
                            Log.e("senderid", String.valueOf(senderid));
                            Intent intent = new Intent(Dashboard.this, ChatWindow.class);
                            intent.putExtra("strType", "0");
                            intent.putExtra("senderid", senderid);
                            intent.putExtra("chatdetails", chatdetails);
                            intent.putExtra("entrydate", entrydate);
                            intent.putExtra("userid", user_id);
                            intent.putExtra("arrSenderid", userInfo.getlong());
                            intent.putExtra("usertype", usertype);
                            intent.putExtra("imageData", imageData);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        new AlertDialog.Builder(Dashboard.this)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        e.printStackTrace();
                    }
                }
            }
        }, params2).execute(Base_url_service.Success_Neet + Base_url_service.w_showchate);
    }
}
