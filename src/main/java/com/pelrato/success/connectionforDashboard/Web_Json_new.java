/*
 * Runs one server request off the main thread and hands the reply to a callback. onPreExecute
 * shows a non-cancellable progress dialog on the given context. doInBackground passes the first
 * execute argument and the stored parameter map to Http_converter.serverData. onPostExecute then
 * closes the dialog, logs the reply and passes it to RequestCallbacks.success on the main thread.
 */
package com.pelrato.success.connectionforDashboard;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrato.success.http_converter.Http_converter;
import com.pelrato.success.interfce.RequestCallbacks;
import com.pelrato.success.json.TransparentProgressDialog;

import java.util.HashMap;

public class Web_Json_new extends AsyncTask<String, Void, String> {

   /**
    * A plain Context is accepted, so onPostExecute can only check for a destroyed screen when this
    * is actually an Activity.
    */
   private final Context activity;
   private TransparentProgressDialog pDialog;
   private final RequestCallbacks requestCallbacks;
   HashMap<String, String> postparamtr = new HashMap<>();
   String response = "";
   public Web_Json_new(Context activity,RequestCallbacks requestCallbacks, HashMap<String, String> postparamtr){
       this.activity = activity;
       this.requestCallbacks = requestCallbacks;
       this.postparamtr = postparamtr;
   }

    @Override
    protected String doInBackground(String... param)
    {
        // Only param[0] is read, so execute must get at least one string; any later arguments are
        // ignored.
        response = new Http_converter().serverData(param[0],postparamtr);
        return response;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is built here on the main thread before the background work starts, so
        // pDialog is always set when onPostExecute dismisses it.
        pDialog = new TransparentProgressDialog(activity);
        pDialog.setTitle("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A screen destroyed meanwhile (closed or rotated) has already lost the dialog's window.
        if (!(activity instanceof Activity && ((Activity) activity).isDestroyed()))
            pDialog.dismiss();

        Log.e("resonse====",result);

        // The callback gets the same string doInBackground returned, unparsed, and runs after the
        // dialog is gone.
        requestCallbacks.success(result);

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

}
