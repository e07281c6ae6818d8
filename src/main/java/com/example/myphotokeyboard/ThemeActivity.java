/*
 * Adds one tappable image per entry of ChooseImageActivity.res under a toolbar titled in
 * Helper.txtface. A tap saves that index as "theme_no", updates Utils.selectedThemeNo and closes
 * with RESULT_OK. When the screen is opened from the keyboard, back first starts StartActivity.
 */
package com.example.myphotokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The nine keyboard themes; a tap chooses one. Opened from the keyboard ("flgbool" true), back
 * reopens StartActivity.
 */
public class ThemeActivity extends AppCompatActivity {
    /**
     * True only when extra "flgbool" was set by SimpleIME.open.
     */
    boolean flg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Style");
        title.setTypeface(Helper.txtface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        flg = getIntent().getBooleanExtra("flgbool", false);

        LinearLayout list = findViewById(R.id.llThemeListForTheme);
        for (int i = 0; i < ChooseImageActivity.res.length; i++) {
            final int themeNo = i;
            ImageView theme = new ImageView(this);
            theme.setImageResource(ChooseImageActivity.res[i]);
            theme.setScaleType(ImageView.ScaleType.FIT_XY);
            theme.setBackgroundResource(R.drawable.roundrect);
            // Each row is 72dp high with an 8dp gap below it, converted to pixels for this screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.DpToPx(this, 72));
            params.setMargins(0, 0, 0, Utils.DpToPx(this, 8));
            theme.setLayoutParams(params);
            theme.setOnClickListener(v -> {
                // commit() writes the preference synchronously, so Utils.load reads the new value
                // even right after finish.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("theme_no", themeNo).commit();
                // Updating the static field lets the running keyboard use the theme at its next
                // loadKeyboard.
                Utils.selectedThemeNo = themeNo;
                setResult(RESULT_OK);
                finish();
            });
            list.addView(theme);
        }
    }

    @Override
    public void onBackPressed() {
        if (flg) {
            // Started from the keyboard, this screen runs in its own task, so StartActivity is
            // launched in a new task before this screen closes.
            startActivity(new Intent(getApplicationContext(), StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        super.onBackPressed();
    }
}
