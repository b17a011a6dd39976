/*
 * Shows the terms and conditions reached from signup as a one-column list filled from a web
 * service. onCreate builds the views in setGui, creates the empty model list, then calls
 * loadterms. loadterms posts a parameter map through Web_Json and passes the response text to
 * parseterms. parseterms rebuilds termsModelList from a JSON array and binds a new
 * TermsconditionAdapter to it. Leaving by the header button or the system back key opens
 * Register_new1_1 and closes this screen.
 */
package com.pelrato.success.terms_condition;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.pelrato.success.loginsection.Register_new1_1;
import com.pelrato.success.preferences.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Signup_TermsAndCondition extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    UserInfo userInfo;
    ImageButton button_back;
    TextView activity_name, user_name_ac;
    FrameLayout coordinatorLayout;
    LinearLayout emptyview,lay_parent, lay_personal;
    RecyclerView recyclerView;
    Button bt_submit;

    private List<Item> cartList;
    private RecyclerView list_menu_items;
    private CartListAdapter mAdapter;
    /**
     * Rows for the list, handed by reference to each TermsconditionAdapter that parseterms
     * creates, so the adapter shows whatever this list holds.
     */
    List<TermsModel> termsModelList;
    TermsModel termsModel;
    String strType;
    ArrayList<String> menu_id_list;
    ArrayList<String> menu_item_list;
    ArrayList<String> menu_item_name_list;
    RecyclerView.Adapter recyclerViewadapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setGui must run before loadterms, because the response handler uses list_menu_items.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_terms);
        setGui();
        // The list must exist before loadterms, since parseterms clears and fills it.
        termsModelList = new ArrayList<>();
        termsModelList.clear();
        loadterms();
        // The header button goes through onBackPressed, so it also returns to Register_new1_1.
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setGui hides bt_submit; if it is shown, this closes the screen without the return to
        // Register_new1_1 that onBackPressed adds.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Signup_TermsAndCondition.this.finish();
            }
        });

    }

    /**
     * Binds the header views, shows the stored user name from UserInfo, hides the submit button
     * and sets the list up as a grid of span 1, which lays rows out as a single vertical column.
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
        bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setVisibility(View.GONE);


        emptyview = findViewById(R.id.empty_view);
        list_menu_items = findViewById(R.id.list_menu_items);
        list_menu_items.setHasFixedSize(true);
        list_menu_items.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Sends userid "0" and compid "21" to the URL joined from Success_Neet and
     * w_TERMSANDCONDITION; the success callback hands the raw response to parseterms.
     */
    private void loadterms() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "0");
        params.put("compid", "21");

        new Web_Json(Signup_TermsAndCondition.this, new RequestCallbacks() {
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
     * Expects a JSON array of objects, each with "error", "message" and "result", plus "sn",
     * "Servicetype" and "Description" when not an error. For example
     * [{"error":"false","message":"m","result":"r","sn":"1","Servicetype":"Privacy","Description":"d"}]
     * yields one row with srno "1". A null response skips parsing and binds an empty list.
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
                        // contains matches any text holding "true", so "true" or "TRUE true" count
                        // as errors while "false" does not; error rows add nothing to the list.
                        boolean error = Jobject.getString("error").contains("true");
                        if (error) {
                            Jobject.getString("message");
                            Jobject.getString("result");
                        } else {
                            // getString throws JSONException when a key is absent, so a row
                            // missing message or result is dropped before any model is built.
                            Jobject.getString("message");
                            Jobject.getString("result");

                            termsModel = new TermsModel();
                            termsModel.setSrno(Jobject.getString("sn"));
                            termsModel.setTitle(Jobject.getString("Servicetype"));
                            termsModel.setDiscription(Jobject.getString("Description"));

                            termsModelList.add(termsModel);
                        }

                    } catch (JSONException e) {

                        // A bad element is only logged; the loop goes on with the next index, so
                        // one broken row does not lose the others.
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {

                // Reached when the whole response is not a JSON array; the dialog cannot be
                // cancelled, so the user must press OK, which closes the activity.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("Uh-Oh something went wrong, please try again later")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Signup_TermsAndCondition.this.finish();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
                e.printStackTrace();
            }
        }

        // Runs on every path, including null input and a failed parse, so the list always gets a
        // fresh adapter over the rows collected so far, possibly none.
        recyclerViewadapter = new TermsconditionAdapter(this, termsModelList);
        list_menu_items.setAdapter(recyclerViewadapter);
        recyclerViewadapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the default back handling, opening the registration screen so backing out of
        // the terms returns the user there.
        startActivity(new Intent(Signup_TermsAndCondition.this, Register_new1_1.class));
        Signup_TermsAndCondition.this.finish();


    }
}
