/*
 * Reads the current display metrics from the context's resources on every call, so the values
 * follow the resources' configuration instead of a cached size.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.picker.util;

import android.content.Context;

/** The screen's size in pixels. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int heightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
