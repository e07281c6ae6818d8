/*
 * Shows heart emoji images by drawable resource name and passes a finger lift on a cell to
 * clickeventHeartEmoji on the static SimpleIME.ims service. getView inflates or reuses a cell,
 * resolves its image through getResId and installs a touch listener that captures the position.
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

public class EmojiHeartAdapter extends BaseAdapter {

	Context mContext = null;
	ArrayList<String> iconarr = null;
	ImageView icon;
	private LayoutInflater infalter;   
	/**
	 * Only code 0 forwards taps. With any other constructor value the cells display but do nothing
	 * when touched.
	 */
	int items=0;  
	public EmojiHeartAdapter(Context context, ArrayList<String> iconarr,int ms) {
		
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

		icon = convertView.findViewById(R.id.ivItemForEmoji);
		holder.bg = convertView.findViewById(R.id.rlBgForEmoji);
		holder.bg.setBackgroundColor(Color.TRANSPARENT);

		Log.d("position", position+"");

		// An unmatched name yields id 0, which clears the background instead of throwing.
		icon.setBackgroundResource(getResId(iconarr.get(position), Drawable.class));
		
		
		
		// A new listener on each bind keeps a recycled cell tied to its current position.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if(items == 0)
                    {
                    	((SimpleIME)SimpleIME.ims).clickeventHeartEmoji(position);
                    }
                    
                    break;
                }
                default: {
                    break;
                }

                }
                // Consuming every action stops the view from running its own click or press
                // handling.
                return true;
			}
		});

		return convertView;
	}

	class ViewHolder {

		RelativeLayout bg;
	}

	/**
	 * Resolves the name among this package's drawables and returns 0 when none matches. The Class
	 * parameter is not read.
	 */
	public int getResId(String variableName, Class<?> c) {

		Resources resources = mContext.getResources();
		final int resourceId = resources.getIdentifier(variableName, "drawable", mContext.getPackageName());
		return resourceId;
	}
}
