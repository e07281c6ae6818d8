/*
 * Lists keyboard languages, with one row highlighted where its index equals Utils.selectedLang.
 * Each entry is a string of the form name.number. Tapping a row makes it the selected language,
 * derives the language number and short name from the entry, and tells the keyboard service to
 * switch layouts. It then saves "CurrLang" and "SelectLang" to default shared preferences and
 * redraws the highlight.
 */
package com.example.myphotokeyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myphotokeyboard.R;
import com.example.myphotokeyboard.SimpleIME;
import com.example.myphotokeyboard.Utils;

import java.util.ArrayList;

public class KeypadAdapter extends BaseAdapter {

	Context cxt = null;
	ArrayList<String> LangName;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;

	private LayoutInflater infalter;

	static class ViewHolder {

		protected TextView Mediumtext;
	}

	public KeypadAdapter(Context context, ArrayList<String> langName) {

		this.cxt = context;
		this.LangName = langName;
		prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
		edit = prefs.edit();
		this.infalter = (LayoutInflater) this.cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the text before the first "(" or, failing that, before the first ".". For example,
	 * "Hindi (India).3" gives "Hindi " and "English.0" gives "English". A string with neither
	 * character makes indexOf return -1, and substring throws.
	 */
	private void setSelectLangName(String LangName) {

		if (LangName.contains("(")) {

			Utils.selectLangName = LangName.substring(0, LangName.indexOf("(", 0));

		} else {

			Utils.selectLangName = LangName.substring(0, LangName.indexOf(".", 0));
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
			convertView = infalter.inflate(R.layout.keypad_lang_item, null);
			ViewHolder holder = new ViewHolder();
			holder.Mediumtext = convertView.findViewById(R.id.tvLangForKeypadLangItem);

			convertView.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// Shows only the part before the last ".", so "English.0" displays as "English".
		holder.Mediumtext.setText(LangName.get(i).substring(0, LangName.get(i).lastIndexOf(".")));
		if(Utils.selectedLang== i)
		{
			convertView.setBackgroundResource(R.drawable.patti_bg_selected);
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.patti_bg_unselected);
		}
	
		holder.Mediumtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Utils.selectedLang = i;
				// Parses the digits after the last "." as the language number, so "Hindi.2" gives
				// 2. A non-numeric suffix throws NumberFormatException.
				Utils.CurrentLang = Integer.parseInt(LangName.get(i).substring(LangName.get(i).lastIndexOf(".") + 1, LangName.get(i).length()));
				setSelectLangName(LangName.get(i));
				((SimpleIME) SimpleIME.ims).SetSelectKeyBoard();

				// The values are saved after the keyboard has switched, so a restart restores the
				// same language and row.
				edit.putInt("CurrLang", Utils.CurrentLang);
				edit.putInt("SelectLang", Utils.selectedLang);
				edit.commit();
				// Rebinding moves the highlighted background to the newly tapped row.
				notifyDataSetChanged();
				
			}
		});

		
		

		return convertView;
	}

}
