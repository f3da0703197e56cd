/*
 * Derives a persistent device id and a per-user hashed id, and exposes assorted device, screen and
 * system-property readers. Ids are kept in the private preference file PREF_UTIL. genDeviceUUID
 * returns a legacy id archived under the plain key if one exists. Otherwise it switches
 * permanently to the v5 id, which is computed once from the Android id plus build fields,
 * MD5-hashed to 32 lowercase hex characters and stored. getYmmId hashes that device id with a user
 * id and app type and keeps the last result in static fields, which have no locking.
 */
package com.lorvonix.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Android device util.
 */
@SuppressWarnings({"deprecation", "SameParameterValue"})
public class DeviceUtil {

    /**
     * Default mac address.
     */
    public static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * Preference file name.
     */
    public static final String PREF_UTIL = "ymm.lib.util";
    /**
     * Preference key of device id.
     */
    public static final String PREF_KEY_DEVICE_ID = "device_id";
    /**
     * Preference key of device id v2.
     */
    public static final String PREF_KEY_DEVICE_ID_V2 = "device_id_v2";
    /**
     * Preference key of device id v5.
     */
    public static final String PREF_KEY_DEVICE_ID_V5 = "device_id_v5";
    /**
     * Preference key of apply v5.
     */
    public static final String PREF_KEY_APPLY_V5 = "apply_v5";

    /**
     * Cache for 'ymm id'
     */
    public static String sYmmId;
    // Together with sAppType, records which user id and app type sYmmId was computed for; both
    // start at 0.
    public static long sUserId;
    public static int sAppType;
    // Filled lazily by getAndroidId; if Settings returns null it stays null, so the next call
    // reads again.
    public static String sAndroidId;

    /**
     * Get device's unique id.
     *
     * @param context The application context.
     * @return The device id.
     */
    public static String genDeviceUUID(Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_UTIL, Context.MODE_PRIVATE);
        // Once this flag is true the legacy archive is never consulted again, so an id archived
        // later under version 0 no longer affects this method.
        boolean apply = pref.getBoolean(PREF_KEY_APPLY_V5, false);
        if (apply) {
            return getDeviceIdV5(context);
        }

        // While the flag is unset, an archived legacy id wins, which keeps ids unchanged for
        // installs that stored one earlier.
        String deviceId = getDeviceIdArchive(context, 0);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // The flag is set before the v5 id is computed. apply() writes to disk asynchronously, but
        // later reads in this process already see true.
        pref.edit().putBoolean(PREF_KEY_APPLY_V5, true).apply();
        deviceId = getDeviceIdV5(context);
        return deviceId;
    }

    /**
     * Get 'ymm id'. 'ymm id' is the combine of an device-id, a user-id, and an app-type. Every user in
     * every app has a unique 'ymm id'.
     *
     * @param context Application context.
     * @param userId  An unique id for the user of the app.
     * @param appType Application type. 1 for shippers, 2 for drivers.
     * @return 'ymm id'
     */
    public static String getYmmId(Context context, long userId, int appType) {
        // A cache hit needs the same user id and app type and a non-empty cached id. The context
        // is not part of the check, so a changed device id is ignored until the user or type
        // changes.
        if (sUserId == userId && sAppType == appType && !TextUtils.isEmpty(sYmmId)) {
            return sYmmId;
        }

        String deviceUUID = genDeviceUUID(context);
        String userType = null;
        // Any appType other than 1 or 2 leaves userType null, and concatenation renders it as
        // "null". For example, user 42 with type 3 gives a key ending "#42#null".
        if (appType == 1) {
            userType = "shipper";
        } else if (appType == 2) {
            userType = "driver";
        }
        // The '#' separators keep adjacent parts from merging. For example, user 12 with type 1
        // gives "<deviceId>#12#shipper".
        String key = deviceUUID + '#' + userId + '#' + userType;

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
        // If MD5 is unavailable the result is "" and the cache fields are left untouched.
        if (md5 == null) {
            return "";
        }
        StringBuilder hash = new StringBuilder();
        md5.update(key.getBytes(), 0, key.length());
        byte[] messageDigest = md5.digest();
        // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a". The
        // 16-byte digest therefore always yields 32 characters.
        for (byte b : messageDigest) {
            int i = b & 0xFF;
            if (i <= 0xF) {
                hash.append("0");
            }
            hash.append(Integer.toHexString(i));
        }
        // The three cache fields are written one after another without locking.
        DeviceUtil.sYmmId = hash.toString();
        DeviceUtil.sUserId = userId;
        DeviceUtil.sAppType = appType;
        return DeviceUtil.sYmmId;
    }

    /**
     * Get device id from storage.
     *
     * @param context The application context.
     * @param version The device id version, using for compatibility between different device id.
     * @return The device id of this version.
     */
    public static String getDeviceIdArchive(Context context, int version) {
        // Any nonzero version selects the v2 key, so versions 1 and 5 both map to
        // PREF_KEY_DEVICE_ID_V2. v5 ids are stored under their own key only by getDeviceIdV5.
        String deviceIdKey = PREF_KEY_DEVICE_ID;
        if (version != 0) {
            deviceIdKey = PREF_KEY_DEVICE_ID_V2;
        }
        final SharedPreferences pref = context.getSharedPreferences(PREF_UTIL, Context.MODE_PRIVATE);
        // A missing key yields "", which callers test with TextUtils.isEmpty.
        return pref.getString(deviceIdKey, "");
    }

    /**
     * Archive device id into storage.
     *
     * @param context  The application context.
     * @param deviceId The device id need to be saved.
     * @param version  The device id version, using for compatibility between different device id.
     */
    public static void archiveDeviceId(Context context, @NonNull String deviceId, int version) {
        archiveDeviceIdInternal(context, deviceId, version);
    }

    public static void archiveDeviceIdInternal(Context context, @NonNull String deviceId, int version) {
        // Uses the same version-to-key mapping as getDeviceIdArchive, so a value written here is
        // read back there with the same version.
        String deviceIdKey = PREF_KEY_DEVICE_ID;
        if (version != 0) {
            deviceIdKey = PREF_KEY_DEVICE_ID_V2;
        }
        final SharedPreferences pref = context.getSharedPreferences(PREF_UTIL, Context.MODE_PRIVATE);
        // apply() persists asynchronously; the new value is visible to this process's readers
        // immediately.
        pref.edit().putString(deviceIdKey, deviceId).apply();
    }

    /**
     * Get device's IMEI.
     *
     * @param context The application context.
     * @return The device's IMEI.
     */
    @Nullable
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        return null;
    }

    /**
     * Get device's android id.
     *
     * @param context The application context.
     * @return The device's android id.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (sAndroidId == null) {
            sAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return sAndroidId;
    }

    /**
     * Get device's wlan's mac address.
     *
     * @param context The application context.
     * @return The device's wlan's mac address.
     */
    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        String macAddress = DEFAULT_MAC_ADDRESS;
        // Any exception from the Wi-Fi lookup keeps the default. A null returned by getMacAddress
        // replaces the default and is returned as null.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
            }
        }
        return macAddress;
    }

    /**
     * Get the status bar height in pixels.
     *
     * @param context The application context.
     * @return The device's status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the framework has no such dimen, and the method then
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Get one part of device's unique info.
     *
     * @return One part of device's unique info.
     */
    public static String getDeviceConstants() {
        // Concatenation starts from the string "00", so each length digit is appended rather than
        // summed. For example, BOARD length 12 and BRAND length 7 contribute "27". The result is
        // "00" plus 13 digits, 15 characters in all.
        return "00" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length()
                % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    /**
     * Get one part of device's unique info v5.
     *
     * @return One part of device's unique info v5.
     */
    public static String getDeviceConstantsV5() {
        // Uses the same scheme but also appends each field's full value before its length digit;
        // for example, BRAND "abc" contributes "abc3". The output therefore changes whenever any
        // of these build strings changes.
        return "00" + Build.BOARD + Build.BOARD.length() % 10 + Build.BRAND + Build.BRAND.length() % 10
                + Build.CPU_ABI + Build.CPU_ABI.length() % 10
                + Build.DEVICE + Build.DEVICE.length() % 10 + Build.DISPLAY + Build.DISPLAY.length() % 10
                + Build.HOST + Build.HOST.length() % 10
                + Build.ID + Build.ID.length() % 10 + Build.MANUFACTURER + Build.MANUFACTURER.length() % 10
                + Build.MODEL + Build.MODEL.length() % 10
                + Build.PRODUCT + Build.PRODUCT.length() % 10 + Build.TAGS + Build.TAGS.length() % 10
                + Build.TYPE + Build.TYPE.length() % 10 + Build.USER + Build.USER.length() % 10;
    }

    /**
     * Get device id archived in storage.
     *
     * @param context The application context.
     * @return Device id.
     */
    public static String getDeviceIdOld(Context context) {
        // Unlike genDeviceUUID, this never computes or stores an id; it only reports what is
        // archived under version 0.
        String deviceId = getDeviceIdArchive(context, 0);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return "";
    }

    /**
     * Get device id for v2 version.
     *
     * @param context The application context.
     * @return Device id for v2.
     */
    public static String getDeviceIdV2(Context context) {
        // Archive exist.
        String deviceId = getDeviceIdArchive(context, 1);
        // The fallback goes to the v5 id, which neither reads nor writes the v2 key.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        return getDeviceIdV5(context);
    }

    /**
     * Get device id, using newest rule and save it in storage.
     *
     * @param context The application context.
     * @return Device id.
     */
    public static String getDeviceIdV5(Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_UTIL, Context.MODE_PRIVATE);
        // The stored id is returned first, so the calculation runs at most once while the
        // preference persists.
        String deviceId = pref.getString(PREF_KEY_DEVICE_ID_V5, "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // The calculation can include random UUIDs, so storing the result is what keeps the id
        // stable across calls.
        deviceId = calculateDeviceIdV5(context);
        pref.edit().putString(PREF_KEY_DEVICE_ID_V5, deviceId).apply();
        return deviceId;
    }

    public static String calculateDeviceId(String macAddress, String imei, String androidId, String constants) {
        // This is plain concatenation, so a null argument becomes the text "null", and argument
        // order changes the hash.
        String key = macAddress + imei + androidId + constants;
        return commonCalculate(key);
    }

    /**
     * Calculate device id of v5 version, using android ID (or random UUIDs when it is missing or invalid)
     * and several model info special for device.
     */
    public static String calculateDeviceIdV5(Context context) {
        String androidId = getAndroidId(context);
        // An empty Android id or this specific value is treated as unusable. It is replaced by
        // three random UUIDs, which makes the id unique per install rather than per device.
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            androidId = UUID.randomUUID().toString() + UUID.randomUUID().toString() + UUID.randomUUID().toString();
        }
        String key = androidId + getDeviceConstantsV5();
        return commonCalculate(key);
    }

    // Returns 32 lowercase hex characters of the MD5 of key, or "" when MD5 is unavailable. The
    // hex encoding is the same as in getYmmId.
    public static String commonCalculate(String key) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
        if (md5 == null) {
            return "";
        }
        StringBuilder hash = new StringBuilder();
        md5.update(key.getBytes());
        byte[] messageDigest = md5.digest();
        for (byte b : messageDigest) {
            int i = b & 0xFF;
            if (i <= 0xF) {
                hash.append("0");
            }
            hash.append(Integer.toHexString(i));
        }
        return hash.toString();
    }

    /**
     * Get device id. Archived old device id first, and device id v5 then.
     *
     * @param context The application context.
     * @return Device id.
     */
    public static String getNonemptyDeviceId(Context context) {
        // Uses the same order as genDeviceUUID but never reads or sets the apply flag. It keeps
        // returning an archived legacy id even after genDeviceUUID has switched to v5.
        String deviceId = getDeviceIdArchive(context, 0);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = getDeviceIdV5(context);
        return deviceId;
    }

    /**
     * Get screen width in pixels.
     *
     * @param context The application context.
     * @return Screen width in pixels.
     */
    public static int getScreenW(Context context) {
        // Width and height come from the resources' current display metrics, in pixels.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get screen height in pixels.
     *
     * @param context The application context.
     * @return Screen height in pixels.
     */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Android sdk version name.
     *
     * @return Android sdk version name.
     */
    public static String getAndroidSDKVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Android sdk version code.
     *
     * @return Android sdk version code.
     */
    public static int getAndroidSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Whether device runs MIUI.
     *
     * @return Whether device runs MIUI.
     */
    public static boolean isMIUIRom() {
        // A non-empty getprop value counts as MIUI; a failed read returns null, which gives false.
        final String miuiName = getSystemProperty("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(miuiName);
    }

    /**
     * DPI of system.
     *
     * @param context The application context.
     * @return DPI of system.
     */
    public static int getSystemDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Read system property through the getprop command.
     *
     * @param propName Property name.
     * @return Property value.
     */
    public static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            // Each call starts a new getprop process and reads only its first output line. The
            // result is null on IOException or when there is no output.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The reader is closed here and again in finally; closing an already closed
            // BufferedReader has no effect.
            input.close();
        } catch (IOException ex) {
            line = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return line;
    }
}
