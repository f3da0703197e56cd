/*
 * When the scan timer fires, reports code -3 with no data and then requests the stop.
 */
package ui.scanner;

import android.util.Log;

import decoding.TimeoutListener;

// 超时监测回调
public class TimeoutCallback implements TimeoutListener {
    public final InnerScanner mScanner;

    public TimeoutCallback(InnerScanner scanner) {
        this.mScanner = scanner;
    }

    @Override
    public void onTimeOut() {
        Log.d(InnerScanner.TAG, "onTimeOut");
        final int timeoutCode = -3;
        // Follows the same report-then-stop order as the decode and back-button callbacks.
        mScanner.getResultListener().onData(timeoutCode, null);
        mScanner.stopFromCallback();
    }
}
