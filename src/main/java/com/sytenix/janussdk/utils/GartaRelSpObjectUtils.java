package com.sytenix.janussdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Keeps objects (the login parameters) in the SDK's preferences as JSON. */
public class GartaRelSpObjectUtils {

    public static final String PREF_NAME = "gartarel_sp";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public GartaRelSpObjectUtils(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** true when it was written. */
    public boolean setObject(String key, Object value) {
        return prefs.edit().putString(key, value == null ? null : gson.toJson(value)).commit();
    }

    /** null when nothing is stored under the key or it can't be read. */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
