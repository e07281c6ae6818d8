/*
 * A text view that switches to the "nexa.otf" asset typeface when it is built with XML attributes.
 */
package com.example.myphotokeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends AppCompatTextView {
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor};

    public MetaFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public MetaFont(Context context) {
        super(context);
        applyFont(null);
    }

    /**
     * The font is applied only for a non-null attribute set, so a view made with the context-only
     * constructor keeps the default typeface; the styled array is recycled after the typeface is
     * set.
     */
    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, ATTRS);
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "nexa.otf"));
            styledAttrs.recycle();
        }
    }

}
