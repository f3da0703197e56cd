/*
 * Answers connectivity questions by taking the active network from the downloader's NetworkUtil
 * and reading its type, and reads the operator name from TelephonyManager. The delegate has the
 * same simple name as this class, so it is called by its full name.
 */
package com.solnorix.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity checks; the connection lookup is the downloader's.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isConnected(Context context) {
        return com.solnorix.downloader.utils.NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = com.solnorix.downloader.utils.NetworkUtil.getConnectedNetworkInfo(context);
        // No connected network gives null and therefore false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "WIFI", "MOBILE", ... or "NONE". */
    public static String getCurrentNetworkTypeName(Context context) {
        NetworkInfo info = com.solnorix.downloader.utils.NetworkUtil.getConnectedNetworkInfo(context);
        return info == null ? "NONE" : info.getTypeName();
    }

    /** Name of the mobile network operator, or "". */
    public static String getProvider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null operator name both give an empty string.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
