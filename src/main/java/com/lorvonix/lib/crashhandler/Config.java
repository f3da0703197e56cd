/*
 * Holds the crash uploader's constants and saves three settings in one named shared-preference
 * store: the maximum upload log count, the log live time and a mute-until timestamp. The store is
 * reached through the Environment singleton's context. Each getter returns its default when
 * Environment has not been initialised yet, and each setter then does nothing, so values saved
 * before initialisation are dropped.
 */
package com.lorvonix.lib.crashhandler;

import android.content.Context;

import com.lorvonix.lib.storage.sharedpreference.PreferenceStorage;

public class Config {
    public static final String DEV_URL = "https://dev.crashlog.example/upload-web/";
    public static final String TEST_URL = "https://dev.crashlog.example/upload-web/";
    public static final String ONLINE_URL = "https://applog.crashlog.example/";
    public static final String POST_REPORT_URL = "upload/uploadCrushLog";

    /**
     * Minutes looked back when deciding whether a crash fingerprint is a recent repeat.
     */
    public static final int MINUTE_CHECK_SPAN = 60;
    public static final int MAX_LOG_LINES = 100;
    public static final int DEFAULT_UPLOAD_MAX_LOG_COUNT = 20;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which still fits in int arithmetic before
     * widening to long.
     */
    public static final long DEFAULT_LIVE_TIME = 24 * 60 * 60 * 1000;

    /**
     * With a value of 1, a single stored crash with the same fingerprint inside the look-back
     * window is enough to drop a new one.
     */
    public static final int TOP_COUNT_OF_SAME_ERROR = 1;

    public static final String SHARED_PRE_NAME = "crash_upload_config";

    public static final String KEY_MAX_LOG_COUNT = "max_upload_log_count";
    public static final String KEY_LOG_LIVE_TIME = "log_live_time";
    public static final String KEY_SHUTUP_UNTILE_TIME = "shut_up_until_time";

    public static void saveMaxLogCount(int maxCount) {
        if (Environment.get() == null) {
            return;
        }
        Context context = Environment.get().getCtx();
        new PreferenceStorage(context, SHARED_PRE_NAME).putInteger(KEY_MAX_LOG_COUNT, maxCount);
    }

    public static int getMaxLogCount() {
        if (Environment.get() == null) {
            return DEFAULT_UPLOAD_MAX_LOG_COUNT;
        }
        Context context = Environment.get().getCtx();
        return new PreferenceStorage(context, SHARED_PRE_NAME).getInteger(KEY_MAX_LOG_COUNT, DEFAULT_UPLOAD_MAX_LOG_COUNT);
    }

    /**
     * Takes hours but stores milliseconds, so getLogLiveTime returns milliseconds: 2 hours is
     * saved as 2 * 3,600,000 = 7,200,000.
     */
    public static void saveLogLiveTime(long liveHours) {
        if (Environment.get() == null) {
            return;
        }
        Context context = Environment.get().getCtx();
        // The L suffixes make the multiplication long, so large hour counts do not overflow int.
        new PreferenceStorage(context, SHARED_PRE_NAME).putLong(KEY_LOG_LIVE_TIME, liveHours * 60L * 60L * 1000L);
    }

    public static long getLogLiveTime() {
        if (Environment.get() == null) {
            return DEFAULT_LIVE_TIME;
        }
        Context context = Environment.get().getCtx();
        return new PreferenceStorage(context, SHARED_PRE_NAME).getLong(KEY_LOG_LIVE_TIME, DEFAULT_LIVE_TIME);
    }

    public static void saveShutupUntilTime(long shutUpUntil) {
        if (Environment.get() == null) {
            return;
        }
        Context context = Environment.get().getCtx();
        new PreferenceStorage(context, SHARED_PRE_NAME).putLong(KEY_SHUTUP_UNTILE_TIME, shutUpUntil);
    }

    /**
     * Returns 0 both before initialisation and when no mute time was ever saved.
     */
    public static long getShutupUntilTime() {
        if (Environment.get() == null) {
            return 0;
        }
        Context context = Environment.get().getCtx();
        return new PreferenceStorage(context, SHARED_PRE_NAME).getLong(KEY_SHUTUP_UNTILE_TIME, 0);
    }

}
