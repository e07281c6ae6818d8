/*
 * Serves as the app's home screen. It seeds shared defaults, sets up image loading and a one-time
 * reminder, then routes each button tap either straight to a store or share action or, through an
 * interstitial ad, to one of the setup screens. onClick stores the destination in ActivityIntent
 * and calls showInterstitial; PassIntent reads that field when the ad closes, or at once if no ad
 * is ready, so the field must be set before showInterstitial runs. onWindowFocusChanged refreshes
 * isKeyboardEnabled and isKeyboardSet, which onPause, onStop and onDestroy read to decide whether
 * to post the set-input-method notification.
 */
package com.example.myphotokeyboard;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class StartActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * onDestroy clears this only when it still refers to the instance being destroyed, so a newer
     * instance that has already stored itself here is not wiped.
     */
    public static Activity act;
    /**
     * Set in init: temp_photo.jpeg under App.DOWNLOAD_DIR_PATH when external storage is mounted,
     * otherwise under the app's private files directory.
     */
    public static File mFileTemp;
    LinearLayout BtnSetting;
    File file;
    /**
     * Destination code read by PassIntent: 1 image chooser, 2 theme, 3 language, 4 font, 5 keypad
     * settings, 6 system input method settings. The default 0 matches no case, so PassIntent then
     * does nothing.
     */
    int ActivityIntent;
    ImageLoader imageLoader;

    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    LinearLayout enableKeyboardbtn, setInputMethodbtn;

    /**
     * Both start false and are only refreshed in onWindowFocusChanged, so a lifecycle callback
     * before the first focus change sees false and posts no notification.
     */
    boolean isKeyboardEnabled, isKeyboardSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startactivity);
        // Has to be set before the toolbar setup below, which applies this typeface to the title.
        Helper.txtface = Typeface.createFromAsset(getApplicationContext().getAssets(), Helper.FontStylsh);

        /**
         * Requesting storage permission
         */
        requestStoragePermission();


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.app_name);
        toolbar_title.setTypeface(Helper.txtface);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        init();
        // Must run before addListner, which sets click listeners on the two views found here.
        bindView();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        // Seeds three default layouts whenever the shared list is empty. Each entry is a name, a
        // dot and its index, for example "English(QWERTZ).2". The list is stored as a JSON array
        // string, and both language indices are reset to 0.
        if (Utils.langueges.size() <= 0) {
            try {
                Utils.langueges.add("English" + ".0");
                Utils.langueges.add("English(AZERTY)" + ".1");
                Utils.langueges.add("English(QWERTZ)" + ".2");
                edit.putString("SelectedLanguages", new JSONArray(Utils.langueges).toString());
                edit.putInt("CurrLang", 0);
                edit.putInt("SelectLang", 0);
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fills Utils.TemplatsArray when empty and stores it as a string set, which drops
        // duplicates and keeps no order. A fresh editor is taken before writing.
        if (Utils.TemplatsArray.size() <= 0) {
            try {
                Utils.ADDTempWordAsType();
                edit = prefs.edit();
                Set<String> tmpsetStyle = new HashSet<String>();
                tmpsetStyle.addAll(Utils.TemplatsArray);
                edit.putStringSet("templates", tmpsetStyle);
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The first photo reminder comes five minutes after the first start, once; later ones
        // are scheduled by ChooseImageActivity when the reminder has been opened.
        if (prefs.getBoolean("fiveMinNoti", true)) {
            // FLAG_CANCEL_CURRENT replaces any pending intent made earlier for the same service
            // and request code 0. The trigger time is now plus 5 * 60 * 1000 = 300000 ms, and
            // RTC_WAKEUP wakes the device for it.
            PendingIntent reminder = PendingIntent.getService(getApplicationContext(), 0,
                    new Intent(getApplicationContext(), ShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 5 * 60 * 1000, reminder);
            // Stored as false so the alarm is set only once for as long as these preferences
            // persist.
            edit.putBoolean("fiveMinNoti", false);
            edit.commit();
        }

        addListner();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // Closing the ad is what triggers navigation, using whatever ActivityIntent holds at that
        // moment.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                PassIntent();
            }
        });
        // Starts loading now so an ad may be ready by the first tap.
        LoadInterstitial();
    }

    private InterstitialAd mInterstitialAd;

    /***
     * Requesting multiple permissions (storage)
     */
    private boolean requestStoragePermission() {

        // Returns true below Android 6.0, where no runtime grant is needed, or when camera and
        // write storage are both granted. Otherwise it shows the system dialog with request code
        // 101 and returns false; the answer arrives later in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {
                //show dialog to select multiple permissions
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 101);
            }
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is looked at. A denial asks again, so the prompt returns after
        // each refusal, until the user chooses not to be asked again.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && shouldShowRequestPermissionRationale(permissions[0])) {
            requestStoragePermission();
        }


    }

    private void LoadInterstitial() {
        // Requests an ad only when none is loading or loaded, so repeated calls don't start
        // overlapping loads.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * With no ad ready, navigation goes ahead at once, so a tap never waits on the network.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            PassIntent();
        }
    }

    private void PassIntent() {

        // A one-element array lets the anonymous handler below assign the intent, because captured
        // locals must be effectively final.
        final Intent[] intent = new Intent[1];
        switch (ActivityIntent) {
            case 1:

                // The image chooser opens only after RECORD_AUDIO is granted; on denial nothing
                // happens and the user stays here. Unlike the other cases, a grant also finishes
                // this activity.
                Permissions.check(this /*context*/, new String[]{Manifest.permission.RECORD_AUDIO}, "Please provide RECORD_AUDIO permission so that you can ...", new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning"), new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        intent[0] = new Intent(getApplicationContext(), ChooseImageActivity.class);
                        intent[0].putExtra("NotificationFlg", false);
                        startActivity(intent[0]);
                        finish();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        // permission denied, block the feature.
                    }
                });


                break;
            case 2:
                intent[0] = new Intent(getApplicationContext(), ThemeActivity.class);
                intent[0].putExtra("flgbool", false);
                // Request code 6 is the one onActivityResult always passes on to the superclass.
                startActivityForResult(intent[0], 6);
                break;
            case 3:
                startActivity(new Intent(StartActivity.this, LangActivity.class));
                break;
            case 4:
                intent[0] = new Intent(getApplicationContext(), FontActivity.class);
                intent[0].putExtra("fontflg", false);
                startActivity(intent[0]);
                break;
            case 5:
                intent[0] = new Intent(getApplicationContext(), KeypadSettingActivity.class);
                intent[0].putExtra("backflg", false);
                startActivity(intent[0]);
                break;

            case 6:
                // Request code 99; a successful result for it is not passed on by
                // onActivityResult.
                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 99);
                break;
        }
    }

    /**
     * True only when there is an active network and it is connected or connecting. With no active
     * network the first test fails and the second call is skipped.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Checks whether the text form of the enabled input method list contains this app's package
     * name, so any enabled input method from this package counts.
     */
    private boolean KeyboardIsEnabled() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
        String s = ims.toString();
        return s.contains(getApplicationContext().getPackageName());
    }

    /**
     * The secure setting holds the default input method as a flattened component name such as
     * package/class, which is parsed and compared with SimpleIME. A value that does not parse
     * gives null, and equals then returns false.
     */
    private boolean KeyboardIsSet() {
        ComponentName cn = new ComponentName(getApplicationContext(), SimpleIME.class);
        String defaultInputMethod = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return cn.equals(ComponentName.unflattenFromString(defaultInputMethod));
    }

    public void initImageLoader(Context context) {
        // Thread priority NORM_PRIORITY - 2 is 3, below normal. The memory cache keeps one size
        // per image, disk cache files get MD5-based names, and LIFO runs the newest request first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoaderConfiguration configuration = config.build();

        ImageLoader.getInstance().init(configuration);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Forwards to the superclass only for results that are not RESULT_OK, or for request code
        // 6; a successful result for any other code stops here.
        if (resultCode != RESULT_OK || requestCode == 6) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens ExitActivity and finishes this one, so it never returns to whatever was
        // below; CLEAR_TOP removes activities above ExitActivity if it is already in the task.
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        String APP_Name;
        switch (id) {
            case R.id.shareapp:
                String subject = Helper.share_string;
                // The shared text is Helper.share_string followed by Helper.package_name and this
                // app's package name, the same link the rate item opens.
                APP_Name = Helper.package_name + this.getPackageName();
                String body = subject + APP_Name;
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(sharingIntent);
                break;

            case R.id.moreapp:
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse(Helper.account_string
                                    + getString(R.string.moreapp))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),
                            " unable to find market app", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.rateus:
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse(Helper.package_name
                                    + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),
                            " unable to find market app", Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
        // Every item, handled or not, still reaches the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Store, share and picker actions run at once with no ad. The enable-keyboard button has
        // no case of its own, so it lands in default and opens the system input method settings
        // after the ad.
        switch (v.getId()) {
            case R.id.MoreAppActivity:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.account_string + this.getString(R.string.moreapp))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.RateUsActivity:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.package_name + this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ShareAppActivity:
                String subject = Helper.share_string;
                String APP_Name = Helper.package_name + this.getPackageName();
                String body = subject + APP_Name;
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(sharingIntent);
                break;

            case R.id.btnSetInputForStartActivity:
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    // Shows the system picker directly, letting the user make this keyboard the
                    // default without leaving the app.
                    imeManager.showInputMethodPicker();
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnChooseImageForStartActivity:
                ActivityIntent = 1;
                showInterstitial();
                break;
            case R.id.btnChangeStyleForStartActivity:
                ActivityIntent = 2;
                showInterstitial();
                break;

            case R.id.ivKeyboardSettingForStartActivity:
                ActivityIntent = 5;
                showInterstitial();
                break;
            case R.id.btnFontForStartActivity:
                ActivityIntent = 4;
                showInterstitial();
                break;

            case R.id.btnLangForStartActivity:
                ActivityIntent = 3;
                showInterstitial();
                break;
            default:
                // Also reached by any other view that has this activity as its click listener.
                ActivityIntent = 6;
                showInterstitial();
                break;
        }
    }

    private void init() {
        // Sets up the shared image loader before anything here could use it.
        initImageLoader(getApplicationContext());
        // External storage is used only when fully mounted; otherwise the private files directory
        // is always available.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(App.DOWNLOAD_DIR_PATH, "temp_photo.jpeg");
        } else {
            mFileTemp = new File(this.getFilesDir(), "temp_photo.jpeg");
        }
        // This instance is exposed through a static field so other classes can reach it, until it
        // is destroyed.
        act = StartActivity.this;


        // Stores the display height and width in pixels in Utils for use elsewhere.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Utils.h = dm.heightPixels;
        Utils.w = dm.widthPixels;
    }

    private void bindView() {
        enableKeyboardbtn = findViewById(R.id.btnEnableKeyboardForStartActivity);
        setInputMethodbtn = findViewById(R.id.btnSetInputForStartActivity);
    }

    private void addListner() {
        // Both views come from bindView, which must have run first or these calls fail with a null
        // reference.
        enableKeyboardbtn.setOnClickListener(this);
        setInputMethodbtn.setOnClickListener(this);

        findViewById(R.id.btnChooseImageForStartActivity).setOnClickListener(this);
        findViewById(R.id.btnLangForStartActivity).setOnClickListener(this);
        findViewById(R.id.btnChangeStyleForStartActivity).setOnClickListener(this);
        findViewById(R.id.ShareAppActivity).setOnClickListener(this);
        findViewById(R.id.RateUsActivity).setOnClickListener(this);
        findViewById(R.id.MoreAppActivity).setOnClickListener(this);

        BtnSetting = findViewById(R.id.ivKeyboardSettingForStartActivity);
        BtnSetting.setOnClickListener(this);
        findViewById(R.id.btnFontForStartActivity).setOnClickListener(this);

        file = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
    }

    @Override
    public void onDestroy() {
        // Posts the reminder when the keyboard is enabled but not yet the default input method.
        if (isKeyboardEnabled && !isKeyboardSet)
            sendNotification();
        if (act == this)
            act = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String s1;
        // KITKAT_WATCH is API 20, so API 21 and up take the first process name and older versions
        // take the top task's package name.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> procInfo = am.getRunningAppProcesses();
            s1 = procInfo.get(0).processName;
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            s1 = taskInfo.get(0).topActivity.getPackageName();
        }
        // Leaving for a screen of this same app keeps the names equal, so no reminder is posted.
        if (!s1.equals(getApplicationContext().getPackageName())) {
            // another app is in the foreground.
            if (isKeyboardEnabled && !isKeyboardSet)
                sendNotification();

        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        // Repeats the check from onPause, so leaving the app can post the reminder from both
        // callbacks. Both use Utils.NOTIFICATION_ID, so the second post replaces the first instead
        // of adding another.
        final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String s1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> procInfo = am.getRunningAppProcesses();
            s1 = procInfo.get(0).processName;
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            s1 = taskInfo.get(0).topActivity.getPackageName();
        }
        if (!s1.equals(getApplicationContext().getPackageName())) {
            // another app is in the foreground.
            if (isKeyboardEnabled && !isKeyboardSet)
                sendNotification();

        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, since hasFocus is not checked, so the flags are
        // fresh when the user comes back from system settings or the picker.
        isKeyboardEnabled = KeyboardIsEnabled();
        isKeyboardSet = KeyboardIsSet();
        final Animation smallToBig = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
        // Pulses only the next step the user needs: enable first, then set as default. When both
        // are done the set button's animation is cleared.
        if (!isKeyboardEnabled) {
            enableKeyboardbtn.startAnimation(smallToBig);
        } else if (!isKeyboardSet) {
            enableKeyboardbtn.clearAnimation();
            setInputMethodbtn.startAnimation(smallToBig);
        } else {
            setInputMethodbtn.clearAnimation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void sendNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Tapping the notification opens this screen with fromNotifClick set to true.
        Intent resultIntent = new Intent(getApplicationContext(), StartActivity.class);
        resultIntent.putExtra("fromNotifClick", true);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, 0);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher));
        mBuilder.setContentTitle("Set Input Method");
        mBuilder.setContentText("error setting keyboard method...");
        mBuilder.setSubText("Tap to set it now.");
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(Utils.NOTIFICATION_ID, mBuilder.build());
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 600 ms each time a reminder is posted.
        v.vibrate(600);
    }

}
