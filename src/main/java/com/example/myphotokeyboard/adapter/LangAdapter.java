/*
 * Offers a multi-select list of languages whose checked state mirrors membership in the shared
 * list Utils.langueges. That list holds entries of the form name.position. Tapping a name or its
 * checkbox adds or removes the row's entry, refusing to remove the last one. The last remaining
 * entry then becomes the current language, fixing Utils.CurrentLang, selectedLang and
 * selectLangName. The whole list, as a JSON array, and those values are then committed to default
 * shared preferences.
 */
package com.example.myphotokeyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myphotokeyboard.Helper;
import com.example.myphotokeyboard.R;
import com.example.myphotokeyboard.Utils;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;

import org.json.JSONArray;

public class LangAdapter extends BaseAdapter {

	Context mContext = null;
	ArrayList<String> LangName;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;

	private LayoutInflater infalter;

	static class ViewHolder {

		protected TextView Mediumtext;
		protected CheckBox checkbox;
		/**
		 * Row index kept on the holder; it is overwritten on every bind because the holder travels
		 * with a recycled view.
		 */
		int position;
	}

	public LangAdapter(Context context, ArrayList<String> langName) {

		this.mContext = context;
		this.LangName = langName;
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		edit = prefs.edit();
		this.infalter = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void setSelectLangName(String LangName) {

		if (LangName.contains("(")) {

			Utils.selectLangName = LangName.substring(0,
					LangName.indexOf("(", 0));

		} else {

			Utils.selectLangName = LangName.substring(0,
					LangName.indexOf(".", 0));
		}
	}

	@Override
	public int getCount() {
		return LangName.size();
	}

	@Override
	public String getItem(int position) {
		return LangName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.lang_inflater, null);
			ViewHolder holder = new ViewHolder();
			holder.Mediumtext = convertView.findViewById(R.id.tvNameForLangItem);
			holder.checkbox = convertView.findViewById(R.id.cbSelLangForLanInflater);
			convertView.setTag(holder);
		}
		final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();
		finalViewHolder.position = i;
		finalViewHolder.Mediumtext.setText(LangName.get(finalViewHolder.position));
		finalViewHolder.Mediumtext.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
		finalViewHolder.Mediumtext.setTypeface(Helper.txtface);
		// The membership key joins name and position, so "English" at row 0 is checked only when
		// "English.0" is in the list. Reordering the names would break matches with saved entries.
		if (Utils.langueges.contains(getItem(i)+"."+finalViewHolder.position)) {
	    	finalViewHolder.checkbox.setChecked(true);
	    } else {
	    	finalViewHolder.checkbox.setChecked(false);
	    }
		// The touch is consumed and replayed on the text view, so touching the checkbox runs the
		// text's click handler.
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
				// Flips the box first, so the branches below read the state the user just asked
				// for.
				if (finalViewHolder.checkbox.isChecked()) {

					finalViewHolder.checkbox.setChecked(false);
				} else {

					finalViewHolder.checkbox.setChecked(true);
				}
				Log.d("tag", "Call : " +finalViewHolder.checkbox.isChecked());
				Utils.flg_lang_change = 0;
				if (finalViewHolder.checkbox.isChecked()) {
					
					// New entries go to the end, which makes the just-checked language the current
					// one further down.
					Utils.langueges.add(LangName.get(i)+"."+i);
				} else if (!finalViewHolder.checkbox.isChecked()) {
					
					// The last entry is never removed; the box is re-checked instead. That keeps
					// the list non-empty, which the get(size - 1) calls below rely on.
					if(Utils.langueges.size() >1)
					{
						Utils.langueges.remove(LangName.get(i)+"."+i);
					}
					else
					{
						// keep at least one language selected
						finalViewHolder.checkbox.setChecked(true);
					}
				}
				
				Utils.setLangAdapter(mContext);
				if(Utils.langueges.size() == 1)
				{
					Utils.flg_lang_change = 0;
				}
				// Takes the suffix after the last "." of the final entry. For example, with
				// ["English.0", "Hindi.2"] it yields "2", giving CurrentLang 2, selectedLang 1 and
				// selectLangName "Hindi".
				String setCurrentLang = Utils.langueges.get(Utils.langueges.size() - 1).substring(Utils.langueges.get(Utils.langueges.size() - 1).lastIndexOf(".") + 1, Utils.langueges.get(Utils.langueges.size() - 1).length());
				Utils.CurrentLang = Integer.parseInt(setCurrentLang);
				// selectedLang indexes the chosen-languages list, not this adapter's rows.
				Utils.selectedLang = (Utils.langueges.size()-1);
				setSelectLangName(Utils.langueges.get(Utils.langueges.size() - 1));
				Utils.flg_lang_change = 0;

				// "layout" is always saved as 0 here, because flg_lang_change was just reset.
				edit.putInt("layout", Utils.flg_lang_change);
				// The list is saved as a JSON array string, for example ["English.0","Hindi.2"].
				edit.putString("SelectedLanguages", new JSONArray(Utils.langueges).toString());
				edit.putInt("CurrLang", Integer.parseInt(setCurrentLang));
				edit.putInt("SelectLang", Utils.selectedLang);
				edit.commit();
				
			}
		});
		// Follows the same path as the text click, but relies on the checkbox having already
		// toggled itself.
		finalViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("tag", "Call : " +finalViewHolder.checkbox.isChecked());
				Utils.flg_lang_change = 0;
				if (finalViewHolder.checkbox.isChecked()) {
					Utils.langueges.add(LangName.get(i)+"."+i);
				} else if (!finalViewHolder.checkbox.isChecked()) {
					if(Utils.langueges.size() >1)
					{
						Utils.langueges.remove(LangName.get(i)+"."+i);
					}
					else
					{
						// keep at least one language selected
						finalViewHolder.checkbox.setChecked(true);
					}
				}
				
				Utils.setLangAdapter(mContext);
				if(Utils.langueges.size() == 1)
				{
					Utils.flg_lang_change = 0;
				}
				String setCurrentLang = Utils.langueges.get(Utils.langueges.size() - 1).substring(Utils.langueges.get(Utils.langueges.size() - 1).lastIndexOf(".") + 1, Utils.langueges.get(Utils.langueges.size() - 1).length());
				Utils.CurrentLang = Integer.parseInt(setCurrentLang);
				Utils.selectedLang = (Utils.langueges.size()-1);
				setSelectLangName(Utils.langueges.get(Utils.langueges.size() - 1));
				Utils.flg_lang_change = 0;

				edit.putInt("layout", Utils.flg_lang_change);
				edit.putString("SelectedLanguages", new JSONArray(Utils.langueges).toString());
				edit.putInt("CurrLang", Integer.parseInt(setCurrentLang));
				edit.putInt("SelectLang", Utils.selectedLang);
				edit.commit();
			}
		});
	
		
		
		return convertView;
	}
}
