/*
 * Lists four font rows under a toolbar titled in Helper.txtface. The row order matches
 * Utils.fontFromAsset, which KeyboardPhotoView indexes with Utils.CurrentFontStyle. When the
 * screen is opened from the keyboard, back first starts StartActivity.
 */
package com.example.myphotokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.myphotokeyboard.adapter.FontsAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The key fonts, row by row as in Utils.fontFromAsset. Opened from the keyboard ("fontflg"
 * true), back reopens StartActivity.
 */
public class FontActivity extends AppCompatActivity {
    /**
     * True only when extra "fontflg" was set, which SimpleIME.open does.
     */
    boolean flg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Font");
        title.setTypeface(Helper.txtface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        flg = getIntent().getBooleanExtra("fontflg", false);

        ListView fonts = findViewById(R.id.lvFontForFontActivity);
        // Position 0 is the default face, and positions 1 to 3 line up with the asset files in
        // Utils.fontFromAsset.
        fonts.setAdapter(new FontsAdapter(this, new ArrayList<>(Arrays.asList("Default", "Serif", "Mono", "Oblique"))));
    }

    @Override
    public void onBackPressed() {
        if (flg) {
            // Started from the keyboard, this screen runs in its own task, so StartActivity is
            // launched in a new task before this screen closes.
            startActivity(new Intent(getApplicationContext(), StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // super finishes this screen in both cases.
        super.onBackPressed();
    }
}
