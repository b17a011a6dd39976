/*
 * Shows a fixed grid of eight dashboard tiles, each with a label and an image taken from two lists
 * at the same position. Labels and image addresses past the end of their lists are caught. The
 * label then stays empty and no image is loaded, so the lists may be shorter than eight. Images
 * are fetched by Picasso from the address string, and load failures are swallowed. Tile taps are
 * registered but do nothing.
 */
package com.pelrato.success.dashboard;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelrato.success.Database.DatabaseHelper;
import com.pelrato.success.R;
import com.pelrato.success.preferences.UserInfo;

import java.util.ArrayList;

public class newDashBoardCustomAdapter extends RecyclerView.Adapter<newDashBoardCustomAdapter.ViewHolder> {

    Activity context;
    ArrayList<String> item_name;
    ArrayList<String> item_image_path;
    ArrayList<String> Fromdate,Month,Todate,receiptno,Paid,Reason,feedate,status,UserType,leaveid;
    String msg,results,error;
    private LayoutInflater inflater;
    int listresponse;
    UserInfo userInfo;
    NotificationManager notificationManager;

    String strschoolid,strstudentid,strusertype,order_id="",salt="",api_key="",selectedFromList;
    DatabaseHelper db;

    /**
     * Only the context and the two lists are stored here. The inflater must be created now because
     * onCreateViewHolder depends on it.
     */
    public newDashBoardCustomAdapter(Activity context, ArrayList<String> item_name, ArrayList<String> item_image_path) {
        this.context=context;
        this.item_name=item_name;
        this.item_image_path=item_image_path;
        inflater = (LayoutInflater) context. getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.dashlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        userInfo = new UserInfo(context);
        db = new DatabaseHelper(context);

            // If the name list is shorter than the position, the index exception sets an empty
            // label instead of failing the bind. With five names, tiles 5 to 7 show no text.
            try {

                    holder.myTextView.setText(item_name.get(position));

                    }catch (Exception e){
            holder.myTextView.setText("");
            }
                // The address stays an empty string when the list has no entry at this position.
                // The null check lets that through, and the catch below absorbs anything Picasso
                // throws.
                String item_image_url = "";
                try {
                        item_image_url = item_image_path.get(position);
                    }catch (Exception e){

                        }
                if (item_image_url != null) {

                        try {

                             Log.e("item_image_url=", item_image_url);
                             // Picasso loads into the tile's image view asynchronously. A recycled
                             // tile keeps its old picture until the new one arrives.
                             Picasso.with(context).load(item_image_url).into(holder.myImageView);
                            }catch (Exception E){

                             }
                         }



        holder.dash_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is fixed at eight, whatever the list sizes, which is why both lookups above
        // are wrapped in catches.
        return 8;
    }


  /**
   * Only the label, image and container are looked up from the dashlist layout. The holder's other
   * fields are never assigned here.
   */
  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      TextView myTextView,notifycount;
      ImageView myImageView;
      LinearLayout dash_layout,toolbar_linear_layout;
      ArrayList<String> modelist;
      ArrayList<String> modeid;
      ArrayList<String> classidlist;
      ArrayList<String> worldlist;
      RecyclerView listappdash;
      SharedPreferences pref;
      UserInfo userInfo;
      String stryearid="",strschoolid,strusertype="",strschoolname,strstudentid,regmobileno;
      View v;
      int countusertype = 0,strstaffid=0;
      String userid = "";
      boolean isParent = false, isTeacher=false,isAdmin=false;

      public ViewHolder(View itemView) {
          super(itemView);
          myTextView = itemView.findViewById(R.id.dash_text);
          myImageView = itemView.findViewById(R.id.dash_image);
          dash_layout = itemView.findViewById(R.id.dash_layout);

      }

      @Override
      public void onClick(View view) {

      }
  }

}
