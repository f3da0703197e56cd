package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** The status bar height in pixels, from the framework's dimen (24dp when it has none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
