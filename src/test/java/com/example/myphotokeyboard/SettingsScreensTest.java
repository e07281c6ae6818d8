/*
 * Robolectric tests that open each settings screen the way the start menu does, act on its views,
 * and then check the result in two places: the app's default shared preferences and the static
 * fields on Utils. Each test then calls Utils.load to show that the static values come back from
 * preferences, and not only from memory. All tests share the one application context and its
 * preferences store.
 */
package com.example.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The screens write to this same default preferences store, so each test can read back the
     * keys they save.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Sets up a real StartActivity, takes the intent that tapping menuButton would fire (through
     * MainMenuTest.click), and starts the screen with that intent, so the screen receives exactly
     * what the menu would send.
     */
    private static <T extends Activity> T open(Class<T> screen, int menuButton) {
        StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(screen, MainMenuTest.click(menu, menuButton)).setup().get();
    }

    /**
     * getChildAt counts only the rows on screen, so the adapter position is shifted by the first
     * visible one; with row 0 at the top, position 3 is child 3.
     */
    private static View row(ListView list, int position, int id) {
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    @Test
    public void tappedThemeIsSavedAndBackFromTheKeyboardReopensTheMenu() {
        ThemeActivity theme = open(ThemeActivity.class, R.id.btnChangeStyleForStartActivity);
        ((ViewGroup) theme.findViewById(R.id.llThemeListForTheme)).getChildAt(4).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(theme).getResultCode());
        assertTrue(theme.isFinishing());
        assertEquals(4, prefs.getInt("theme_no", 0));
        assertEquals(4, Utils.selectedThemeNo);
        // Reloading from preferences shows that the 4 was saved, not just left in the static
        // field.
        Utils.load(context);
        assertEquals(4, Utils.selectedThemeNo);

        // With the flgbool extra set to true, pressing back must start StartActivity rather than
        // simply close the screen.
        Intent fromKeyboard = new Intent(context, ThemeActivity.class).putExtra("flgbool", true);
        theme = Robolectric.buildActivity(ThemeActivity.class, fromKeyboard).setup().get();
        theme.onBackPressed();
        assertEquals(StartActivity.class.getName(),
                shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedFontIsSavedAndMarked() {
        FontActivity font = open(FontActivity.class, R.id.btnFontForStartActivity);
        ListView list = font.findViewById(R.id.lvFontForFontActivity);
        row(list, 2, R.id.tvNameForLangItem).performClick();
        assertEquals(2, prefs.getInt("CurrFontStyle", 0));
        assertEquals(2, Utils.CurrentFontStyle);
        // Lets queued main-thread work run so the list redraws its check marks before they are
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(((Checkable) row(list, 2, R.id.cbSelLangForLanInflater)).isChecked());
        assertFalse(((Checkable) row(list, 0, R.id.cbSelLangForLanInflater)).isChecked());
        Utils.load(context);
        assertEquals(2, Utils.CurrentFontStyle);
    }

    @Test
    public void checkedLanguagesAreSavedAndTheLastOneStays() {
        LangActivity lang = open(LangActivity.class, R.id.btnLangForStartActivity);
        ListView list = lang.findViewById(R.id.lvLangForActivityLang);
        // The three English layouts start out checked; tapping row 3 adds Arabic to the end of the
        // list and makes it the current language.
        row(list, 3, R.id.tvNameForLangItem).performClick();
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2", "Arabic.3"), Utils.langueges);
        assertEquals(3, Utils.CurrentLang);
        // Tapping rows 0 to 3 in turn removes the three English entries, but the tap on Arabic,
        // now the only language left, does not remove it.
        for (int i = 0; i < 4; i++) {
            row(list, i, R.id.tvNameForLangItem).performClick();
        }
        assertEquals(Arrays.asList("Arabic.3"), Utils.langueges);
        assertTrue(((Checkable) row(list, 3, R.id.cbSelLangForLanInflater)).isChecked());
        // The selection is saved as a JSON array string, CurrLang keeps 3 and SelectLang is 0.
        assertEquals("[\"Arabic.3\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(3, prefs.getInt("CurrLang", -1));
        assertEquals(0, prefs.getInt("SelectLang", -1));
        Utils.load(context);
        assertEquals(Arrays.asList("Arabic.3"), Utils.langueges);
        assertEquals(3, Utils.CurrentLang);
        assertEquals("Arabic", Utils.selectLangName);
    }

    /** Taps the label, touches the colour square's left edge at height y (0 white, 1 black), OK. */
    private static void pickColour(Activity pad, int label, float y) {
        pad.findViewById(label).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        // A touch at x 0 with y given as a fraction of the square's height: y 1 hits the bottom
        // edge and y 0 the top edge.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y * square.getHeight(), 0));
        // Pressing OK applies the chosen colour, and idling the looper afterwards runs any work
        // posted by the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keypadSettingsAreSavedAndShownAgainAfterARestart() {
        KeypadSettingActivity pad = open(KeypadSettingActivity.class, R.id.ivKeyboardSettingForStartActivity);
        pad.findViewById(R.id.tvVibrateKeyPressForSetting).performClick();
        // Sound volume 80 should be saved as the fraction 0.8, checked below with a tolerance of
        // 1e-6.
        pad.soundVolume.setValue(80, false);
        pad.heightSeeker.setValue(3, false);
        pad.landheightSeeker.setValue(4, false);
        pickColour(pad, R.id.tvChooseKeyColorForSetting, 1);
        pickColour(pad, R.id.tvChoosePreviewKeyColorForSetting, 0);
        // The test does not fix the pixel heights for seeker steps 3 and 4; it reads whatever the
        // screen computed and checks that those same numbers are saved and restored.
        int portrait = Utils.DynamicKeyboardHeight, landscape = Utils.DynamicKeyboardHeightLandScape;
        assertTrue(Utils.isVibrateOn && prefs.getBoolean("vibEnable", false));
        assertEquals(0.8f, prefs.getFloat("soundLevel", 0), 1e-6);
        assertEquals(portrait, prefs.getInt("keyboardHeight", -1));
        assertEquals(landscape, prefs.getInt("keyboardHeightLand", -1));
        // The black pick on the key colour sets the text colour to #000000, and the white pick on
        // the preview sets #ffffff.
        assertEquals("#000000", Utils.tmpthemeTextColor[0]);
        assertEquals("#ffffff", Utils.tmppreviewTextColor[0]);

        Utils.load(context);
        assertTrue(Utils.isVibrateOn);
        assertEquals(0.8f, Utils.mFxVolume, 1e-6);
        assertEquals(portrait, Utils.DynamicKeyboardHeight);
        assertEquals(landscape, Utils.DynamicKeyboardHeightLandScape);
        assertEquals("#000000", Utils.tmpthemeTextColor[0]);
        assertEquals("#ffffff", Utils.tmppreviewTextColor[0]);
        // Reopening the screen checks that each control reads back its saved value, and that
        // opening the screen leaves both heights unchanged.
        pad = open(KeypadSettingActivity.class, R.id.ivKeyboardSettingForStartActivity);
        assertTrue(pad.vibrateOnOffchk.isChecked());
        assertEquals(80, pad.soundVolume.getValue());
        assertEquals(3, pad.heightSeeker.getValue());
        assertEquals(4, pad.landheightSeeker.getValue());
        assertEquals(portrait, Utils.DynamicKeyboardHeight);
        assertEquals(landscape, Utils.DynamicKeyboardHeightLandScape);
    }
}
