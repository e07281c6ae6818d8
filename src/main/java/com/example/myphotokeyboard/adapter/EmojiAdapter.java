/*
 * Shows emoji images in an adapter view, with each cell's picture found by drawable resource name,
 * and passes a finger lift on a cell to the keyboard service. The constructor's category code
 * decides which of five click methods on the static SimpleIME.ims instance receives the tapped
 * position. getView inflates or reuses a cell and resolves the image through getResId. It also
 * installs a fresh touch listener that captures that cell's position.
 */
package com.example.myphotokeyboard.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.myphotokeyboard.R;
import com.example.myphotokeyboard.SimpleIME;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {

	Context mContext = null;
	ArrayList<String> iconarr = null;
	ImageView icon;
	private LayoutInflater infalter;   
	/**
	 * Category code from the constructor: 0 through 4 each pick one click method on the keyboard
	 * service, and any other value makes taps do nothing.
	 */
	int items=0;  
	public EmojiAdapter(Context context, ArrayList<String> iconarr,int ms) {
		
		this.mContext = context;
		this.iconarr = iconarr;
		this.items=ms;
		infalter = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return iconarr.size();
	}

	@Override
	public String getItem(int position) {
		return iconarr.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = infalter.inflate(R.layout.emoji_item, null);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon field is overwritten on every bind, so afterwards it points at the image of the
		// most recently bound cell. The holder caches only the background layout.
		icon = convertView.findViewById(R.id.ivItemForEmoji);
		holder.bg = convertView.findViewById(R.id.rlBgForEmoji);
		holder.bg.setBackgroundColor(Color.TRANSPARENT);

		Log.d("position", position+"");

		// A name with no matching drawable gives id 0, and setBackgroundResource(0) clears the
		// image instead of failing.
		icon.setBackgroundResource(getResId(iconarr.get(position), Drawable.class));
		
		
		
		// The listener is replaced on every bind so a recycled cell reports the position it now
		// shows rather than the one it was first built for.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // forward the tap to the keyboard service for the current emoji category
                    if(items == 0)
                    {
                    	((SimpleIME)SimpleIME.ims).clickevent(position);
                    }
                    else if(items == 1)
                    {
                    	((SimpleIME)SimpleIME.ims).clickeventfl(position);
                    }
                    else if(items == 2)
                    {
                    	((SimpleIME)SimpleIME.ims).clickeventfg(position);
                    }
                    else if(items == 3)
                    {
                    	((SimpleIME)SimpleIME.ims).clickeventcar(position);
                    }
                    else if(items == 4)
                    {
                    	((SimpleIME)SimpleIME.ims).clickeventsymbol(position);
                    }
                    
                    break;
                }
                default: {
                    break;
                }

                }
                // Returning true consumes every event from this cell, including the ignored down
                // and move events, so the cell's own click handling never sees them.
                return true;
			}
		});

		return convertView;
	}

	class ViewHolder {

		RelativeLayout bg;
	}

	/**
	 * Looks the name up as a drawable in this app's package through Resources.getIdentifier, which
	 * returns 0 when nothing matches. The Class argument takes no part in the lookup.
	 */
	public int getResId(String variableName, Class<?> c) {

		Resources resources = mContext.getResources();
		final int resourceId = resources.getIdentifier(variableName, "drawable", mContext.getPackageName());
		return resourceId;
	}
}
