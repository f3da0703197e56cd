package com.sytenix.janussdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time stamps of the call records. */
public class DateFormat {
    /** e.g. 2026-12-16 08:30:05.123 */
    public static String dateFromat5(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
