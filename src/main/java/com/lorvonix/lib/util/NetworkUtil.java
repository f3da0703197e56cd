/*
 * Classifies the active connection from ConnectivityManager: whether it is connected and, if so,
 * whether it is Wi-Fi, a mobile generation bucket or unknown. Both public methods go through
 * active, so a missing service and a disconnected network give the same answer.
 */
package com.lorvonix.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Connectivity: whether there is a network, and which kind. */
public final class NetworkUtil {
    /**
     * These are the library's own codes, not Android's ConnectivityManager or TelephonyManager
     * values.
     */
    public static final int TYPE_NONE = -2;
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;

    private NetworkUtil() {
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is reported as no network instead of throwing.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Requires a connected network, not one that is only available or still connecting.
     */
    public static boolean isNetworkAvaible(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** TYPE_WIFI, TYPE_2G/3G/4G for mobile data, TYPE_UNKNOWN for other links, TYPE_NONE offline. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Non-mobile links other than Wi-Fi are not classified further.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_UNKNOWN;
        }
        // The radio subtype picks the bucket. NR is counted with LTE in TYPE_4G, and any subtype
        // not listed, including an unknown one, gives TYPE_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_4G;
            default:
                return TYPE_UNKNOWN;
        }
    }
}
