package com.fentadex.ymm.widget;

import android.graphics.Paint;

/** Text metrics helpers for views that draw text themselves. */
public class CustomView {

    /** Height of a line of text in this paint (descent minus ascent). */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Distance from the baseline down to the lowest glyph of this paint. */
    public static float getTextDecent(Paint paint) {
        return paint.getFontMetrics().descent;
    }
}
