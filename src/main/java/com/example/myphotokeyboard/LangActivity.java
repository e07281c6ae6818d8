/*
 * Shows a screen listing keyboard languages in a ListView, with a toolbar title, a banner ad and
 * an options menu. onCreate builds the toolbar, seeds the shared Utils.langueges list when it is
 * empty, fills the local langs list and hands it to a LangAdapter, then loads the banner and hides
 * it when no network is active. Back navigation, from either the toolbar arrow or the system back
 * key, returns to StartActivity. The menu's share, more-apps and rate items each start an outside
 * activity.
 */
package com.example.myphotokeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.myphotokeyboard.adapter.LangAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LangActivity extends AppCompatActivity {

    ListView langlist;
    /**
     * Display names for LangAdapter; each activity instance starts with an empty list that
     * addLanguages fills once in onCreate.
     */
    ArrayList<String> langs = new ArrayList<>();
    private AdView mBannerAd;

    /**
     * Appends the names in a fixed order, so a name's row position is its index here; the first
     * three match the ".0", ".1", ".2" suffixes seeded into Utils.langueges. A second call would
     * add every row again.
     */
    public void addLanguages() {
        this.langs.add("English");
        this.langs.add("English(AZERTY)");
        this.langs.add("English(QWERTZ)");
        this.langs.add("Arabic");
        this.langs.add("Bulgarian");
        this.langs.add("Catalan");
        this.langs.add("Croatian");
        this.langs.add("Czech");
        this.langs.add("Danish");
        this.langs.add("Dutch");
        this.langs.add("Dutch(België)");
        this.langs.add("French");
        this.langs.add("Finnish");
        this.langs.add("Georgian");
        this.langs.add("German");
        this.langs.add("Greek");
        this.langs.add("Hebrew");
        this.langs.add("Hindi");
        this.langs.add("Hungarian");
        this.langs.add("Indonesian");
        this.langs.add("Italian");
        this.langs.add("Japanese");
        this.langs.add("Korean");
        this.langs.add("Korean(한국어)");
        this.langs.add("Lithuanian");
        this.langs.add("Malay");
        this.langs.add("Norwegian");
        this.langs.add("Persian");
        this.langs.add("Polish");
        this.langs.add("Portuguese");
        this.langs.add("Romanian");
        this.langs.add("Russian");
        this.langs.add("Serbian");
        this.langs.add("Spanish");
        this.langs.add("Slovak");
        this.langs.add("Swedish");
        this.langs.add("Tagalog");
        this.langs.add("Thai");
        this.langs.add("Turkish");
        this.langs.add("Turkish(F key)");
        this.langs.add("Ukrainian");
        this.langs.add("Urdu");
        this.langs.add("Vietnamese");
        this.langs.add("倉頡");
        this.langs.add("注音");
        this.langs.add("速頡");
    }

    private void bindView() {
        this.langlist = findViewById(R.id.lvLangForActivityLang);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText("Change Language");
        tv.setTypeface(Helper.txtface);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        bindView();

        // Only when the shared list is empty is it seeded with the three English layouts, each
        // stored as "name.index", and Utils.setLangAdapter called with this activity; later
        // launches see a non-empty list and skip this.
        if (Utils.langueges.size() <= 0) {
            Utils.langueges.add("English.0");
            Utils.langueges.add("English(AZERTY).1");
            Utils.langueges.add("English(QWERTZ).2");
            Utils.setLangAdapter(this);
        }
        addLanguages();
        this.langlist.setAdapter(new LangAdapter(this, this.langs));

        mBannerAd = findViewById(R.id.banner_AdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad request goes out whatever the connectivity; the check below only decides whether
        // the banner takes space.
        mBannerAd.loadAd(adRequest);

        //checking device is online or offline

        if (isOnline()) {
            // Connectivity is read once at creation, so the banner stays hidden for this instance
            // even if the network returns later.
            mBannerAd.setVisibility(View.VISIBLE);
        } else {
            mBannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network; that test short-circuits
     * before the second call, so the result is true only for a network that is connected or
     * connecting.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mBannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing StartActivity forward and clears activities
        // above it; finish then removes this screen too.
        Intent i = new Intent(getApplicationContext(), StartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.shareapp) {
            // The shared text is the share message, then the store prefix, then this app's package
            // name.
            String shareBody = Helper.share_string + (Helper.package_name + getPackageName());
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } else if (id == R.id.moreapp) {
            try {
                // With no app able to open the link, startActivity throws
                // ActivityNotFoundException, shown as a toast instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.account_string + getString(R.string.moreapp))));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.package_name + getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Every branch except home falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
