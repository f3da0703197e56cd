package com.lorvonix.lib.util;

import android.content.Context;

/**
 * The device's unique id under the name the plugin center imports; the id itself is the one
 * ymmbase.util.UniqueIdUtil keeps (also sent at login), so both names give the same value.
 */
public final class UniqueIdUtil {
    private UniqueIdUtil() {
    }

    public static String genDeviceUniqueId(Context context) {
        return com.lorvonix.lib.commonbusiness.ymmbase.util.UniqueIdUtil.genDeviceUniqueId(context);
    }
}
