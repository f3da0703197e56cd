/*
 * Reads the id from a private preferences file and creates it only when it is absent.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id made once per install and kept, standing for this device. */
public final class UniqueIdUtil {
    private static final String SP = "unique_id";
    private static final String KEY = "device_unique_id";

    private UniqueIdUtil() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two different ids. The id is a
     * 32-character hex UUID, and clearing the app data makes a new one.
     */
    public static synchronized String genDeviceUniqueId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
