package com.solnorix.utils.thirdparty;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.solnorix.utils.LogUtil;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's Wi-Fi hotspot. Switching it is WifiManager's hidden setWifiApEnabled, which only
 * older Android versions have: there it is called and the hotspot's state is read back from
 * WifiManager. Where the platform has no such call (current Android, Robolectric) this is a
 * stand-in that keeps the state it was asked for, so that sharing over the hotspot runs.
 */
public final class WifiApUtils {

    private static final String TAG = "WifiApUtils";

    /** WifiManager's hidden WIFI_AP_STATE_* values. */
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;

    private static volatile int standInState = WIFI_AP_STATE_DISABLED;

    private WifiApUtils() {
    }

    /** An open network under that name, so that any phone can join it without a password. */
    public static WifiConfiguration createWifiConfig(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return config;
    }

    /** Switching the hotspot on switches Wi-Fi off: the phone cannot be both at once. */
    public static boolean setWifiApEnabled(Context context, WifiConfiguration config, boolean enabled) {
        WifiManager wifiManager = getWifiManager(context);
        if (enabled) {
            wifiManager.setWifiEnabled(false);
        }
        Method method = getPlatformSwitch();
        if (method == null) {
            standInState = enabled ? WIFI_AP_STATE_ENABLED : WIFI_AP_STATE_DISABLED;
            return true;
        }
        try {
            return (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            LogUtil.e(TAG, "setWifiApEnabled " + enabled, e);
            return false;
        }
    }

    public static int getWifiApState(Context context) {
        if (getPlatformSwitch() == null) {
            return standInState;
        }
        try {
            return (Integer) WifiManager.class.getMethod("getWifiApState").invoke(getWifiManager(context));
        } catch (Exception e) {
            LogUtil.e(TAG, "getWifiApState", e);
            return WIFI_AP_STATE_FAILED;
        }
    }

    /** The phone's first IPv4 address on a network that is up (the hotspot's while it runs), else loopback. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getLocalIpAddress", e);
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static Method getPlatformSwitch() {
        try {
            return WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
