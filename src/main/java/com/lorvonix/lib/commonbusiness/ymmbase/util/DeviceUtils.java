package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Brand and model, e.g. "Xiaomi MI 9". */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
