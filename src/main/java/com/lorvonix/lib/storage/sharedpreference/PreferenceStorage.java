/*
 * Wraps one named SharedPreferences file. Each put or remove opens its own editor and applies it
 * immediately, so a chain of calls becomes several separate asynchronous commits rather than one
 * batch. Each getter reads straight from the preferences and returns the given default when the
 * key is absent.
 */
package com.lorvonix.lib.storage.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file with chained typed puts. */
public class PreferenceStorage {
    private final SharedPreferences sp;

    public PreferenceStorage(Context context, String name) {
        // The short form keeps the file private to this app.
        this(context, name, Context.MODE_PRIVATE);
    }

    public PreferenceStorage(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public PreferenceStorage putLong(String key, long value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        sp.edit().putLong(key, value).apply();
        return this;
    }

    public PreferenceStorage putInteger(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public PreferenceStorage putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public PreferenceStorage putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return this;
    }

    /**
     * A key stored under a different type makes the SharedPreferences getter throw
     * ClassCastException instead of returning the default.
     */
    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public int getInteger(String key, int def) {
        return sp.getInt(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public PreferenceStorage remove(String key) {
        sp.edit().remove(key).apply();
        return this;
    }
}
