/*
 * Binds a list of MoreAppItemObject entries to RecyclerView rows, each showing an item's name and
 * image resource.
 */
package com.example.myphotokeyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MoreAppViewAdapter extends RecyclerView.Adapter<MoreAppViewHolders> {
    private Context context;
    private List<MoreAppItemObject> itemList;

    public MoreAppViewAdapter(Context context, List<MoreAppItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public MoreAppViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the inflated row plus the same list reference the adapter binds from.
        return new MoreAppViewHolders(LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_moreapp, null), this.itemList);
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolders holder, int position) {
        // RecyclerView's position indexes the list directly, so it must match the list's current
        // size.
        holder.appName.setText(this.itemList.get(position).getName());
        holder.appPhoto.setImageResource(this.itemList.get(position).getPhoto());
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * False when no active network exists or it is neither connected nor connecting; uses the
     * constructor's context.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)

                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
