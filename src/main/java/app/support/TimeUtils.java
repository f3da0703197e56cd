package app.support;

import android.os.SystemClock;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day stamps for the once-a-day caches and list dates, and a stop watch that logs how long a step
 * took.
 */
public class TimeUtils {
    public static final String TAG = "TimeUtils";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /** For example 2024-03-09. */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date(timeMillis));
    }

    public static StopWatch2 startTimer(String name) {
        return new StopWatch2(name);
    }

    public static class StopWatch2 {
        private final String name;
        private final long start;

        StopWatch2(String name) {
            this.name = name;
            this.start = SystemClock.elapsedRealtime();
        }

        /** Logs and returns the milliseconds since startTimer. */
        public long stop() {
            long cost = SystemClock.elapsedRealtime() - start;
            Log.d(TAG, name + " cost " + cost + "ms");
            return cost;
        }
    }
}
