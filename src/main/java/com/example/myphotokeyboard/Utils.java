package com.example.myphotokeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.example.myphotokeyboard.adapter.KeypadAdapter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The settings that the screens save and the keyboard reads, held statically. load() reads them
 * back from the preferences when the application starts.
 */
public class Utils {
    public static final int NOTIFICATION_ID = 1;
    public static final long sevendayMillisecond = 7L * 24 * 60 * 60 * 1000;
    /** The clock time of the repeating reminder. */
    public static int HourNotification = 10;
    public static int MinuteNotification = 0;
    public static int SecondNotification = 0;

    /** Screen size in pixels, set by StartActivity. */
    public static int w, h;

    /** The chosen languages as "Name.position", position in LangActivity's list. */
    public static ArrayList<String> langueges = new ArrayList<>();
    /** Position in LangActivity's list of the keyboard's language. */
    public static int CurrentLang;
    /** Index into langueges of the keyboard's language. */
    public static int selectedLang;
    public static String selectLangName = "English";
    public static int flg_lang_change;

    public static boolean SuggestionView, isSoundOn, isVibrateOn, isPreviewEnabled, isCapsOn;
    /** Key click volume, 0 to 1, and the slider's 0 to 100. */
    public static float mFxVolume;
    public static int progress;

    /** Keyboard heights in pixels; -1 is the default height. */
    public static int DynamicKeyboardHeight = -1;
    public static int DynamicKeyboardHeightLandScape = -1;
    public static int progressDefault, progressDefaultLand;

    public static int selectedThemeNo;
    /** Each theme's own key text and key preview colours. */
    public static final String[] themeTextColor = {"#FFFFFF", "#000000", "#FFEB3B", "#FFFFFF",
            "#00E5FF", "#FF4081", "#FFFFFF", "#76FF03", "#000000"};
    public static final String[] previewTextColor = {"#000000", "#FFFFFF", "#3F51B5", "#E91E63",
            "#000000", "#000000", "#4CAF50", "#000000", "#FFFFFF"};
    /** The colours in use: the theme's own until the user picks others. */
    public static String[] tmpthemeTextColor = themeTextColor.clone();
    public static String[] tmppreviewTextColor = previewTextColor.clone();

    /** Font files in assets by FontActivity's row; row 0 is the default face. */
    public static final String[] fontFromAsset = {"", "DejaVuSerif.ttf", "DejaVuSansMono.ttf",
            "DejaVuSans-Oblique.ttf"};
    public static int CurrentFontStyle;

    /** The words that the keyboard's suggestion bar offers. */
    public static ArrayList<String> TemplatsArray = new ArrayList<>();

    public static void ADDTempWordAsType() {
        TemplatsArray.addAll(Arrays.asList("Hello", "Hi", "How are you?", "Good morning",
                "Good night", "Thank you", "Thanks", "See you soon", "Happy birthday",
                "Where are you?", "What are you doing?", "I love you", "OK", "Sorry", "Welcome"));
    }

    public static int DpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The largest power of two that keeps the decoded image at least reqWidth by reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** Shows the new list of languages in the running keyboard's language list, if it has one. */
    public static void setLangAdapter(Context context) {
        SimpleIME keyboard = (SimpleIME) SimpleIME.ims;
        if (keyboard != null && keyboard.langList != null) {
            keyboard.langList.setAdapter(new KeypadAdapter(keyboard, langueges));
        }
    }

    /** Reads back what the screens saved; what was never saved takes its default. */
    public static void load(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        langueges.clear();
        try {
            JSONArray saved = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                langueges.add(saved.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CurrentLang = prefs.getInt("CurrLang", 0);
        selectedLang = prefs.getInt("SelectLang", 0);
        selectLangName = "English";
        if (selectedLang < langueges.size()) {
            String name = langueges.get(selectedLang);
            selectLangName = name.substring(0, name.contains("(") ? name.indexOf("(") : name.indexOf("."));
        }
        flg_lang_change = prefs.getInt("layout", 0);
        SuggestionView = prefs.getBoolean("suggestionEnable", true);
        isSoundOn = prefs.getBoolean("soundEnable", true);
        isVibrateOn = prefs.getBoolean("vibEnable", false);
        isPreviewEnabled = prefs.getBoolean("prevEnable", true);
        isCapsOn = prefs.getBoolean("capsEnable", true);
        progress = prefs.getInt("progress", 50);
        mFxVolume = prefs.getFloat("soundLevel", 0.5f);
        DynamicKeyboardHeight = prefs.getInt("keyboardHeight", -1);
        DynamicKeyboardHeightLandScape = prefs.getInt("keyboardHeightLand", -1);
        progressDefault = prefs.getInt("progressDefault", 1);
        progressDefaultLand = prefs.getInt("progressDefaultLand", 2);
        selectedThemeNo = prefs.getInt("theme_no", 0);
        tmpthemeTextColor = colours(prefs.getString("textcolor", null), themeTextColor);
        tmppreviewTextColor = colours(prefs.getString("previewtextcolor", null), previewTextColor);
        CurrentFontStyle = prefs.getInt("CurrFontStyle", 0);
        TemplatsArray.clear();
        TemplatsArray.addAll(prefs.getStringSet("templates", new HashSet<String>()));
    }

    /** A saved list "#aaaaaa,#bbbbbb," of one colour per theme, or the defaults. */
    private static String[] colours(String saved, String[] defaults) {
        return saved == null ? defaults.clone() : saved.split(",");
    }
}
