package com.solnorix.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WifiUtils {

    private WifiUtils() {
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** SSID of the Wi-Fi the device is on, without quotes; "" when none. */
    public static String getSSID() {
        WifiManager wm = wifiManager(AppContext.getContext());
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /** SSIDs of the last Wi-Fi scan. */
    public static Set<String> getScanSSID(Context context) {
        Set<String> result = new HashSet<>();
        WifiManager wm = wifiManager(context);
        List<ScanResult> results = null;
        try {
            results = wm == null ? null : wm.getScanResults();
        } catch (SecurityException ignored) {
        }
        if (results != null) {
            for (ScanResult r : results) {
                if (!TextUtils.isEmpty(r.SSID)) {
                    result.add(r.SSID);
                }
            }
        }
        return result;
    }
}
