/*
 * Runs one server request on a worker thread while a non-cancelable loading dialog covers the
 * screen, then hands the raw reply string to a RequestCallbacks on the UI thread. AsyncTask calls
 * onPreExecute, doInBackground and onPostExecute in that order, so pDialog is created before
 * onPostExecute dismisses it. Only the first execute argument is read, as the URL; the parameter
 * map comes from the constructor.
 */
package com.pelrato.success.json;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrato.success.http_converter.Http_converter;
import com.pelrato.success.interfce.RequestCallbacks;

import java.util.HashMap;

public class Web_Json extends AsyncTask<String,Void,String>{
    HashMap<String, String> postparamtr = new HashMap<>();
    String response = "";
    private final Context activity;
    private final RequestCallbacks requestCallbacks;
    private TransparentProgressDialog pDialog;


    public Web_Json(Context myContext, RequestCallbacks requestCallbacks,
                    HashMap<String, String> postparamsWithoutFile){
        this.activity = myContext;
        this.requestCallbacks = requestCallbacks;
        this.postparamtr = postparamsWithoutFile;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Runs on the worker thread; calling execute() with no arguments fails here, since
        // strings[0] must exist.
        response = new Http_converter().serverData(strings[0],postparamtr);

        return response;

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new TransparentProgressDialog(activity);
        pDialog.setTitle("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

    }
    @Override
    protected void onPostExecute(String resonse) {

        super.onPostExecute(resonse);

        // A screen destroyed meanwhile (closed or rotated) has already lost the dialog's window.
        if (!(activity instanceof Activity && ((Activity) activity).isDestroyed()))
            pDialog.dismiss();


        Log.e("resonse====",resonse);
        requestCallbacks.success(resonse);


    }
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
