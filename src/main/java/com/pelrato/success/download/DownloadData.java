/*
 * Shows a job's documents as rows of a square image, loaded by Picasso from one URL list, beside
 * the matching name from a parallel list.
 */
package com.pelrato.success.download;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelrato.success.PlainListActivity;

import java.util.ArrayList;

/**
 * Shows a job's document photos, each loaded by Picasso beside its type.
 */
public class DownloadData extends PlainListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null rows lay out the title and the list without an adapter; the custom adapter below
        // fills the list instead.
        setGui("Documents", null);
        final ArrayList<String> arryImages = list("arryImages"), arrayName = list("arrayName");
        // 96 dp turned into pixels, e.g. 192 px at density 2.0.
        final int size = (int) (96 * getResources().getDisplayMetrics().density);
        list_view.setAdapter(new ArrayAdapter<String>(this, 0, arryImages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is built on every call; convertView is not reused.
                LinearLayout row = new LinearLayout(getContext());
                ImageView imageView = new ImageView(getContext());
                TextView txttype = new TextView(getContext());
                row.addView(imageView, new LinearLayout.LayoutParams(size, size));
                row.addView(txttype);
                txttype.setText(arrayName.get(position));
                // An empty URL leaves the image blank instead of asking Picasso to load it.
                if (!arryImages.get(position).isEmpty()) {
                    Picasso.with(getContext()).load(arryImages.get(position)).into(imageView);
                }
                return row;
            }
        });
    }
}
