/*
 * Runs the input method. onCreateInputView builds the views once, and each onStartInputView
 * reloads the saved photo, theme, font, height and language through loadKeyboard and
 * SetSelectKeyBoard. onKey commits text to the current InputConnection, then recomputes shift and
 * the suggestion bar from up to 100 characters before the cursor. The strip above the keys
 * switches between the key view, the language list and the emoji panel, or opens a settings screen
 * in a new task. The static ims lets Utils.setLangAdapter reach this instance's language list; it
 * is set in onCreate and cleared in onDestroy.
 */
package com.example.myphotokeyboard;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myphotokeyboard.adapter.EmojiAdapter;
import com.example.myphotokeyboard.adapter.EmojiHeartAdapter;
import com.example.myphotokeyboard.adapter.HorizontalAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keyboard: the user's photo behind a KeyboardPhotoView, the strip of shortcuts above it,
 * the suggestion bar, the language list and the emoji panel.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /** The running keyboard, or null. */
    public static InputMethodService ims;

    /** The keyboard of each of LangActivity's languages, by position in its list. */
    static final int[] LANG_KEYBOARDS = {R.xml.qwerty, R.xml.azerty, R.xml.qwertz, R.xml.arabic,
            R.xml.bulgarian, R.xml.qwerty, R.xml.qwertz, R.xml.qwertz, R.xml.qwerty, R.xml.qwerty,
            R.xml.azerty, R.xml.azerty, R.xml.qwerty, R.xml.georgian, R.xml.qwertz, R.xml.greek,
            R.xml.hebrew, R.xml.hindi, R.xml.qwertz, R.xml.qwerty, R.xml.qwerty, R.xml.japanese,
            R.xml.korean, R.xml.korean, R.xml.qwerty, R.xml.qwerty, R.xml.qwerty, R.xml.persian,
            R.xml.qwerty, R.xml.qwerty, R.xml.qwerty, R.xml.russian, R.xml.serbian, R.xml.qwerty,
            R.xml.qwertz, R.xml.qwerty, R.xml.qwerty, R.xml.thai, R.xml.qwerty, R.xml.turkish_f,
            R.xml.ukrainian, R.xml.urdu, R.xml.qwerty, R.xml.cangjie, R.xml.zhuyin, R.xml.cangjie};
    /** The double consonants and the vowels that shift gives on a Korean keyboard. */
    static final String KOREAN_POPUPS = "ㄱ:ㄲ ㄷ:ㄸ ㅂ:ㅃ ㅅ:ㅆ ㅈ:ㅉ ㅐ:ㅒ ㅔ:ㅖ";
    /** Each language's extra letters, offered as popup characters of their base letter's key. */
    static final String[] LANG_POPUPS = {"", "", "", "ا:أإآ", "", "a:à c:ç e:èé i:íï l:· o:òó u:úü",
            "c:čć d:đ s:š z:ž", "a:á c:č d:ď e:éě i:í n:ň o:ó r:ř s:š t:ť u:úů y:ý z:ž", "a:æå o:ø",
            "e:éëè i:ï o:ó u:ü", "e:éëè i:ï o:ó u:ü", "a:àâæ c:ç e:éèêë i:îï o:ôœ u:ùûü y:ÿ",
            "a:äå o:ö", "", "a:ä o:ö u:ü s:ß", "α:ά ε:έ η:ή ι:ίϊΐ ο:ό υ:ύϋΰ ω:ώ", "",
            "अ:ंँः् आ:ा इ:ि ई:ी उ:ु ऊ:ू ऋ:ृ ए:े ऐ:ै ओ:ो औ:ौ", "a:á e:é i:í o:óöő u:úüű", "",
            "a:à e:èé i:ì o:ò u:ù", "あ:ぁ い:ぃ う:ぅ え:ぇ お:ぉ か:が き:ぎ く:ぐ け:げ こ:ご さ:ざ し:じ す:ず せ:ぜ"
            + " そ:ぞ た:だ ち:ぢ つ:っづ て:で と:ど は:ばぱ ひ:びぴ ふ:ぶぷ へ:べぺ ほ:ぼぽ や:ゃ ゆ:ゅ よ:ょ わ:ー",
            KOREAN_POPUPS, KOREAN_POPUPS, "a:ą c:č e:ęė i:į s:š u:ųū z:ž", "", "a:æå o:ø", "ی:ئ",
            "a:ą c:ć e:ę l:ł n:ń o:ó s:ś z:źż", "a:áâãà c:ç e:éê i:í o:óôõ u:ú", "a:ăâ i:î s:ș t:ț",
            "", "", "a:á e:é i:í n:ñ o:ó u:úü",
            "a:áä c:č d:ď e:é i:í l:ĺľ n:ň o:óô r:ŕ s:š t:ť u:ú y:ý z:ž", "a:åä o:ö", "n:ñ",
            "ข:ฃ ค:ฅ ห:ฆ แ:ฉ ว:ซ เ:ฌ ย:ญ ำ:ฎ ก:ฏ บ:ฐ พ:ฑ ม:ฒ ร:ณ ะ:ธ ส:ศ า:ษ ใ:ฬ อ:ฮ ุ:ู ด:โ ี:๊ ่:๋ ้:็ ื:์",
            "c:ç g:ğ i:ı o:ö s:ş u:ü", "", "", "ا:آ",
            "a:ăâáàảãạắằẳẵặấầẩẫậ d:đ e:êéèẻẽẹếềểễệ i:íìỉĩị o:ôơóòỏõọốồổỗộớờởỡợ u:ưúùủũụứừửữự y:ýỳỷỹỵ",
            "", "ㄦ:ˊˇˋ˙", ""};

    /** The emoji of each category: smileys, flowers, food, travel, symbols, hearts. */
    static final String[][] EMOJI = {
            {"😀", "😂", "😊", "😍", "😎", "😢"},
            {"🌸", "🌹", "🌻", "🌷", "🌼", "💐"},
            {"🍎", "🍕", "🍔", "🍰", "🍩", "☕"},
            {"🚗", "✈", "🚲", "🚀", "🚢", "🚆"},
            {"✔", "❌", "⭐", "⚡", "♻", "❗"},
            {"❤", "💛", "💚", "💙", "💜", "💔"}};
    /** Each category's drawables are named emoji_NAME_1 to emoji_NAME_6. */
    static final String[] EMOJI_NAMES = {"smile", "flower", "food", "travel", "symbol", "heart"};

    KeyboardPhotoView kv;
    /**
     * letters is the current language's keyboard and symbols the symbol keyboard.
     * KEYCODE_MODE_CHANGE swaps between them by comparing references.
     */
    MyKeyBoard letters, symbols;
    ImageView photo;
    ListView langList;
    View emojiPanel, suggestionBar;
    LinearLayout suggestions;
    GridView emojiGrid;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static reference stays set only while the service is alive.
        ims = this;
    }

    @Override
    public void onDestroy() {
        ims = null;
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // The view is inflated without a parent; the framework attaches the returned root.
        View root = getLayoutInflater().inflate(R.layout.keyboard, null);
        kv = root.findViewById(R.id.kvForKeyboard);
        kv.setOnKeyboardActionListener(this);
        photo = root.findViewById(R.id.ivPhotoForKeyboard);
        langList = root.findViewById(R.id.lvLangForKeyboard);
        emojiPanel = root.findViewById(R.id.llEmojiForKeyboard);
        emojiGrid = root.findViewById(R.id.gvEmojiForKeyboard);
        suggestionBar = root.findViewById(R.id.hsvSuggestionsForKeyboard);
        suggestions = root.findViewById(R.id.llSuggestionsForKeyboard);
        ((GridView) root.findViewById(R.id.gvStripForKeyboard)).setAdapter(new HorizontalAdapter(this,
                new ArrayList<>(Arrays.asList("emoji", "language", "style", "font", "settings"))));
        ViewGroup categories = root.findViewById(R.id.llEmojiCategoriesForKeyboard);
        // Each category button passes its child index. showEmoji shows indexes 0 to 5 as
        // categories and sends index 6 or above back to the letters.
        for (int i = 0; i < categories.getChildCount(); i++) {
            final int category = i;
            categories.getChildAt(i).setOnClickListener(v -> showEmoji(category));
        }
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Reloading on every start picks up settings changed in the other screens and the photo
        // for the current orientation.
        loadKeyboard();
    }

    boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Shows the saved settings: photo, theme, colours, font, height and language. */
    void loadKeyboard() {
        // decodeFile returns null when the file is absent or unreadable, which leaves the
        // ImageView empty.
        photo.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + (isLandscape()
                ? "/keyboard_image_land.png" : "/keyboard_image.png")));
        // The theme index selects from the same ChooseImageActivity.res array that ThemeActivity
        // lists.
        kv.setBackgroundResource(ChooseImageActivity.res[Utils.selectedThemeNo]);
        kv.applySettings();
        // The symbol keyboard is rebuilt each time so its height follows the current setting and
        // orientation.
        symbols = keyboard(R.xml.symbols, "");
        SetSelectKeyBoard();
    }

    /** A keyboard of the height that the settings give for this orientation. */
    MyKeyBoard keyboard(int xml, String popups) {
        // -1 means no height was saved, so the dimension resource for this orientation is used.
        int height = isLandscape() ? Utils.DynamicKeyboardHeightLandScape : Utils.DynamicKeyboardHeight;
        if (height == -1) {
            height = (int) getResources().getDimension(isLandscape() ? R.dimen.land_keyboard_height : R.dimen.keyboard_height);
        }
        MyKeyBoard keyboard = new MyKeyBoard(this, xml, height, getResources().getDisplayMetrics().widthPixels);
        // Entries look like "base:extras" and are separated by spaces. An empty string splits into
        // one empty entry, which fails the length check, so no key gets popups.
        String[] letters = popups.split(" ");
        for (Keyboard.Key key : keyboard.getKeys()) {
            // The space key's label shows the current language name.
            if (key.codes[0] == ' ') {
                key.label = Utils.selectLangName;
            }
            for (String letterPopups : letters) {
                // Only keys whose label is a single char equal to the entry's first char qualify.
                // With "a:àâæ", key "a" gets popup characters "àâæ", shown through the R.xml.popup
                // layout.
                if (key.label != null && letterPopups.length() > 2 && letterPopups.charAt(0) == key.label.charAt(0)
                        && key.label.length() == 1) {
                    key.popupCharacters = letterPopups.substring(2);
                    key.popupResId = R.xml.popup;
                }
            }
        }
        return keyboard;
    }

    /** Shows the keyboard of Utils.CurrentLang in place of the language list. */
    public void SetSelectKeyBoard() {
        // Both arrays hold 46 entries. An index past the end falls back to 0, which is qwerty with
        // no popups.
        int lang = Utils.CurrentLang < LANG_KEYBOARDS.length ? Utils.CurrentLang : 0;
        letters = keyboard(LANG_KEYBOARDS[lang], LANG_POPUPS[lang]);
        kv.setKeyboard(letters);
        showPanel(kv);
        updateShift();
        updateSuggestions();
    }

    /** Shows one of the keyboard, the language list and the emoji panel; the photo stays. */
    void showPanel(View panel) {
        // The key view becomes INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the other two panels are GONE.
        kv.setVisibility(panel == kv ? View.VISIBLE : View.INVISIBLE);
        langList.setVisibility(panel == langList ? View.VISIBLE : View.GONE);
        emojiPanel.setVisibility(panel == emojiPanel ? View.VISIBLE : View.GONE);
    }

    /** The strip: 0 emoji, 1 languages, 2 style, 3 font, 4 keypad settings. */
    public void gridLayoutClick(int i) {
        // The indexes follow the order of the strip's list in onCreateInputView. Any other index
        // does nothing.
        switch (i) {
            case 0:
                showEmoji(0);
                break;
            case 1:
                // The adapter is rebuilt from Utils.langueges before the list is shown, so recent
                // changes appear.
                Utils.setLangAdapter(this);
                showPanel(langList);
                break;
            case 2:
                open(ThemeActivity.class, "flgbool");
                break;
            case 3:
                open(FontActivity.class, "fontflg");
                break;
            case 4:
                open(KeypadSettingActivity.class, "backflg");
                break;
        }
    }

    private void open(Class<?> screen, String flag) {
        // The boolean extra marks the screen as opened from the keyboard; FontActivity and
        // ThemeActivity then reopen StartActivity on back. NEW_TASK is required when starting an
        // activity from a service.
        startActivity(new Intent(this, screen).putExtra(flag, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Categories 0 to 5 show their emoji; the button after them goes back to the letters. */
    void showEmoji(int category) {
        if (category >= EMOJI.length) {
            SetSelectKeyBoard();
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        // Drawable names are 1-based: category 2 gives emoji_food_1 to emoji_food_6.
        for (int i = 1; i <= EMOJI[category].length; i++) {
            names.add("emoji_" + EMOJI_NAMES[category] + "_" + i);
        }
        // Categories 0 to 4 get an EmojiAdapter told their category. The heart category, 5, gets
        // an EmojiHeartAdapter.
        emojiGrid.setAdapter(category < 5 ? new EmojiAdapter(this, names, category)
                : new EmojiHeartAdapter(this, names, 0));
        showPanel(emojiPanel);
    }

    private void commitEmoji(int category, int position) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // Commits the emoji string of that category at that position, which must be 0 to 5.
            ic.commitText(EMOJI[category][position], 1);
        }
    }

    /**
     * Each of these six methods commits from one EMOJI row: clickevent row 0, fl 1, fg 2, car 3,
     * symbol 4, HeartEmoji 5.
     */
    public void clickevent(int position) {
        commitEmoji(0, position);
    }

    public void clickeventfl(int position) {
        commitEmoji(1, position);
    }

    public void clickeventfg(int position) {
        commitEmoji(2, position);
    }

    public void clickeventcar(int position) {
        commitEmoji(3, position);
    }

    public void clickeventsymbol(int position) {
        commitEmoji(4, position);
    }

    public void clickeventHeartEmoji(int position) {
        commitEmoji(5, position);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // Without a bound editor, the key press is dropped before any sound or vibration.
        if (ic == null) {
            return;
        }
        if (Utils.isSoundOn) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, Utils.mFxVolume);
        }
        if (Utils.isVibrateOn) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                kv.setShifted(!kv.isShifted());
                // Returning here skips updateShift, which would otherwise undo the manual toggle
                // at once.
                return;
            case Keyboard.KEYCODE_MODE_CHANGE:
                kv.setKeyboard(kv.getKeyboard() == symbols ? letters : symbols);
                break;
            case Keyboard.KEYCODE_DELETE:
                // Deleting one char after an emoji such as 😀, which is a surrogate pair, would
                // leave half a character. With "a😀" before the cursor, both chars are removed.
                CharSequence before = ic.getTextBeforeCursor(2, 0);
                boolean pair = before != null && before.length() == 2
                        && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
                ic.deleteSurroundingText(pair ? 2 : 1, 0);
                break;
            case Keyboard.KEYCODE_DONE:
                // sendDefaultEditorAction performs the field's own action and returns false when
                // it has none; in that case a newline is typed instead.
                if (!sendDefaultEditorAction(true)) {
                    ic.commitText("\n", 1);
                }
                break;
            default:
                // Character.toChars also handles code points above 0xFFFF, which need two chars.
                String text = new String(Character.toChars(primaryCode));
                ic.commitText(kv.isShifted() ? text.toUpperCase() : text, 1);
        }
        // Runs after every key except shift, which returned earlier.
        updateShift();
        updateSuggestions();
    }

    private String textBeforeCursor() {
        InputConnection ic = getCurrentInputConnection();
        // A null connection or a null result yields "", so callers never get null.
        CharSequence before = ic == null ? null : ic.getTextBeforeCursor(100, 0);
        return before == null ? "" : before.toString();
    }

    /** Shift is on at the start of a sentence when auto-capitalisation is on, else off. */
    void updateShift() {
        String before = textBeforeCursor();
        String text = before.trim();
        // Shift turns on when only whitespace precedes the cursor, or when the text ends in
        // whitespace after a '.', '!' or '?'. "Hi. " turns it on and "Hi." does not. An empty
        // trimmed text short-circuits before any charAt call.
        boolean sentenceStart = text.isEmpty() || (Character.isWhitespace(before.charAt(before.length() - 1))
                && ".!?".indexOf(text.charAt(text.length() - 1)) >= 0);
        kv.setShifted(Utils.isCapsOn && sentenceStart);
    }

    /** The letters typed since the last space or mark. */
    String currentWord() {
        String before = textBeforeCursor();
        int start = before.length();
        // Walks back over letters and digits: "say hel" gives "hel", and text ending in a space
        // gives "", which hides the suggestions.
        while (start > 0 && Character.isLetterOrDigit(before.charAt(start - 1))) {
            start--;
        }
        return before.substring(start);
    }

    /** Offers the template words that start with the word being typed. */
    void updateSuggestions() {
        suggestionBar.setVisibility(Utils.SuggestionView ? View.VISIBLE : View.GONE);
        // Old suggestion views are cleared on every call.
        suggestions.removeAllViews();
        final String word = currentWord();
        if (!Utils.SuggestionView || word.isEmpty()) {
            return;
        }
        for (final String template : Utils.TemplatsArray) {
            // The prefix test ignores case, but only an exactly equal template is skipped. Typing
            // "he" offers "Hello"; typing "Hello" does not offer it again.
            if (template.toLowerCase().startsWith(word.toLowerCase()) && !template.equals(word)) {
                TextView suggestion = (TextView) getLayoutInflater().inflate(R.layout.suggestion_item, suggestions, false);
                suggestion.setText(template);
                suggestion.setOnClickListener(v -> {
                    InputConnection ic = getCurrentInputConnection();
                    // word is the value captured when the bar was built. After "hel", three chars
                    // are deleted and "Hello " is committed.
                    ic.deleteSurroundingText(word.length(), 0);
                    ic.commitText(template + " ", 1);
                    updateShift();
                    updateSuggestions();
                });
                suggestions.addView(suggestion);
            }
        }
    }

    /**
     * Press, release and the swipes below need no handling.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
