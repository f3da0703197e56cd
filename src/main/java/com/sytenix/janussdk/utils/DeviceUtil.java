/*
 * Records the app's package name and version name once through init, then merges them with the
 * build properties into one JSON string on each call. Until init succeeds, both app fields in that
 * JSON are empty strings.
 */
package com.sytenix.janussdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONObject;

/** The device and app description that goes with the SDK's SIP registration (as its User-Agent). */
public class DeviceUtil {

    /**
     * Empty rather than null, so the keys are written into the JSON even before init runs.
     */
    private static String appPackage = "";
    private static String appVersion = "";

    public static void init(Context context) {
        try {
            appPackage = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            // If the package manager lookup throws, appPackage may already hold the new name while
            // appVersion keeps its earlier value. The failure is only logged.
            LogUtils.e("DeviceUtil init: " + e);
        }
    }

    public static String getDeviceInfoJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("platform", "android");
            jo.put("systemVersion", Build.VERSION.RELEASE);
            jo.put("model", Build.MODEL);
            jo.put("brand", Build.BRAND);
            jo.put("appPackage", appPackage);
            jo.put("appVersion", appVersion);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return jo.toString();
    }
}
