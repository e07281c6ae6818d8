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
        // been created. Without shared storage it is the internal files folder.
        ContextWrapper contextWrapper = new ContextWrapper(this);
        File downloadPath = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        DOWNLOAD_DIR_PATH = (downloadPath != null ? downloadPath : getFilesDir()).getAbsolutePath();
        Utils.load(this);
    }
}
