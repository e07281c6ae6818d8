package com.example.myphotokeyboard;

import android.graphics.Typeface;

/**
 * Shared texts and the title typeface of the screens.
 */
public class Helper {
    /** Loaded from FontStylsh by StartActivity; the other screens' titles use it. */
    public static Typeface txtface;
    public static String FontStylsh = "title.ttf";
    public static String share_string = "Put your own photo behind your keyboard: ";
    /** The store page of one app: followed by its package name. */
    public static String package_name = "market://details?id=";
    /** The store's list of one publisher's apps: followed by the publisher's name. */
    public static String account_string = "market://search?q=pub:";
}
