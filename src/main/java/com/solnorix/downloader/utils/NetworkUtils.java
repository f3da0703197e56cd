/*
 * Passes the connected-network check through to NetworkUtil.
 */
package com.solnorix.downloader.utils;

import android.content.Context;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }
}
