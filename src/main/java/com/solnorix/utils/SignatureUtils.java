package com.solnorix.utils;

import android.content.Context;

/**
 * MD5 of the app's (first) signing certificate.
 */
public final class SignatureUtils {

    private SignatureUtils() {
    }

    /** Lower-case hex, or "" when it cannot be read. */
    public static String getSignatureMD5String(Context context) {
        String[] signs = PackageKeystoreUtils.getKeystoreSign(context);
        return signs == null || signs.length == 0 ? "" : signs[0];
    }
}
