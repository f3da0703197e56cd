package com.beltetia.client.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solnorix.utils.AppContext;

/**
 * String values of the telephony screens (the default caller), in the app's default preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
