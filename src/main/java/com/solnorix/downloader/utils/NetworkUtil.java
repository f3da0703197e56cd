/*
 * Reports whether the active network is connected and reduces it to a small flag set: Wi-Fi, or
 * mobile for any other connected type.
 */
package com.solnorix.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态相关工具类
 */
@Deprecated
public final class NetworkUtil {
    public NetworkUtil() {
    }

    /**
     * The values are bit flags, so NETWORK_ALL is 1 | 8 = 9 and a mask can test for either type.
     */
    public static final class NetType {
        public static final int UNAVAILABLE = 0;
        public static final int MOBILE = 1;
        public static final int WIFI = 8;
        public static final int NETWORK_ALL = MOBILE | WIFI;
    }

    public static NetworkInfo getConnectedNetworkInfo(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
        // An active network that is not yet connected counts as no network, so null is returned.
        if (netInfo != null && netInfo.isConnected()) {
            return netInfo;
        }
        return null;
    }

    public static int getConnectedNetworkType(Context context) {
        NetworkInfo connectedNetworkInfo = getConnectedNetworkInfo(context);
        if (connectedNetworkInfo != null) {
            // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
            return connectedNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
        }
        return NetType.UNAVAILABLE;
    }

    public static boolean isNetworkConnected(Context context) {
        return getConnectedNetworkInfo(context) != null;
    }
}
