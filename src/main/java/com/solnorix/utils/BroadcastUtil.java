package com.solnorix.utils;

import android.content.Intent;

public final class BroadcastUtil {

    /** Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND (hidden in the SDK). */
    private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    private BroadcastUtil() {
    }

    /** Lets the implicit broadcast reach manifest receivers of apps in the background too. */
    public static void bypassBackgroundRestriction(Intent intent) {
        intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
    }
}
