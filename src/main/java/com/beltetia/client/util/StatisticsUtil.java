package com.beltetia.client.util;

import net.jalvovia.tracking.Tracker2;

/**
 * Counts a use of a client function (by its number) through the app's tracker.
 */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    public static void record(int function) {
        if (Tracker2.getInstance() != null) {
            Tracker2.getInstance().track("client_function", String.valueOf(function));
        }
    }
}
