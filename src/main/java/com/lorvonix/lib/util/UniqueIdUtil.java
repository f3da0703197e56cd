package com.lorvonix.lib.util;

import android.content.Context;

/** The device's one id, the same DeviceUtil keeps (DeviceUtil.genDeviceUUID). */
public final class UniqueIdUtil {
    private UniqueIdUtil() {
    }

    public static String genDeviceUniqueId(Context context) {
        return DeviceUtil.genDeviceUUID(context);
    }
}
