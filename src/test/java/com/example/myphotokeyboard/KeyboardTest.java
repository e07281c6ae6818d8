/*
 * Drives SimpleIME the way the system would. Each test sets up the main menu, creates the service,
 * binds an EditText through the hidden doStartInput call, builds the input view, presses keys with
 * onKey and reads back the field's text. The helpers find keys by code, type strings while
 * checking that the shift state matches each letter's case, and click items of the keyboard's
 * strip grid. Settings are static Utils fields, which tests set before startInput so the input
 * view is built with them.
 */
package com.example.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    SimpleIME ime;
    /**
     * field and root are set only by startInput, so a test must call it before typing or looking
     * up views.
     */
    EditText field;
    View root;

    @Before
    public void bringUpTheKeyboard() {
        // The menu is set up first so that the Utils values it fills on first run, such as
        // languages and templates, exist before the service is created.
        Robolectric.buildActivity(StartActivity.class).setup();
        ime = Robolectric.buildService(SimpleIME.class).create().get();
    }

    /** Gives the keyboard a text field, as the system does, and shows its input view. */
    void startInput() throws Exception {
        field = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // doStartInput is hidden and is reached by reflection; it binds the EditText's
        // InputConnection to the service, which is how typed text reaches the field.
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, info, false);
        root = ime.onCreateInputView();
        ime.onStartInputView(info, false);
    }

    /**
     * Finds a key by its first code on the keyboard shown now, so the result follows the current
     * language and mode; a missing key fails the test.
     */
    Keyboard.Key key(int code) {
        for (Keyboard.Key key : ime.kv.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + (char) code + " on this keyboard");
    }

    /** Presses the key of each character; upper-case letters through the shift state. */
    void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // An upper-case letter is pressed on its lower-case key, and the shift state supplies
            // the case.
            int code = key(Character.toLowerCase(c)).codes[0];
            // For "Hi", shift must be on before H (set by auto-caps) and off before i.
            assertEquals("shift before " + c, Character.isUpperCase(c), ime.kv.isShifted());
            ime.onKey(code, new int[]{code});
        }
    }

    String text() {
        return field.getText().toString();
    }

    void strip(int position) {
        // The item view comes straight from the adapter, with no recycled view, and is never
        // attached; that is enough for its click listener to run.
        GridView strip = root.findViewById(R.id.gvStripForKeyboard);
        View item = strip.getAdapter().getView(position, null, strip);
        item.findViewById(R.id.btnItemForCustomGrid).performClick();
    }

    @Test
    public void typesWithShiftAutoCapsAndDelete() throws Exception {
        startInput();
        // H and O are capitalised by auto-caps, at the start of the field and after ". ".
        type("Hi there. Ok");
        assertEquals("Hi there. Ok", text());
        // Delete removes the k, and a manual shift makes the next letter K.
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        ime.onKey(Keyboard.KEYCODE_SHIFT, null);
        type("K");
        assertEquals("Hi there. OK", text());
        // Mode change switches to the symbol keys for 1 and ?, then back; after "? " auto-caps
        // shifts again.
        ime.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        type("1?");
        ime.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        type(" ");
        assertTrue(ime.kv.isShifted());
        assertEquals("Hi there. OK1? ", text());
    }

    @Test
    public void withoutAutoCapsShiftHoldsForOneLetter() throws Exception {
        // With auto-caps off, nothing shifts after ". ", and one press of shift capitalises O but
        // not k.
        Utils.isCapsOn = false;
        startInput();
        type("hi. ");
        ime.onKey(Keyboard.KEYCODE_SHIFT, null);
        type("Ok");
        assertEquals("hi. Ok", text());
    }

    @Test
    public void showsThePhotoColoursFontAndHeightOfTheSettings() throws Exception {
        // A 40x20 PNG is written as the portrait photo before startInput builds the view that
        // shows it.
        try (FileOutputStream out = new FileOutputStream(ime.getFilesDir() + "/keyboard_image.png")) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Theme 2's text colour, font style 1, a 600 px height, no key preview and vibration are
        // all set before the view is built.
        Utils.selectedThemeNo = 2;
        Utils.tmpthemeTextColor[2] = "#123456";
        Utils.CurrentFontStyle = 1;
        Utils.DynamicKeyboardHeight = 600;
        Utils.isPreviewEnabled = false;
        Utils.isVibrateOn = true;
        startInput();

        assertNotNull(((ImageView) root.findViewById(R.id.ivPhotoForKeyboard)).getDrawable());
        assertEquals(Color.parseColor("#123456"), ime.kv.labelPaint.getColor());
        assertNotEquals(Typeface.DEFAULT, ime.kv.labelPaint.getTypeface());
        assertEquals(600, ime.kv.getKeyboard().getHeight());
        assertFalse(ime.kv.isPreviewEnabled());
        // The space key shows the selected language's name.
        assertEquals("English", key(' ').label);
        type("H");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).isVibrating());
    }

    @Test
    public void suggestionBarOffersTemplateWordsAndReplacesTheWord() throws Exception {
        startInput();
        // Every suggestion must start with "Th", and Thanks must be among them, or the click below
        // throws.
        type("Th");
        ViewGroup bar = root.findViewById(R.id.llSuggestionsForKeyboard);
        TextView thanks = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            String word = ((TextView) bar.getChildAt(i)).getText().toString();
            assertTrue(word, word.startsWith("Th"));
            if (word.equals("Thanks")) {
                thanks = (TextView) bar.getChildAt(i);
            }
        }
        // The click replaces the typed word with the suggestion plus a space.
        thanks.performClick();
        assertEquals("Thanks ", text());

        // With suggestions off, typing hides the bar's scroll view.
        Utils.SuggestionView = false;
        type("th");
        assertEquals(View.GONE, root.findViewById(R.id.hsvSuggestionsForKeyboard).getVisibility());
    }

    @Test
    public void stripOpensPanelsAndScreens() throws Exception {
        startInput();
        // Strip items 2 to 4 open these screens, each with its boolean extra.
        // FLAG_ACTIVITY_NEW_TASK is required because they start from a service, not an activity.
        String[][] screens = {{ThemeActivity.class.getName(), "flgbool"},
                {FontActivity.class.getName(), "fontflg"}, {KeypadSettingActivity.class.getName(), "backflg"}};
        for (int i = 0; i < 3; i++) {
            strip(i + 2);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i][0], started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra(screens[i][1], false));
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // Item 1 shows the language list; item 0 shows the emoji panel and hides that list.
        strip(1);
        assertEquals(View.VISIBLE, ime.langList.getVisibility());
        strip(0);
        assertEquals(View.VISIBLE, ime.emojiPanel.getVisibility());
        assertEquals(View.GONE, ime.langList.getVisibility());
    }

    @Test
    public void emojiCategoriesTypeTheirEmoji() throws Exception {
        startInput();
        strip(0);
        ViewGroup categories = root.findViewById(R.id.llEmojiCategoriesForKeyboard);
        GridView grid = root.findViewById(R.id.gvEmojiForKeyboard);
        // In categories 1 and 5, cells 0 and 3 each have an image, and lifting a finger on a cell
        // types its emoji, four in all and in order.
        for (int category : new int[]{1, 5}) {
            categories.getChildAt(category).performClick();
            for (int position : new int[]{0, 3}) {
                View cell = grid.getAdapter().getView(position, null, grid);
                assertNotNull(((ImageView) cell.findViewById(R.id.ivItemForEmoji)).getBackground());
                cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }
        assertEquals("🌸🌷❤💙", text());
        categories.getChildAt(6).performClick();
        assertEquals(View.VISIBLE, ime.kv.getVisibility());
    }

    @Test
    public void languagesCheckedInLangActivityTypeTheirOwnLetters() throws Exception {
        LangActivity screen = Robolectric.buildActivity(LangActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvLangForActivityLang);
        // Clicking a name in LangActivity's list adds that language; the checks below show that
        // 31, 15 and 11 are Russian, Greek and French.
        for (int position : new int[]{31, 15, 11}) {
            list.getAdapter().getView(position, null, list).findViewById(R.id.tvNameForLangItem).performClick();
        }
        startInput();
        strip(1);
        // The keyboard's list then holds six entries, with the three added languages at positions
        // 3 to 5 in the order they were added.
        assertEquals(6, ime.langList.getAdapter().getCount());
        String[] words = {"Привет ", "γεια "};
        for (int i = 0; i < 3; i++) {
            ime.langList.getAdapter().getView(3 + i, null, ime.langList).findViewById(R.id.tvLangForKeypadLangItem).performClick();
            assertEquals(View.VISIBLE, ime.kv.getVisibility());
            if (i < 2) {
                type(words[i]);
            }
        }
        // French puts é in the popup of the e key, and onKey types it directly.
        assertTrue(key('e').popupCharacters.toString().contains("é"));
        ime.onKey('é', null);
        assertEquals("Привет γεια é", text());

        // Reloading the stored settings shows that the last pick was saved.
        Utils.load(RuntimeEnvironment.getApplication());
        assertEquals(11, Utils.CurrentLang);
        assertEquals("French", Utils.selectLangName);
    }

    @Test
    public void everyLanguageHasAKeyboardWithItsPopupLetters() throws Exception {
        // The activity is only constructed, not started; addLanguages fills langs, whose indices
        // match LANG_KEYBOARDS and LANG_POPUPS.
        LangActivity screen = new LangActivity();
        screen.addLanguages();
        assertEquals(screen.langs.size(), SimpleIME.LANG_KEYBOARDS.length);
        assertEquals(screen.langs.size(), SimpleIME.LANG_POPUPS.length);
        startInput();
        for (int lang = 0; lang < screen.langs.size(); lang++) {
            Utils.CurrentLang = lang;
            ime.SetSelectKeyBoard();
            assertTrue(screen.langs.get(lang), ime.kv.getKeyboard().getKeys().size() > 25);
            // Tokens are separated by spaces. A token's first character names the key, its second
            // is skipped, and the rest must equal that key's popup characters.
            for (String popup : SimpleIME.LANG_POPUPS[lang].split(" ")) {
                if (!popup.isEmpty()) {
                    assertEquals(popup, popup.substring(2), key(popup.charAt(0)).popupCharacters);
                }
            }
        }
    }

    @Test
    public void scriptsTypeTheirWordsThroughKeysAndPopupLetters() throws Exception {
        startInput();
        // Each language index is paired with a word; every character must be on a key or in a
        // popup, and is pressed by its lower-case code.
        int[] langs = {15, 3, 17, 21, 22, 27, 37, 41, 42, 44};
        String[] words = {"Ελληνικά ", "أهلا ", "हिंदी ", "にほんご ", "ㅆㅏㄲㅒㅖ ", "پائیز ", "ภาษาไทย ", "آپ ",
                "tiếng việt ", "ㄓㄨˋ"};
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < langs.length; i++) {
            Utils.CurrentLang = langs[i];
            ime.SetSelectKeyBoard();
            for (char c : words[i].toCharArray()) {
                char lower = Character.toLowerCase(c);
                boolean onAKey = false;
                for (Keyboard.Key key : ime.kv.getKeyboard().getKeys()) {
                    onAKey |= key.codes[0] == lower
                            || (key.popupCharacters != null && key.popupCharacters.toString().indexOf(lower) >= 0);
                }
                assertTrue(words[i] + ": " + c, onAKey);
                // Only the field's first character is upper case; later words have no case or
                // follow a plain space, so shift must stay off for them.
                assertEquals("shift before " + c, Character.isUpperCase(c), ime.kv.isShifted());
                ime.onKey(lower, new int[]{lower});
            }
            typed.append(words[i]);
        }
        assertEquals(typed.toString(), text());
    }
}
