package com.fentadex.logisitcs.websdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

/** The web SDK's own settings (e.g. "autoSaveToLocal", set on the settings screen, read by the picture bridge). */
public class SharedPreferencesUtil {

    public static final String PREF_NAME = "websdk_settings";

    private static SharedPreferences prefs() {
        return ContextUtil.get().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void editBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
