package com.beltetia.client.util;

import android.app.Activity;

/**
 * Lets a click through unless the screen is going away or the last accepted click was less than
 * half a second ago (double taps on list rows).
 */
public final class ClickChecker {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClick;

    private ClickChecker() {
    }

    public static boolean canClick(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - sLastClick < MIN_INTERVAL) {
            return false;
        }
        sLastClick = now;
        return true;
    }
}
