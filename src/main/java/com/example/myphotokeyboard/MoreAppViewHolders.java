/*
 * Holds one row of the more-apps list and acts as that row's click listener. Every row opens the
 * same store search URI, built from Helper.account_string and the moreapp string, whichever entry
 * was tapped.
 */
package com.example.myphotokeyboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A row of the more-apps list; a tap opens the store's list of the publisher's apps.
 */
public class MoreAppViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView appName;
    public ImageView appPhoto;
    List<MoreAppItemObject> itemList;

    public MoreAppViewHolders(View itemView, List<MoreAppItemObject> itemList) {
        super(itemView);
        this.itemList = itemList;
        appName = itemView.findViewById(R.id.country_name);
        appPhoto = itemView.findViewById(R.id.country_photo);
        // The holder itself handles taps on the whole row.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // The market: URI needs an app that handles it. Without one, startActivity throws
            // ActivityNotFoundException.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Helper.account_string + view.getContext().getString(R.string.moreapp))));
        } catch (ActivityNotFoundException e) {
            // The exception is caught so the tap shows a toast instead of crashing.
            Toast.makeText(view.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
