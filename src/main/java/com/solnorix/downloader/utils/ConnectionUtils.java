/*
 * Tells whether the device's connected network, as NetworkUtil reports it, is Wi-Fi.
 */
package com.solnorix.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionUtils {

    private ConnectionUtils() {
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = NetworkUtil.getConnectedNetworkInfo(context);
        // No connected network gives false, as do mobile data and any other type.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
