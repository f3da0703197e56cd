/*
 * Wraps private SharedPreferences files, opened by name on each call. put chooses the editor
 * method from the value's runtime type and saves with apply. get first checks that the key exists,
 * then reads with the getter that matches the default's type.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** Typed get/put on a named SharedPreferences file; the default value's type picks the getter. */
public final class SharedPreferenceUtil {
    private SharedPreferenceUtil() {
    }

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String name, String key, T defaultValue) {
        SharedPreferences sp = sp(context, name);
        // An absent key returns the default without touching a typed getter.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object v;
        if (defaultValue instanceof String) {
            v = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            v = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            v = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            v = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            v = sp.getFloat(key, (Float) defaultValue);
        } else {
            v = sp.getAll().get(key);
        }
        return (T) v;
    }

    @SuppressWarnings("unchecked")
    public static void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, name).edit();
        // Null deletes the key, so put(ctx, n, k, null) has the same effect as remove.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Other types are stored as their text: a Double 2.5 is saved as the string "2.5".
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        editor.apply();
    }

    public static void remove(Context context, String name, String key) {
        sp(context, name).edit().remove(key).apply();
    }
}
