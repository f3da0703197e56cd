/*
 * Each onData call captures its arguments in a CallbackRunnable and queues it on a Handler bound
 * to the main looper. Results are therefore delivered in posting order, after onData has already
 * returned.
 */
package scanner;

import android.os.Handler;
import android.os.Looper;

/**
 * Forwards scan results to the wrapped callback on the main thread.
 */
public class MainThreadScanCallback implements ScanCallback {
    public ScanCallback callback;
    public Handler handler;

    public MainThreadScanCallback(ScanCallback callback) {
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static ScanCallback getCallback(MainThreadScanCallback ins) {
        return ins.callback;
    }

    @Override
    public void onData(int statusCode, byte[] bytes) {
        this.handler.post(new CallbackRunnable(this, statusCode, bytes));
    }
}
