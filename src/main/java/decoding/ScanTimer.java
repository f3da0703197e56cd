/*
 * Posts itself to a main-thread handler after the timeout and calls the listener when run; cancel
 * removes the pending post.
 */
package decoding;

import android.os.Handler;
import android.os.Looper;

/**
 * Ends a scan after its timeout (seconds) unless cancelled first.
 */
public class ScanTimer implements Runnable {
    private final TimeoutListener listener;
    private final long delayMs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScanTimer(TimeoutListener listener, int timeoutSeconds) {
        this.listener = listener;
        // Multiplies as long, so 30 gives 30000 ms.
        this.delayMs = timeoutSeconds * 1000L;
    }

    public void start() {
        handler.postDelayed(this, delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        listener.onTimeOut();
    }
}
