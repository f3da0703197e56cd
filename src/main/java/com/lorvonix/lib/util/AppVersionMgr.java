/*
 * Passes through to PackageUtils, so an unknown version reads as code 0 and an empty name.
 */
package com.lorvonix.lib.util;

import android.content.Context;

public final class AppVersionMgr {
    private AppVersionMgr() {
    }

    public static int getVerCode(Context context) {
        return PackageUtils.getVersionCode(context);
    }

    public static String getVerName(Context context) {
        return PackageUtils.getVersionName(context);
    }
}
