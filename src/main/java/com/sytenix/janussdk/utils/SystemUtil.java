package com.sytenix.janussdk.utils;

import android.os.Build;

/** The phone's OS version, model and brand, reported with each call. */
public class SystemUtil {
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
