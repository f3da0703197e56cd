/*
 * Thin static accessors over the default SharedPreferences of AppContext's context, fetched afresh
 * on every call.
 */
package com.beltetia.client.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solnorix.utils.AppContext;

/**
 * Values kept in the app's default shared preferences (the store CrmApplication.getPreferences()
 * reads, so the search type set here is the one app.settings.SharedPreferencesHelper returns).
 */
public final class PreferenceUtil {

    private static final String SEARCH_TYPE_KEY = "SearchType";
    private static final String SEARCH_SCOPE_KEY = "SearchScope";

    private PreferenceUtil() {
    }

    /**
     * Every accessor needs AppContext to hold a context before it is called.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // read right afterwards sees the new value, but no write result is reported.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does for null.
     */
    public static void setSearchType(String searchType) {
        prefs().edit().putString(SEARCH_TYPE_KEY, searchType).apply();
    }

    public static void setSearchScope(String searchScope) {
        prefs().edit().putString(SEARCH_SCOPE_KEY, searchScope).apply();
    }
}
