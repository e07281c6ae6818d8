package com.example.myphotokeyboard;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Environment;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class App extends Application {

    public static String DOWNLOAD_DIR_PATH = "";

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getString(R.string.ads_id));
        // DOWNLOAD_DIR_PATH is empty until this runs. Activities read it after the application has
        // been created.
        ContextWrapper contextWrapper = new ContextWrapper(this);
        File downloadPath = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        DOWNLOAD_DIR_PATH = downloadPath.getAbsolutePath();
        Utils.load(this);
    }
}
