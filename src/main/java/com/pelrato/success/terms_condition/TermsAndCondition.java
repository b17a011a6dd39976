/*
 * Shows the terms and conditions as a one-column list filled from a web service, with the same
 * flow as the signup variant but no registration hop on exit. onCreate builds the views in setGui,
 * creates the empty model list, then calls loadterms. loadterms posts a parameter map through
 * Web_Json and passes the response text to parseterms. parseterms rebuilds termsModelList from a
 * JSON array and binds a new TermsconditionAdapter to it. The header button and the back key both
 * just close the screen.
 */
package com.pelrato.success.terms_condition;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrato.success.R;
import com.pelrato.success.Webservices.Base_url_service;
import com.pelrato.success.education.CartListAdapter;
import com.pelrato.success.education.Item;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.json.Web_Json;
import com.pelrato.success.preferences.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndCondition extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    UserInfo userInfo;
    ImageButton button_back;
    TextView activity_name, user_name_ac;
    FrameLayout coordinatorLayout;
    LinearLayout emptyview;
    LinearLayout lay_parent, lay_personal;
    RecyclerView recyclerView;
    private List<Item> cartList;
    private RecyclerView list_menu_items;
    private CartListAdapter mAdapter;

    List<TermsModel> termsModelList;
    TermsModel termsModel;
    String strType;
    ArrayList<String> menu_id_list;
    ArrayList<String> menu_item_list;
    ArrayList<String> menu_item_name_list;
    RecyclerView.Adapter recyclerViewadapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setGui must precede loadterms, because parsing uses list_menu_items.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_terms);
        setGui();
        // The list must exist before loadterms, since parseterms clears it first and then fills
        // it.
        termsModelList = new ArrayList<>();
        termsModelList.clear();
        loadterms();
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes directly rather than through onBackPressed; both end the activity without
                // starting another screen.
                TermsAndCondition.this.finish();
            }
        });

    }

    /**
     * Binds the header views, shows the stored user name and sets the list up as a grid of span 1,
     * which lays rows out as one vertical column; this screen has no submit button to hide.
     */
    public void setGui() {
        userInfo = new UserInfo(this);
        activity_name = findViewById(R.id.activity_name);
        activity_name.setText("Privacy And Terms");

        user_name_ac = findViewById(R.id.user_name_ac);
        user_name_ac.setText(userInfo.Username());

        button_back = findViewById(R.id.button_back);
        button_back.setVisibility(View.VISIBLE);

        coordinatorLayout = findViewById(R.id.linearlayout);
        emptyview = findViewById(R.id.empty_view);
        list_menu_items = findViewById(R.id.list_menu_items);
        list_menu_items.setHasFixedSize(true);
        list_menu_items.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Sends userid "0" and compid "21" to the URL joined from Success_Neet and
     * w_TERMSANDCONDITION, and any exception thrown while parsing the response is caught in the
     * callback.
     */
    private void loadterms() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "0");
        params.put("compid", "21");

        new Web_Json(TermsAndCondition.this, new RequestCallbacks() {
            @Override
            public void success(String response) {

                try {
                    parseterms(response);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }, params).execute(Base_url_service.Success_Neet + Base_url_service.w_TERMSANDCONDITION);
    }

    /**
     * Each array element becomes one TermsModel from "sn", "Servicetype" and "Description" unless
     * its "error" text contains "true". For example an element with error "false", sn "2",
     * Servicetype "Terms" adds one row titled "Terms". A null response skips parsing and binds an
     * empty list.
     */
    private void parseterms(String s) {
        termsModelList.clear();
        if (s != null) {

            try {
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    Log.d("length", "length" + array.length());
                    try {
                        JSONObject Jobject = array.getJSONObject(i);
                        boolean error = Jobject.getString("error").contains("true");
                        if (error) {
                            // Error rows still read message and result, but their values are
                            // discarded and no row is added.
                            Jobject.getString("message");
                            Jobject.getString("result");
                        } else {
                            // A missing message or result key throws here, so that element is
                            // dropped before a model is built.
                            Jobject.getString("message");
                            Jobject.getString("result");

                            termsModel = new TermsModel();
                            termsModel.setSrno(Jobject.getString("sn"));
                            termsModel.setTitle(Jobject.getString("Servicetype"));
                            termsModel.setDiscription(Jobject.getString("Description"));

                            termsModelList.add(termsModel);
                        }

                    } catch (JSONException e) {

                        // One malformed element is logged and skipped; the remaining elements are
                        // still parsed.
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {

                // Reached when the response text is not a JSON array; the dialog cannot be
                // cancelled and its OK button closes the activity.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("Uh-Oh something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                TermsAndCondition.this.finish();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
                e.printStackTrace();
            }
        }

        // Runs after every path, so even after a failed parse the list is bound, possibly empty,
        // beneath the dialog.
        recyclerViewadapter = new TermsconditionAdapter(this, termsModelList);
        list_menu_items.setAdapter(recyclerViewadapter);
        recyclerViewadapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed()
    {
        // The default handling already finishes the activity, and finishing again has no further
        // effect.
        super.onBackPressed();
        TermsAndCondition.this.finish();


    }
}
