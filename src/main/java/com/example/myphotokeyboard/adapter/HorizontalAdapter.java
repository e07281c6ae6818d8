/*
 * Shows a row of labelled buttons whose first five positions get distinct background drawables. A
 * click on any button calls gridLayoutClick with its position on the static SimpleIME.ims keyboard
 * service.
 */
package com.example.myphotokeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.myphotokeyboard.R;
import com.example.myphotokeyboard.SimpleIME;

import java.util.ArrayList;

public class HorizontalAdapter extends BaseAdapter {

	Context mContext = null;
	ArrayList<String> ButtonName ;

	private LayoutInflater infalter;

	static class ViewHolder {

		protected Button btn;
	}

	public HorizontalAdapter(Context context, ArrayList<String> fontsname) {

		this.mContext = context;
		this.ButtonName = fontsname;
		infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return ButtonName.size();
	}

	@Override
	public String getItem(int position) {
		return ButtonName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.cutom_grid_item, null);
			final ViewHolder holder = new ViewHolder();
			holder.btn = convertView.findViewById(R.id.btnItemForCustomGrid);
			
			convertView.setTag(holder);
			
		}
		final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();
		finalViewHolder.btn.setText(ButtonName.get(i));
		
		// Positions 5 and up set no background. A recycled view therefore keeps the one from its
		// earlier position. For example, a view first bound at position 2 still shows lay3.
		switch (i) {
		case 0:
			finalViewHolder.btn.setBackgroundResource(R.drawable.lay1);
			break;
		case 1:
			finalViewHolder.btn.setBackgroundResource(R.drawable.lay2);
			break;
		case 2:
			finalViewHolder.btn.setBackgroundResource(R.drawable.lay3);
			break;
		case 3:
			finalViewHolder.btn.setBackgroundResource(R.drawable.lay4);
			break;
		case 4:
			finalViewHolder.btn.setBackgroundResource(R.drawable.lay5);
			break;
		default:
			break;
		}
		
		
		// The listener is reset per bind so the captured index matches the position currently
		// shown.
		finalViewHolder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SimpleIME)SimpleIME.ims).gridLayoutClick(i);
				
			}
		});
		
		return convertView;
	}

}
