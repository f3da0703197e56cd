/*
 * Decides when logs cached by LogReporter get sent, and starts the send. reportIfNeeded runs three
 * checks in turn: network connectivity, then the online-config toggle, then shouldReport.
 * shouldReport passes when the cache holds more than a size threshold, or when more time than an
 * interval has passed since the stored last-update timestamp. Both limits depend on whether Wi-Fi
 * is connected. The send itself goes through DataSender.sendPending, and any exception is passed
 * to CrashReporter. The timestamp is kept in a shared-preference file under a fixed key.
 */
package app.resources2;

import com.solnorix.ulreporter.cache.CacheCreator;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.utils.network.NetworkUtil;

import app.bugly.CrashReporter;
import app.cache.Cache;
import app.onlineconfig.OnlineConfigManager;

public final class DataReportHelper {
    private static final String TAG = "UlReport.DataReportHelper";
    private static final String REPORT_TOGGLE_KEY = "master_ul_reporter_toggle";
    /**
     * The Wi-Fi size limit is lower than the mobile limit of 256 × 1024 = 262144 bytes, so Wi-Fi
     * sends smaller batches more often.
     */
    private static final long WIFI_SIZE_THRESHOLD = 104857;
    private static final long MOBILE_SIZE_THRESHOLD = 256 * 1024;
    /**
     * 60000 ms on Wi-Fi against 600000 ms on mobile.
     */
    private static final long WIFI_INTERVAL = 1 * 60 * 1000;
    private static final long MOBILE_INTERVAL = 10 * 60 * 1000;
    private static final int MAX_CACHE_SIZE_BYTES = 1 * 1024 * 1024;
    private static final String PREF_NAME = "pref_universal_log";
    private static final String PREF_LAST_UPDATE_KEY = "last_update_time";

    public static boolean isReportEnabled() {
        // The default of "true" means a missing config key leaves reporting on.
        String enable = OnlineConfigManager.getInstance().getStringWithDefault(REPORT_TOGGLE_KEY, "true");
        try {
            // Only "true", in any letter case, gives true; any other value, such as "1" or "yes",
            // turns reporting off.
            return Boolean.parseBoolean(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 是否日志大小到达上传标准
     *
     * @return boolean
     */
    public static boolean isSizeThresholdReached(boolean isWifiConnected) {
        // Slot 2 is the same cache that LogReporter writes entries into.
        Cache cache = CacheCreator.DEFAULT.getCache(2);
        long size = cache.size();
        // The comparison is strict, so on mobile a cache of exactly 262144 bytes does not yet
        // trigger a send.
        return size > (isWifiConnected ? WIFI_SIZE_THRESHOLD : MOBILE_SIZE_THRESHOLD);
    }

    public static void reportIfNeeded() {
        // The cheap connectivity and toggle checks run before shouldReport, which reads the cache
        // size and the preferences.
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            LogUtil.d(TAG, "network not available");
            return;
        }
        if (!isReportEnabled()) {
            LogUtil.d(TAG, "sender disabled");
            return;
        }
        if (!shouldReport()) {
            LogUtil.d(TAG, "log size and send interval not reached");
            return;
        }
        doReport();
    }

    /**
     * Skips every check; forceReport is only an alias for this method.
     */
    public static void doReport() {
        try {
            DataSender.getInstance().sendPending();
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    public static void forceReport() {
        doReport();
    }

    public static boolean shouldReport() {
        boolean isWifi = NetworkUtil.isWifiConnected(AppContext.getContext());
        // Size is tested before time, and either one on its own is enough.
        if (isSizeThresholdReached(isWifi)) {
            LogUtil.d(TAG, "size reached");
            return true;
        }
        if (isIntervalReached(isWifi)) {
            LogUtil.d(TAG, "interval reached");
            return true;
        }
        return false;
    }

    public static boolean isIntervalReached(boolean isWifi) {
        long now = System.currentTimeMillis();
        long lastUpdateTime = getLastUpdateTime();
        long interval = isWifi ? WIFI_INTERVAL : MOBILE_INTERVAL;
        // With no saved time, lastUpdateTime is 0, so the interval counts as reached at once.
        // Math.abs also treats a clock set back past the last save as elapsed time.
        return Math.abs(now - lastUpdateTime) > interval;
    }

    public static void saveLastUpdateTime() {
        // flush writes the value to storage so that getLastUpdateTime reads it back.
        PreferenceUtil.open(AppContext.getContext(), PREF_NAME)
                .putLong(PREF_LAST_UPDATE_KEY, System.currentTimeMillis())
                .flush();
    }

    public static long getLastUpdateTime() {
        return PreferenceUtil.open(AppContext.getContext(), PREF_NAME)
                .getLong(PREF_LAST_UPDATE_KEY, 0);
    }
}
