package com.example.myphotokeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * KeyboardView that draws the key labels itself, in the theme's key text colour and the chosen
 * font; its own labels are made transparent in the layout. The pressed-key preview is a Preview.
 */
public class KeyboardPhotoView extends KeyboardView {
    final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KeyboardPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes the key text colour, the font and the preview setting from Utils. */
    public void applySettings() {
        labelPaint.setColor(Color.parseColor(Utils.tmpthemeTextColor[Utils.selectedThemeNo]));
        labelPaint.setTypeface(Utils.CurrentFontStyle == 0 ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), Utils.fontFromAsset[Utils.CurrentFontStyle]));
        setPreviewEnabled(Utils.isPreviewEnabled);
        invalidateAllKeys();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.label == null) {
                continue;
            }
            String label = key.label.toString();
            if (keyboard.isShifted() && label.length() == 1) {
                label = label.toUpperCase();
            }
            labelPaint.setTextSize(key.height * (label.length() > 1 ? 0.3f : 0.45f));
            canvas.drawText(label, getPaddingLeft() + key.x + key.width / 2f,
                    getPaddingTop() + key.y + (key.height + labelPaint.getTextSize() * 0.7f) / 2f, labelPaint);
        }
    }

    /** The pressed-key preview: its text shows in the popup text colour. */
    public static class Preview extends TextView {
        public Preview(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            setTextColor(Color.parseColor(Utils.tmppreviewTextColor[Utils.selectedThemeNo]));
            super.setText(text, type);
        }
    }
}
