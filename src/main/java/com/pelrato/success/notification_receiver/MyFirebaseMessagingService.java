/*
 * Receives Firebase data messages and turns each one into a grouped inbox-style notification, or
 * into a login toast when the user is logged out. onMessageReceived copies the payload keys into
 * instance fields, builds fresh UserInfo and DatabaseHelper objects, then calls sendNotification,
 * which reads those fields, so they must be set first. sendNotification picks a branch by
 * subtitle, records the type in UserInfo, raises the pending count kept by Recivecount, appends
 * the title and body to two static lists and reposts one notification under a fixed id.
 * Load_newsdetails separately fetches a notification list over the network and opens NoticeEvents
 * with it.
 */
package com.pelrato.success.notification_receiver;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrato.success.Database.DatabaseHelper;
import com.pelrato.success.R;
import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.dashboard.Dashboard;
import com.pelrato.success.dashboard.eventandnews.NoticeEvents;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.preferences.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final int NOTIFICATION_ID = 3;

    String type;
    String title = "";
    String message = "";
    String subtitle = "";
    String nick = "";
    NotificationManager manager;
    Notification myNotication;
    int readflag = 0;
    int mNumber;

    /**
     * notificationCount is the stored list size before the new entry; noticecount is that plus
     * one, the figure shown in the inbox summary.
     */
    int notificationCount,noticecount;

    /**
     * Static, so titles and bodies build up across messages and service instances for as long as
     * the process lives. Entry i here pairs with entry i of the message list, and both lists are
     * cleared together when the pending count reads 0.
     */
    static ArrayList<String> notificationslist = new ArrayList<>();
    static ArrayList<String> notificationsmessagelist = new ArrayList<>();

    /**
     * Returns a value from 100 to 900099 inclusive: nextInt(900000) yields 0 to 899999, and 100 is
     * added.
     */
    private static int getRequestCode() {
        Random rand = new Random();
        return 100 + rand.nextInt(900000);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Reads only the data map; a key missing from it leaves the matching field null.
        Map<String, String> params = remoteMessage.getData();
        Log.d("firebasedata", String.valueOf(params));
        title = params.get("text");
        title = params.get("title");
        message = params.get("body");
        nick = params.get("nick");
        room = params.get("room");
        date = params.get("date");
        // A message without "subtitle" matches no branch in sendNotification and is ignored.
        subtitle = params.get("subtitle");
        type = params.get("type");

        // userInfo must be assigned before sendNotification, which uses it to read the login
        // state. A new instance is built for every message.
        userInfo = new UserInfo(getApplicationContext());
        db = new DatabaseHelper(this);
        // id is read again from the database on every message.
        id = db.getdataid();

        sendNotification(title, message);
    }

    /**
     * Requires API 26; sendNotification calls it only behind the matching SDK check. Creating a
     * channel whose id already exists does not add a second one, so calling this on every message
     * keeps a single channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void makeNotificationChannel(String id, String name, int importance)
    {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    // Shows a notification for the given subtitle type only when the user is logged in; otherwise shows a toast.
    private void sendNotification(String tittle, String messageBody) {
        strlogin = userInfo.getlogoutstate();
        // On API 26 and above, the builders' "CHANNEL_1" id must name an existing channel, so the
        // channel is created before any branch builds a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "CHANNEL_1";
            String CHANNEL_NAME = "Example channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            makeNotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        }
        // Fetched here because below API 26 makeNotificationChannel is not called and manager
        // would otherwise be unset.
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Matching is case-insensitive on "download", "common", "chat" and "job". Any other
        // subtitle, or none, posts nothing and shows no toast.
        if ("download".equalsIgnoreCase(subtitle)) {
            if ((strlogin != "") && (!(strlogin.equals("Logout"))) && (!strlogin.isEmpty()) && (!strlogin.equals(null))) {
                // Records the message type, and the nick on the next line, in UserInfo. The chat
                // branch stores both as well, while common and job store only the type.
                userInfo.setlat("download");
                userInfo.setlong(nick);

                Intent intent = new Intent(this, Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT makes all four branches share one
                // PendingIntent for Dashboard. Each post updates that PendingIntent instead of
                // adding another.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_1")
                        .setSmallIcon(R.drawable.notification)
                        .setColor(getResources().getColor(R.color.red));
                // Every branch uses id 11, so each post replaces the visible notification. That is
                // why the inbox below replays the whole stored history and not only the new
                // message.
                int mNotifyId = 11;
                // Worked case: with a pending count of 0, oldcount is 0 and newcount is 1, so the
                // lists are cleared and this message starts a new group. With a count of 3,
                // newcount is 4 and the lists keep their entries.
                int oldcount = Recivecount.getPendingNotificationsCount();
                int newcount = 1 + Recivecount.getPendingNotificationsCount();
                Recivecount.setPendingNotificationsCount(newcount);
                mNumber = newcount;
                if (oldcount == 0) {
                    notificationslist.clear();
                    notificationsmessagelist.clear();
                }
                // The later setContentTitle and setContentText calls replace the first pair, so
                // the collapsed notification shows the incoming title and body rather than the
                // count text.
                notificationBuilder.setTicker("Success Neeti")
                        .setContentTitle("PelraTo Notification")
                        .setContentText("You have " + mNumber + " new notification ")
                        .setContentTitle(tittle)
                        .setContentText(messageBody)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                // Counted before the new entry is added, so noticecount already includes it. With
                // two stored titles the summary reads "You have 3 Notifications.", and the loop
                // then draws three title/body pairs, six lines in all.
                notificationCount = notificationslist.size();
                noticecount = notificationCount + 1;
                inboxStyle.setBigContentTitle("PelraTo - Notification");
                inboxStyle.setSummaryText("You have " + noticecount + " Notifications.");

                notificationslist.add(tittle);
                notificationsmessagelist.add(messageBody);

                // Each stored entry adds two lines: the bold title followed by two spaces and a
                // colon, then the body.
                for (int i = 0; i < notificationslist.size(); i++) {
                    inboxStyle.addLine(makeNotificationLine(
                            notificationslist.get(i),
                            ":"));
                    inboxStyle.addLine(notificationsmessagelist.get(i));
                }

                notificationBuilder.setStyle(inboxStyle);
                myNotication = notificationBuilder.getNotification();

                // FLAG_AUTO_CANCEL repeats what setAutoCancel(true) already set; FLAG_SHOW_LIGHTS
                // asks for the notification light.
                myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
                myNotication.flags |= Notification.FLAG_SHOW_LIGHTS;
                // These extras are added after the PendingIntent was created, so they go only with
                // the broadcast of this intent, not with a tap on the notification.
                intent.putExtra("badge_count", noticecount);
            intent.putExtra("badge_count_package_name", "com.pelrato.success");
            sendBroadcast(intent);
            manager.notify(mNotifyId, myNotication);
            } else {
                // onMessageReceived runs off the main thread, so the toast is posted to the main
                // looper.
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Login for view Download Notification...", Toast.LENGTH_SHORT).show();

                    }
                });
            }}
            else if ("common".equalsIgnoreCase(subtitle)) {
            // Same steps as the download branch, except that no nick is stored and the expanded
            // title string differs.
            if ((strlogin != "") && (!(strlogin.equals("Logout"))) && (!strlogin.isEmpty()) && (!strlogin.equals(null))) {
                userInfo.setlat("common");
                // setlat is called a second time here so that its return value can be logged.
                Log.d("noti", userInfo.setlat("common"));

                Intent intent = new Intent(this, Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_1")
                        .setSmallIcon(R.drawable.notification)
                        .setColor(getResources().getColor(R.color.red));
                int mNotifyId = 11;
                int oldcount = Recivecount.getPendingNotificationsCount();
                int newcount = 1 + Recivecount.getPendingNotificationsCount();
                Recivecount.setPendingNotificationsCount(newcount);
                mNumber = newcount;
                if (oldcount == 0) {
                    notificationslist.clear();
                    notificationsmessagelist.clear();
                }
                notificationBuilder.setTicker("Success Neeti")
                        .setContentTitle("PelraTo Notification")
                        .setContentText("You have " + mNumber + " new notification ")
                        .setContentTitle(tittle)
                        .setContentText(messageBody)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                notificationCount = notificationslist.size();
                noticecount = notificationCount + 1;
                inboxStyle.setBigContentTitle("Success Neeti - Notification");
                inboxStyle.setSummaryText("You have " + noticecount + " Notifications.");

                notificationslist.add(tittle);
                notificationsmessagelist.add(messageBody);

                for (int i = 0; i < notificationslist.size(); i++) {
                    inboxStyle.addLine(makeNotificationLine(
                            notificationslist.get(i),
                            ":"));
                    inboxStyle.addLine(notificationsmessagelist.get(i));
                }

                notificationBuilder.setStyle(inboxStyle);
                myNotication = notificationBuilder.getNotification();

                myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
                myNotication.flags |= Notification.FLAG_SHOW_LIGHTS;
                intent.putExtra("badge_count", noticecount);
                intent.putExtra("badge_count_package_name", "com.pelrato.success");
                sendBroadcast(intent);

                manager.notify(mNotifyId, myNotication);

            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Login for view Notification...", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        } else if ("chat".equalsIgnoreCase(subtitle)) {
            // Same steps as the download branch; the nick is stored and also logged.
            if ((strlogin != "") && (!(strlogin.equals("Logout"))) && (!strlogin.isEmpty()) && (!strlogin.equals(null))) {
                userInfo.setlat("chat");
                userInfo.setlong(nick);
                Log.d("nick", nick);

                Intent intent = new Intent(this, Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_1")
                        .setSmallIcon(R.drawable.notification)
                        .setColor(getResources().getColor(R.color.red));
                int mNotifyId = 11;
                int oldcount = Recivecount.getPendingNotificationsCount();
                int newcount = 1 + Recivecount.getPendingNotificationsCount();
                Recivecount.setPendingNotificationsCount(newcount);
                mNumber = newcount;
                if (oldcount == 0) {
                    notificationslist.clear();
                    notificationsmessagelist.clear();
                }
                notificationBuilder.setTicker("Success Neeti")
                        .setContentTitle("PelraTo Notification")
                        .setContentText("You have " + mNumber + " new notification ")
                        .setContentTitle(tittle)
                        .setContentText(messageBody)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                notificationCount = notificationslist.size();
                noticecount = notificationCount + 1;
                inboxStyle.setBigContentTitle("PelraTo - Notification");
                inboxStyle.setSummaryText("You have " + noticecount + " Notifications.");

                notificationslist.add(tittle);
                notificationsmessagelist.add(messageBody);

                for (int i = 0; i < notificationslist.size(); i++) {
                    inboxStyle.addLine(makeNotificationLine(
                            notificationslist.get(i),
                            ":"));
                    inboxStyle.addLine(notificationsmessagelist.get(i));
                }

                notificationBuilder.setStyle(inboxStyle);
                myNotication = notificationBuilder.getNotification();

                myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
                myNotication.flags |= Notification.FLAG_SHOW_LIGHTS;
                intent.putExtra("badge_count", noticecount);
                intent.putExtra("badge_count_package_name", "com.pelrato.success");
                sendBroadcast(intent);

                manager.notify(mNotifyId, myNotication);

            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Login for view Chat...", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        }
        else if ("job".equalsIgnoreCase(subtitle)) {
            if ((strlogin != "") && (!(strlogin.equals("Logout"))) && (!strlogin.isEmpty()) && (!strlogin.equals(null))) {
                // Job messages store only the type; the nick is not saved.
                userInfo.setlat("job");

                Intent intent = new Intent(this, Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_1")
                        .setSmallIcon(R.drawable.notification)
                        .setColor(getResources().getColor(R.color.red));
                int mNotifyId = 11;
                int oldcount = Recivecount.getPendingNotificationsCount();
                int newcount = 1 + Recivecount.getPendingNotificationsCount();
                Recivecount.setPendingNotificationsCount(newcount);
                mNumber = newcount;
                if (oldcount == 0) {
                    notificationslist.clear();
                    notificationsmessagelist.clear();
                }
                notificationBuilder.setTicker("Success Neeti")
                        .setContentTitle("PelraTo Notification")
                        .setContentText("You have " + mNumber + " new notification ")
                        .setContentTitle(tittle)
                        .setContentText(messageBody)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                notificationCount = notificationslist.size();
                noticecount = notificationCount + 1;
                inboxStyle.setBigContentTitle("PelraTo - Notification");
                inboxStyle.setSummaryText("You have " + noticecount + " Notifications.");

                notificationslist.add(tittle);
                notificationsmessagelist.add(messageBody);

                for (int i = 0; i < notificationslist.size(); i++) {
                    inboxStyle.addLine(makeNotificationLine(
                            notificationslist.get(i),
                            ":"));
                    inboxStyle.addLine(notificationsmessagelist.get(i));
                }

                notificationBuilder.setStyle(inboxStyle);
                myNotication = notificationBuilder.getNotification();

                myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
            myNotication.flags |= Notification.FLAG_SHOW_LIGHTS;
            intent.putExtra("badge_count", noticecount);
            intent.putExtra("badge_count_package_name", "com.pelrato.success");
            sendBroadcast(intent);

            manager.notify(mNotifyId, myNotication);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Login for view Job Notification...", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        }
    }

    /**
     * One StyleSpan instance is shared by every line this service builds.
     */
    private final StyleSpan mBoldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Builds "headline  line" with only the headline in bold. For example, headline "Exam" and
     * line ":" give "Exam  :" with characters 0 to 4 bold. A null or empty headline yields just
     * the line, unstyled.
     */
    private SpannableString makeNotificationLine(String headline, String line) {
        SpannableString spannableString;
        if (headline != null && headline.length() > 0) {
            spannableString = new SpannableString(String.format("%s  %s", headline, line));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the bold
            // style.
            spannableString.setSpan(mBoldSpan, 0, headline.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(line);
        }
        return spannableString;
    }

    /**
     * Sends compid and userid with a request to the notification list address through Web_Json. On
     * success it parses the reply and starts NoticeEvents with the collected columns.
     */
    private void Load_newsdetails() {
        ArrayList<String> entrydatelist = new ArrayList<>();
        ArrayList<String> subjectlist = new ArrayList<>();
        ArrayList<String> descriptionlist = new ArrayList<>();
        ArrayList<String> flaglist = new ArrayList<>();
        ArrayList<String> idlist = new ArrayList<>();

        flaglist.clear();
        idlist.clear();
        entrydatelist.clear();
        descriptionlist.clear();
        subjectlist.clear();

        userInfo = new UserInfo(MyFirebaseMessagingService.this);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("compid", String.valueOf(userInfo.getCompid()));
        hashMap.put("userid", String.valueOf(userInfo.UserId()));

        new Web_Json(MyFirebaseMessagingService.this, new RequestCallbacks() {
            // Callback fields that each array element overwrites, so after the loop error holds
            // the value from the last element.
            String results;
            String error;
            String msg;

            @Override
            public void success(String Response) {
                ParseResponsefornews(Response);
            }

            private void ParseResponsefornews(String response) {
                try {
                    // A null reply does nothing: it starts no activity and shows no dialog.
                    if (response != null) {

                        // The reply must be a JSON array; any other body throws JSONException and
                        // reaches the alert below.
                        JSONArray responseArray = new JSONArray(response);
                        for (int i = 0; i < responseArray.length(); i++) {
                            try {
                                JSONObject responsejsonObject = responseArray.getJSONObject(i);
                                error = responsejsonObject.getString("error");

                                // An element whose error text contains "true" is a failure record
                                // carrying message and result; any other element is a notification
                                // row.
                                if (error.contains("true")) {
                                    msg = responsejsonObject.getString("message");
                                    results = responsejsonObject.getString("result");

                                } else {
                                    // Each row appends to the five lists in this order. A row that
                                    // throws partway is skipped by the catch below, and any
                                    // appends it already made are kept.
                                    subjectlist.add(responsejsonObject.getString("title"));
                                    descriptionlist.add(responsejsonObject.getString("notification"));
                                    entrydatelist.add(responsejsonObject.getString("postdate"));
                                    flaglist.add(responsejsonObject.getString("flag"));
                                    idlist.add(responsejsonObject.getString("id"));

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Decided by the last element's error value, so a trailing failure record
                        // stops the launch even when earlier rows parsed.
                        if (!error.contains("true")) {
                            Intent intent = new Intent(MyFirebaseMessagingService.this, NoticeEvents.class);
                            // The five lists go as Serializable ArrayList extras, each under the
                            // name of its list variable.
                            intent.putExtra("entrydatelist", entrydatelist);
                            intent.putExtra("subjectlist", subjectlist);
                            intent.putExtra("descriptionlist", descriptionlist);
                            intent.putExtra("flaglist", flaglist);
                            intent.putExtra("idlist", idlist);
                            startActivity(intent);

                        }
                    }

                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MyFirebaseMessagingService.this);
                    alert.setTitle("");
                    alert.setMessage("OOpss something went wrong, please try again later");
                    alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    alert.setIcon(android.R.drawable.ic_dialog_alert);
                    alert.show();
                    e.printStackTrace();
                }


            }
        }, hashMap).execute(Base_url_service.Success_Neet + Base_url_service.w_notificationlist);
    }
    DatabaseHelper db;
    /**
     * In this multi-variable declaration only strusertype gets the "" initializer; stremail,
     * strusername and strlogin start null, and strlogin is set in sendNotification.
     */
    String stremail,strusername,strlogin,strusertype = "";
    UserInfo userInfo;
    String sighn;
    int id;
    String Schoolname,userType,userid,result,room,date;

    String classlist,sectionlist,namelist,Schoolnamelist,yearidlist,yearid,studentid,isparent,isteacher,
            isadmin,isparentlist,isteacherlist,isadminlist,studentidlist,schoolid,schoolidlist,msg,error;
}
