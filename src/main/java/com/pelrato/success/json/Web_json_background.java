/*
 * Sends one server request on a worker thread without any progress indicator and delivers the
 * reply string to a RequestCallbacks on the UI thread. Only the first execute argument is read, as
 * the URL, and the parameter map is the one passed to the constructor; the flow otherwise matches
 * Web_Json without its dialog.
 */
package com.pelrato.success.json;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrato.success.http_converter.Http_converter;
import com.pelrato.success.interfce.RequestCallbacks;

import java.util.HashMap;

public class Web_json_background extends AsyncTask<String,Void,String>{
    HashMap<String, String> postparamtr = new HashMap<>();
    String response = "";
    private final RequestCallbacks requestCallbacks;
    private ProgressDialog pDialog;

 private Context activity;
    AlertDialog ad;
    AlertDialog.Builder alertdilog;
    boolean bol1;

    public Web_json_background(Context myContext, RequestCallbacks requestCallbacks,
                               HashMap<String, String> postparamsWithoutFile){
        this.activity = myContext;
        this.requestCallbacks = requestCallbacks;
        this.postparamtr = postparamsWithoutFile;
    }

    @Override
    protected String doInBackground(String... strings) {
        response = new Http_converter().serverData(strings[0],postparamtr);

        return response;

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
    @Override
    protected void onPostExecute(String resonse) {

        super.onPostExecute(resonse);


        Log.e("resonse====",resonse);
        // onPostExecute runs on the UI thread, so the callback may update views directly; the
        // reply is logged just before it.
        requestCallbacks.success(resonse);

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
