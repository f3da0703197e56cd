package com.lorvonix.lib.update.impl;

import android.content.Context;
import android.content.SharedPreferences;

/** Upgrade settings kept on the phone: debug flag and when the user last said "later". */
public class Settings {
    public static final long REMIND_INTERVAL = 24L * 60 * 60 * 1000;
    private static Settings sInstance;
    private final SharedPreferences sp;
    private boolean debug;
    private final ShowSettings showSettings = new ShowSettings();

    private Settings(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("upgrade_settings", Context.MODE_PRIVATE);
    }

    public static synchronized Settings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Settings(context);
        }
        return sInstance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public ShowSettings getShowSettings() {
        return showSettings;
    }

    /** An optional upgrade the user put off is not offered again for a day. */
    public class ShowSettings {
        public void markLatestCancel() {
            sp.edit().putLong("latest_cancel", System.currentTimeMillis()).apply();
        }

        public boolean isNeedShowAgain() {
            return System.currentTimeMillis() - sp.getLong("latest_cancel", 0) >= REMIND_INTERVAL;
        }
    }
}
