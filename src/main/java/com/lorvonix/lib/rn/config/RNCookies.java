package com.lorvonix.lib.rn.config;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

/**
 * What the RN patch sync keeps between starts: whether the bundle patch has been synchronized.
 */
public final class RNCookies {
    public static final String PREFS_NAME = "rn_cookies";
    public static final String KEY_PATCH_SYNCHRONIZED = "patch_synchronized";

    private RNCookies() {
    }

    public static boolean hasSynchronizedPatch() {
        return ContextUtil.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PATCH_SYNCHRONIZED, false);
    }
}
