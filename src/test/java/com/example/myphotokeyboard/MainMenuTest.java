/*
 * Tests the path from SplashActivity to StartActivity and the menu's own behaviour. launch waits
 * in real time for the splash to start the menu, and click drains earlier starts so it returns
 * only what one button starts. The tests cover each button's target and the market fallback toast.
 * They also cover the permission gates, first-run seeding of settings, when the splash opens the
 * menu, and how often the menu asks for permissions.
 */
package com.example.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static StartActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls up to 100 times, sleeping 100 ms of real time and idling the main looper for as
        // long, so the splash gets about 10 s to start the menu.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opens the main menu", next);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(StartActivity.class, next).setup().get();
    }

    static Intent click(StartActivity menu, int id) {
        // Empties the queue of started intents, so only this click's intent is returned, or null
        // if the click starts nothing.
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // only what this click starts is looked at
        }
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheMenuWhoseButtonsOpenEachScreen() throws Exception {
        StartActivity menu = launch();
        assertEquals("My Photo Keyboard", ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());

        assertEquals(ThemeActivity.class.getName(), click(menu, R.id.btnChangeStyleForStartActivity).getComponent().getClassName());
        assertEquals(LangActivity.class.getName(), click(menu, R.id.btnLangForStartActivity).getComponent().getClassName());
        assertEquals(FontActivity.class.getName(), click(menu, R.id.btnFontForStartActivity).getComponent().getClassName());
        assertEquals(KeypadSettingActivity.class.getName(), click(menu, R.id.ivKeyboardSettingForStartActivity).getComponent().getClassName());
        // Enabling the keyboard opens the system's input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, click(menu, R.id.btnEnableKeyboardForStartActivity).getAction());

        Intent share = click(menu, R.id.ShareAppActivity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is Helper.share_string followed by the app's store link.
        assertEquals(Helper.share_string + "market://details?id=com.example.myphotokeyboard",
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=com.example.myphotokeyboard", click(menu, R.id.RateUsActivity).getDataString());
        assertEquals("market://search?q=pub:ExampleKeyboards", click(menu, R.id.MoreAppActivity).getData().toString());
        // With no store app, the market links end in the toast.
        shadowOf(menu.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the store link fails, the toast shows and nothing starts.
        assertEquals(null, click(menu, R.id.RateUsActivity));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        shadowOf(menu.getApplication()).checkActivities(false);

        // The photo chooser waits for RECORD_AUDIO.
        assertEquals(null, click(menu, R.id.btnChooseImageForStartActivity));
        // Before the grant the button started nothing; once RECORD_AUDIO is granted, it opens the
        // chooser.
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent choose = click(menu, R.id.btnChooseImageForStartActivity);
        assertEquals(ChooseImageActivity.class.getName(), choose.getComponent().getClassName());
        // Opening the chooser also finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuItemsShareAndBackOpensTheExitScreen() throws Exception {
        StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.shareapp));
        assertEquals(Intent.ACTION_SEND, shadowOf(menu).getNextStartedActivity().getAction());
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        shadowOf(menu.getApplication()).checkActivities(false);

        menu.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunSeedingSurvivesARestart() {
        // The first launch seeds the settings. The languages are then overwritten and reloaded,
        // and the second launch must keep them rather than seed them again, while the templates
        // still hold Hello.
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(StartActivity.class).setup();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SelectedLanguages", "[\"English.0\",\"Russian.31\"]").commit();
        Utils.load(context);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(2, Utils.langueges.size());
        assertEquals("Russian.31", Utils.langueges.get(1));
        assertTrue(Utils.TemplatsArray.contains("Hello"));
    }

    /**
     * Counts and drains every activity started through the application, so each call sees only the
     * starts since the previous call.
     */
    static int started() {
        int count = 0;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            count++;
        }
        return count;
    }

    @Test
    public void splashOpensTheMenuOnceAndOnlyWhenInFront() throws Exception {
        // Three splashes are created: one recreated as on rotation, one finished and destroyed,
        // and one left stopped in the background.
        ActivityController<SplashActivity> rotated = Robolectric.buildActivity(SplashActivity.class).setup();
        rotated.recreate();
        ActivityController<SplashActivity> closed = Robolectric.buildActivity(SplashActivity.class).setup();
        closed.get().finish();
        closed.pause().stop().destroy();
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        // A real sleep plus a looper idle, as in launch, lets any pending start of the menu run.
        Thread.sleep(5000);
        ShadowLooper.idleMainLooper();
        // Of the rotated pair, only the new instance starts the menu; the closed and stopped
        // splashes start nothing yet.
        assertEquals("only the rotated splash's new screen opens the menu", 1, started());
        // Bringing the stopped splash back to the front starts the menu once.
        left.restart().resume();
        assertEquals("the splash left for another app opens it on return", 1, started());
    }

    @Test
    public void menuAsksForStorageAndCameraUntilToldNotToAskAgain() {
        // Storage is already granted, yet the request still lists both storage permissions and
        // CAMERA.
        String read = Manifest.permission.READ_EXTERNAL_STORAGE, write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read, write);
        StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
        PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Arrays.asList(read, write, Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // While a rationale may be shown for the read permission, a denial with code 101 leads to
        // a new request.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        menu.onRequestPermissionsResult(101, asked.requestedPermissions, denied);
        PermissionsRequest again = shadowOf(menu).getLastRequestedPermission();
        assertNotSame(asked, again);
        // Once it may not, a denial asks nothing more, so the last request stays the same object.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(read, false);
        menu.onRequestPermissionsResult(101, again.requestedPermissions, denied);
        assertSame(again, shadowOf(menu).getLastRequestedPermission());
    }
}
