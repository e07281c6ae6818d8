/*
 * Lists font names, each drawn in its own typeface, next to a checkbox that is checked only for
 * the row whose index equals Utils.CurrentFontStyle. Tapping a name or its checkbox stores that
 * row index in static state and in default shared preferences under "CurrFontStyle". It then
 * rebuilds the list, so exactly the chosen row ends up checked. The names list and
 * Utils.fontFromAsset must line up by index.
 */
package com.example.myphotokeyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myphotokeyboard.R;
import com.example.myphotokeyboard.Utils;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;

public class FontsAdapter extends BaseAdapter {

	Context mContext = null;
	ArrayList<String> fontsName ;
	Typeface typeface;
	SharedPreferences prefs;
	/**
	 * One editor, created in the constructor, is reused for every click. commit() writes
	 * synchronously each time.
	 */
	SharedPreferences.Editor edit;

	private LayoutInflater infalter;

	static class ViewHolder {

		protected TextView Mediumtext;
		protected CheckBox checkbox;
	}

	public FontsAdapter(Context context, ArrayList<String> fontsname) {

		this.mContext = context;
		this.fontsName = fontsname;
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		edit = prefs.edit();
		infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return fontsName.size();
	}

	@Override
	public String getItem(int position) {
		return fontsName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.lang_inflater, null);
			final ViewHolder holder = new ViewHolder();
			holder.Mediumtext = convertView.findViewById(R.id.tvNameForLangItem);
			holder.checkbox = convertView.findViewById(R.id.cbSelLangForLanInflater);
			convertView.setTag(holder);
			
		}
		final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();
		// Row 0 uses the system default face. Every other row loads Utils.fontFromAsset[i] from
		// assets on each bind, so that array needs an entry for every index the list shows.
		if(i ==0)
		{
			finalViewHolder.Mediumtext.setTypeface(Typeface.DEFAULT);
		}
		else
		{	
		typeface =  Typeface.createFromAsset(mContext.getAssets(), Utils.fontFromAsset[i]);
		finalViewHolder.Mediumtext.setTypeface(typeface);
		}
		finalViewHolder.Mediumtext.setText(fontsName.get(i));
		finalViewHolder.Mediumtext.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
		// The checkbox state is always rebuilt from the global selection, never from what the user
		// last toggled on this view.
		if(Utils.CurrentFontStyle == i)
		{
			finalViewHolder.checkbox.setChecked(true);
		}
		else
		{
			finalViewHolder.checkbox.setChecked(false);
		}
		// Returning true keeps the touch from the checkbox. The event is replayed on the text
		// view, so touching the checkbox runs the text's click handler.
		finalViewHolder.checkbox.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				finalViewHolder.Mediumtext.onTouchEvent(event);

				return true;
			}
		});
		finalViewHolder.Mediumtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle is only momentary. notifyDataSetChanged below rebinds from
				// CurrentFontStyle. For example, tapping the already selected row unchecks it
				// here, then the rebind checks it again.
				if (finalViewHolder.checkbox.isChecked())
				{
					
					finalViewHolder.checkbox.setChecked(false);
				}
				else if (!finalViewHolder.checkbox.isChecked())
				{
					
					finalViewHolder.checkbox.setChecked(true);
				}
				
				Utils.flg_lang_change = 0;
				edit.putInt("CurrFontStyle", i);
				edit.commit();
				
				Utils.CurrentFontStyle = i;
				notifyDataSetChanged();
			}
		});
		// Stores and refreshes like the text click, but without the manual toggle.
		finalViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Utils.flg_lang_change = 0;
				edit.putInt("CurrFontStyle", i);
				edit.commit();
				
				Utils.CurrentFontStyle = i;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
