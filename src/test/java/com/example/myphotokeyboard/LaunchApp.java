package com.example.myphotokeyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start command: starts SplashActivity under Robolectric, waits for the
 * main menu and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        StartActivity menu = MainMenuTest.launch();
        System.out.println("== " + ((TextView) menu.findViewById(R.id.toolbar_title)).getText());
        print(menu.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getId() != R.id.toolbar_title) {
            System.out.println("[ " + ((TextView) view).getText() + " ]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
