package timer;

import android.os.SystemClock;

/**
 * Tells whether a period has passed since it last timed out: the first check times out, and each check that
 * times out starts the next period.
 */
public class IdleTimer {

    private final long periodMillis;
    private boolean started;
    private long lastTimeout;

    public IdleTimer(long periodMillis) {
        this.periodMillis = periodMillis;
    }

    public boolean isTimeout() {
        long now = SystemClock.elapsedRealtime();
        if (started && now - lastTimeout < periodMillis) {
            return false;
        }
        started = true;
        lastTimeout = now;
        return true;
    }
}
