package app.util2;

/**
 * Reports whether a given interval has passed since the last start.
 */
public class ActionThrottle {

    // default time duration in milliseconds
    public static final int DEFAULT_INTERVAL_MS = 60 * 1000;

    // started time in milliseconds
    public long lastTime = -1;

    // time duration in milliseconds
    public int intervalMs = DEFAULT_INTERVAL_MS;

    /**
     * Create an ActionThrottle with the default duration of one minute
     */
    public ActionThrottle() {
        this(DEFAULT_INTERVAL_MS);
    }

    /**
     * Create an ActionThrottle with given duration
     * @param intervalMs 0 to disable the throttle
     */
    public ActionThrottle(int intervalMs) {
        // Negative values are ignored and the one-minute default stays; 0 makes every isDue call
        // return true.
        if (intervalMs >= 0) this.intervalMs = intervalMs;
    }

    /**
     * @return true if no start time is recorded or the duration has passed
     *      since {@link ActionThrottle#start()} was last called, false
     *      otherwise. When true, the current time is taken as the new start.
     */
    public boolean isDue() {
        // -1 means no recorded start, so the first call is always due.
        if (lastTime < 0) {
            start();
            return true;
        }
        // The boundary is inclusive: with 60000 ms, a call exactly 60000 ms after start is due and
        // restarts the interval.
        if (System.currentTimeMillis() - lastTime >= intervalMs) {
            start();
            return true;
        }
        return false;
    }

    /**
     * Reset throttle
     */
    public void reset() {
        // The next isDue returns true immediately.
        lastTime = -1;
    }

    /**
     * Take current time as reference time
     */
    public void start() {
        lastTime = System.currentTimeMillis();
    }
}
