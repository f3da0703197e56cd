/*
 * Static wrappers that read and write single values through CrmApplication.getPreferences(). Each
 * put uses commit(), which writes synchronously on the calling thread.
 */
package app.settings;

import android.annotation.SuppressLint;

import com.lorvonix.app_crm.CrmApplication;

public final class PreferenceHelper {
    public static final String LAST_SELECTED_CITY_KEY = "_MR_LAST_SELECTED_CITY";

    /**
     * Throws on construction, so the class can only be used through its static methods.
     */
    public PreferenceHelper() {
        throw new AssertionError("Don't instance! ");
    }

    @SuppressLint("ApplySharedPref")
    public static void putBoolean2(String key, boolean value) {
        CrmApplication.getPreferences().edit().putBoolean(key, value).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putLong2(String key, long value) {
        CrmApplication.getPreferences().edit().putLong(key, value).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putString2(String key, String value) {
        CrmApplication.getPreferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return CrmApplication.getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Returns -1 when the key is absent, so an absent key looks the same as a stored -1.
     */
    public static long getLong2(String key) {
        return CrmApplication.getPreferences().getLong(key, -1);
    }

    public static String getString2(String key, String defaultValue) {
        return CrmApplication.getPreferences().getString(key, defaultValue);
    }
}
