/*
 * Static helpers that read device and app facts such as permission state, brand, supported ABIs
 * and network reachability. Each helper catches its own exceptions and falls back to a value
 * chosen by the caller or to an empty one. The PackageManager is cached in a static field on first
 * use, so later calls reuse it whatever Context they pass. The remaining methods are native and
 * run outside Java.
 */
package com.zx.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.zx.module.annotation.Java2C;

import java.util.HashMap;

public class DeviceUtils {
    /**
     * Filled lazily by getPackageManager from the first Context passed in.
     */
    public static PackageManager packageManager;
    public static SdkInfo sdkInfo;
    public static HashMap<String, String> cache = new HashMap<>();

    public static boolean hasPermission(Context context, String permission, boolean defaultValue) {
        boolean granted = false;
        // defaultValue is only returned if the check throws; a check that completes always
        // replaces it.
        boolean permissionResult = defaultValue;
        try {
            // PackageManager.PERMISSION_GRANTED is 0, so any other result, such as denied, leaves
            // granted false.
            if (getPackageManager(context).checkPermission(permission, context.getPackageName()) == 0) {
                granted = true;
            }
            permissionResult = granted;
        } catch (Throwable e) {
            try {
                SdkLogger.Holder.INSTANCE.reporter.logger.log(4, null, null, e);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return permissionResult;
    }

    public static String getBrand() {
        String brand = "";
        try {
            brand = android.os.Build.BRAND;
            // Falls back to MANUFACTURER when BRAND is empty or the literal "unknown"; any
            // exception yields an empty string.
            if (TextUtils.isEmpty(brand) || brand.equals("unknown")) {
                return android.os.Build.MANUFACTURER;
            }
        } catch (Throwable th) {
            SdkLogger.report(th);
            return "";
        }
        return brand;
    }

    public static PackageManager getPackageManager(Context context) {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        return packageManager;
    }

    /**
     * Returns the supported ABIs, each followed by a comma.
     */
    public static String getSupportedAbis() {
        // Starts as an empty array so that API levels below 21, which lack SUPPORTED_ABIS, produce
        // an empty string.
        String[] abis = new String[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        }

        String value = "";
        if (abis != null && abis.length > 0) {
            // Example: arm64-v8a and armeabi-v7a give "arm64-v8a,armeabi-v7a," with a trailing
            // comma.
            for (String abi : abis) {
                value = value + abi + ",";
            }
        }
        return value;
    }

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable(Context context,boolean defaultNetworkAvailable) {
        boolean z = defaultNetworkAvailable;
        try {
            // A null or unavailable active network gives false; the caller's default is used only
            // when the lookup throws.
            NetworkInfo info=((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            z = (info==null || !info.isAvailable())?false:true;
            return z;
        } catch (Throwable th) {
        }
        return z;
    }

    public static String getOrEmpty(HashMap<String, String> map, String key) {
        // A missing key gives ""; a key that is present but mapped to null still returns null.
        return map.containsKey(key) ? map.get(key) : "";
    }

    @Java2C.Method2C
    @TargetApi(26)
    public static native String a();

    @Java2C.Method2C
    public static native String a(Context context);

    @Java2C.Method2C
    public static native String a(String value);

    @Java2C.Method2C
    public static native PackageInfo b(String packageName);

    @Java2C.Method2C
    public static native String b(Context context);

    @Java2C.Method2C
    public static native SdkInfo d(Context context);

    @Java2C.Method2C
    public static native String d();

    @Java2C.Method2C
    public static native long e(Context context);

    @Java2C.Method2C
    public static native String e();

    @Java2C.Method2C
    public static native String f();

    @Java2C.Method2C
    public static native boolean f(Context context);

    @Java2C.Method2C
    public static native String g();

    @Java2C.Method2C
    public static native long h();

    @Java2C.Method2C
    public static native boolean i();
}
