package app.util2;

import app.support.TimeUtils;

/**
 * Day stamps for the once-a-day popup caches. The stamp must be the one StorageUtils.isCacheStale
 * compares with, so it is TimeUtils.formatDate's (yyyy-MM-dd).
 */
public class DateFormatUtil {

    public static String formatDate(long timeMillis) {
        return TimeUtils.formatDate(timeMillis);
    }
}
