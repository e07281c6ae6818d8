/*
 * Fits a Keyboard layout to a caller-given height split over four rows, then restacks the key rows
 * using the computed key height and gap.
 */
package com.example.myphotokeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

public class MyKeyBoard extends Keyboard {
    int lastHeight;
    int margin;
    int mKeyHeight;
    int mVerticleGap;
    int keyboardHeight;

    public MyKeyBoard(Context context, int layoutTemplateResId, int keyboardheight, int width) {
        super(context, layoutTemplateResId);
        set = 1;
        this.keyboardHeight = keyboardheight;


        try {
            this.mKeyHeight = this.keyboardHeight / 4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: height 400 gives key height 100, gap 100/11 = 9, then 100 - (int)(9/1.5) = 94.
        this.mVerticleGap = this.mKeyHeight / 11;
        this.mKeyHeight -= (int) (this.mVerticleGap / 1.5d);
        this.lastHeight = getKeyHeight() + getVerticalGap();
        Log.e("sneh", "MyKeyBoard: text size: " + mKeyHeight);
        setKeyHeight(this.mKeyHeight);
    }

    /**
     * Returns the requested height instead of one computed from the rows.
     */
    @Override
    public int getHeight() {
        return keyboardHeight;
    }

    int set = 0;

    /**
     * Keys are walked in list order; a key whose original y exceeds the previous row's original y
     * starts a new row and adds key height plus gap to margin, and every key below the top row
     * gets y = margin. With 94 and 9, rows sit at 0, 103, 206, 309. margin lives in a field, so
     * each call stacks on its earlier total.
     */
    public void setKeyHeight(int height) {
        Log.e("sneh", "setKeyHeight: text size: " + height);
        int rowno = 0;

        for (Key k : getKeys()) {
            try {
                k.height = height;
                if (k.y != 0) {
                    try {
                        if (k.y - rowno > 0) {
                            try {
                                Log.d("main", "k.y: " + k.y);
                                this.margin += this.mKeyHeight + this.mVerticleGap;
                                rowno = k.y;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        k.y = this.margin;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        super.setKeyHeight(height);
    }
}
