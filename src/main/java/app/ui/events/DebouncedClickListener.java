package app.ui.events;

import android.os.SystemClock;
import android.view.View;

/**
 * View点击防抖监听器
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Forwards a click to onDebouncedClick only when more than getIntervalMillis has passed since
     * the last forwarded click; subclasses may override the interval.
     */
    public static final int DEFAULT_INTERVAL_MS = 500;

    public long lastClickTime = 0L;

    @Override
    public final void onClick(View v) {
        long ts = SystemClock.elapsedRealtime();

        // With a 500 ms interval, clicks at 1000, 1300 and 1600 ms forward the first and third.
        // Dropped clicks do not reset lastClickTime, so they never extend the wait.
        if ((Math.abs(ts - lastClickTime) > getIntervalMillis())) {
            lastClickTime = ts;
            onDebouncedClick(v);
        }
    }

    public long getIntervalMillis() {
        return DEFAULT_INTERVAL_MS;
    }

    public abstract void onDebouncedClick(View v);
}
