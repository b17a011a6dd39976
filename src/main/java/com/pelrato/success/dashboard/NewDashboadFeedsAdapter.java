/*
 * Shows notification feed rows built from parallel string lists, and fetches details when a row is
 * tapped. Each row reads title, description, date and flag at the same position from separate
 * lists, and the row count comes from the date list, so every list must be at least that long. A
 * tap sends the company id, the row's entry from feeds_heading and the user id through Web_Json to
 * the notification-detail address. On success it opens DashboardReadnews_event with that detail.
 * Load_newsdetails fetches the notification list the same way and opens NoticeEvents with it. The
 * fields msg, results and error are shared by both response handlers.
 */
package com.pelrato.success.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrato.success.R;
import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.dashboard.eventandnews.DashboardReadnews_event;
import com.pelrato.success.dashboard.eventandnews.NoticeEvents;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.preferences.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDashboadFeedsAdapter extends RecyclerView.Adapter<NewDashboadFeedsAdapter.ViewHolder> {

    Activity context;
    ArrayList<String> feeds_title;
    ArrayList<String> feeds_discription;
    ArrayList<String> feeds_date;
    ArrayList<String> feeds_heading;
    ArrayList<String> feeds_logo;
    ArrayList<String> flaglist;
    /**
     * Each response handler overwrites these with the last parsed element's values.
     * Load_newsdetails reads error again after its loop ends.
     */
    String msg, results, error;
    private LayoutInflater inflater;
    int listresponse;
    UserInfo userInfo;

    /**
     * The argument order (date, heading, description, title, flags) differs from the field order.
     * feeds_heading holds the ids sent to the server on a tap, not displayed text.
     */
    public NewDashboadFeedsAdapter(ArrayList<String> feeds_date, ArrayList<String> feeds_heading, ArrayList<String> feeds_discription, ArrayList<String> feeds_title, ArrayList<String> flaglist, Activity context) {
        this.feeds_date = feeds_date;
        this.feeds_heading = feeds_heading;
        this.feeds_discription = feeds_discription;
        this.feeds_title = feeds_title;
        this.flaglist = flaglist;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.feedslayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A fresh UserInfo is built on each bind. The click listener reads this field when the tap
        // happens, so it uses whichever instance was built last.
        userInfo = new UserInfo(context);

        holder.txtmaintitle.setText(feeds_title.get(position));
        holder.txtdiscription.setText(feeds_discription.get(position));
        holder.txtdate.setText("Posted on : " + feeds_date.get(position));
        // Brackets are stripped first, so "[0]" and "0" both match. For example, "[1]" becomes "1"
        // and picks the open-envelope icon with a gray title. Any other flag value leaves the icon
        // and colours that the recycled holder last had.
        if (flaglist.get(position).replace("[","").replace("]","").equalsIgnoreCase("0")){
            holder.imgnotifclick.setImageResource(R.drawable.mail);
            holder.txtmaintitle.setTextColor(Color.RED);
            holder.txtdate.setTextColor(Color.BLACK);
        }
        else if (flaglist.get(position).replace("[","").replace("]","").equalsIgnoreCase("1")){
            holder.imgnotifclick.setImageResource(R.drawable.open_env);
            holder.txtmaintitle.setTextColor(Color.GRAY);
            holder.txtdate.setTextColor(Color.BLACK);
        }

        // The listener captures this bind's position, so a tap always asks for the id at that
        // index in feeds_heading.
        holder.ln_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id list counts as having no connection: a toast is shown and no request
                // is sent.
                if (feeds_heading.isEmpty()) {
                    Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> postdata = new HashMap<String, String>();
                    postdata.put("compid", String.valueOf(userInfo.getCompid()));
                    postdata.put("id", feeds_heading.get(position));
                    postdata.put("userid", String.valueOf(userInfo.UserId()));
                    new Web_Json(context, new RequestCallbacks() {
                        @Override
                        public void success(String result) {
                            parseResponsefordetail(result);
                        }

                        private void parseResponsefordetail(String result) {
                            // A null reply is dropped without any dialog or navigation.
                            if (result == null)
                                return;
                            try {
                                // The response must be a JSON array of objects. Each object needs
                                // error, message and result, and a success also title,
                                // notification and postdate. A missing key throws inside the
                                // inner catch and skips only that element.
                                JSONArray arryJsonObject = new JSONArray(result);
                                // Each array element is handled on its own. An array holding two
                                // success objects starts the detail screen twice, and an error
                                // element next to a success one shows both a dialog and the
                                // screen.
                                for (int i = 0; i < arryJsonObject.length(); i++) {
                                    JSONObject json;
                                    try {
                                        json = arryJsonObject.getJSONObject(i);
                                        error = json.getString("error");
                                        msg = json.getString("message");
                                        results = json.getString("result");
                                        // The check is a case-sensitive substring test. "true"
                                        // triggers the alert that shows the element's result text,
                                        // while "false" or "True" fall through to the success
                                        // branch.
                                        if (error.contains("true")) {
                                            new AlertDialog.Builder(context)
                                                    .setTitle("")
                                                    .setMessage(results)
                                                    .setPositiveButton(android.R.string.ok, new
                                                            DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            })
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .show();
                                        } else {
                                            // These keys are read only on success. If one is
                                            // missing, the exception is caught below and that
                                            // element opens nothing.
                                            String title = json.getString("title");
                                            String notification = json.getString("notification");
                                            String postdates = json.getString("postdate");

                                            Intent i_com = new Intent(context, DashboardReadnews_event.class);
                                            i_com.putExtra("subject", title);
                                            i_com.putExtra("description", notification);
                                            i_com.putExtra("date", postdates);
                                            context.startActivity(i_com);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                // This is reached only when the whole reply is not a JSON array.
                                // Errors inside a single element never get here because the inner
                                // catch takes them.
                                new AlertDialog.Builder(context)
                                        .setTitle("")
                                        .setMessage("OOpss something went wrong, please try again later")
                                        .setPositiveButton(android.R.string.ok, new
                                                DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                                e.printStackTrace();
                            }
                        }
                    }, postdata).execute(Base_url_service.Success_Neet + Base_url_service.w_notificationdetail);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the date list alone. The title, description and flag lists are indexed
        // with the same positions and must not be shorter.
        return feeds_date.size();
    }

    /**
     * Holds the views of one feedslayout row. The notification icon is forced visible on creation,
     * since every bind sets its image from the flag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View v;
        ImageView myImageView, imgnotifclick;
        TextView txtmaintitle, txtdiscription, txtdate, notifycount;
        LinearLayout ln_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            myImageView = itemView.findViewById(R.id.imgicon);
            txtmaintitle = itemView.findViewById(R.id.txtmaintitle);
            txtdiscription = itemView.findViewById(R.id.txtdiscription);
            txtdate = itemView.findViewById(R.id.txtdate);
            ln_layout = itemView.findViewById(R.id.ln_layout);
            imgnotifclick = itemView.findViewById(R.id.imgnotifclick);
            imgnotifclick.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Requests the notification list for the stored company id alone. It gathers sno,
     * notification, postdate, flag and id from each successful element into five new lists, then
     * opens NoticeEvents with them as extras.
     */
    private void Load_newsdetails() {
        ArrayList<String> entrydatelist = new ArrayList<String>();
        ArrayList<String> subjectlist = new ArrayList<String>();
        ArrayList<String> descriptionlist = new ArrayList<String>();
        ArrayList<String> flaglist = new ArrayList<String>();
        ArrayList<String> idlist = new ArrayList<String>();

        flaglist.clear();
        idlist.clear();
        entrydatelist.clear();
        descriptionlist.clear();
        subjectlist.clear();
        userInfo = new UserInfo(context);
        HashMap<String, String> postdata = new HashMap<String, String>();
        postdata.put("compid", String.valueOf(userInfo.getCompid()));
        new Web_Json(context, new RequestCallbacks() {
            @Override
            public void success(String result) {
                parseResponsefornews(result);
            }

            // A null reply does nothing, and no alert is shown for it.
            private void parseResponsefornews(String result) {
                if (result != null) {
                    try {
                        JSONArray arryJsonObjecttrend = new JSONArray(result);
                        for (int i = 0; i < arryJsonObjecttrend.length(); i++) {
                            JSONObject json;
                            try {
                                json = arryJsonObjecttrend.getJSONObject(i);
                                error = json.getString("error");
                                // Error elements only record message and result in the shared
                                // fields. Nothing is shown to the user for them.
                                if (error.contains("true")) {
                                    msg = json.getString("message");
                                    results = json.getString("result");
                                } else {

                                    // The subject list is filled from the "sno" key, not from a
                                    // title key.
                                    subjectlist.add(json.getString("sno"));
                                    descriptionlist.add(json.getString("notification"));
                                    entrydatelist.add(json.getString("postdate"));
                                    flaglist.add(json.getString("flag"));
                                    idlist.add(json.getString("id"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // This tests error as left by the last element that set it. If the final
                        // element reports "true", no screen opens even when earlier elements added
                        // rows.
                        if (!error.contains("true")) {
                            Intent i_com = new Intent(context, NoticeEvents.class);
                            // Each ArrayList<String> goes in as a Serializable extra, so
                            // NoticeEvents must read the lists back under these same five keys.
                            i_com.putExtra("entrydatelist", entrydatelist);
                            i_com.putExtra("subjectlist", subjectlist);
                            i_com.putExtra("descriptionlist", descriptionlist);
                            i_com.putExtra("flaglist", flaglist);
                            i_com.putExtra("idlist", idlist);
                            context.startActivity(i_com);
                        }
                    } catch (JSONException e) {
                        new AlertDialog.Builder(context)
                                .setTitle("")
                                .setMessage("OOpss something went wrong, please try again later")
                                .setPositiveButton(android.R.string.ok, new
                                        DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                        e.printStackTrace();
                    }
                }
            }
        }, postdata).execute(Base_url_service.Success_Neet + Base_url_service.w_notificationlist);
    }

}
