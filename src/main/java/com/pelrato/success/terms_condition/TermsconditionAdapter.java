/*
 * Turns each TermsModel into a row from terms_lead_item_lists showing its serial number, title and
 * description. It keeps the caller's list itself, not a copy, so getItemCount and binding follow
 * that list, and the caller must notify the adapter after changing it. Holders cache the row's
 * text views so binding only sets text.
 */
package com.pelrato.success.terms_condition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrato.success.R;
import com.pelrato.success.preferences.UserInfo;

import java.util.List;

public class TermsconditionAdapter extends RecyclerView.Adapter<TermsconditionAdapter.ViewHolder> {
    Activity mContext;
    List<TermsModel> termsModelList;
    private LayoutInflater inflater;
    String results, error, msg;
    UserInfo userInfo;

    public TermsconditionAdapter(Activity context, List<TermsModel> termsModelList) {
        mContext = context;
        this.termsModelList = termsModelList;
        // One inflater taken from the activity is reused for every row created.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userInfo = new UserInfo(mContext);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; viewType is
     * ignored, so every row uses the same layout.
     */
    @NonNull
    @Override
    public TermsconditionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = inflater.inflate(R.layout.terms_lead_item_lists, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull TermsconditionAdapter.ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() minus 1 and indexes the shared list directly.
        final TermsModel p = termsModelList.get(position);
        holder.txtsrno.setText(p.getSrno());
        holder.txtmaintitle.setText(p.getTitle());
        // Two spaces are appended to the description, so "Text" shows as "Text  ".
        holder.txtdisp.setText(p.getDiscription()+"  ");


    }

    @Override
    public int getItemCount() {
        return termsModelList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so recycled rows are rebound without
     * searching the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtsrno;
        TextView txtmaintitle;
        TextView txtdisp;
        LinearLayout mainlinearlayout;

        public ViewHolder(View view) {
            super(view);
            txtsrno = view.findViewById(R.id.textview_first);
            txtmaintitle = view.findViewById(R.id.txtjobtitle);
            txtdisp = view.findViewById(R.id.txtdisp);

        }

        @Override
        public void onClick(View v) {


        }
    }
}
