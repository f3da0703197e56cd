/*
 * Runs InnerScanner.teardownViews; it is posted to the main looper whenever a stop is requested,
 * so the views are removed on the UI thread.
 */
package ui.scanner;

// 停止扫码的Runnable
public class StopScanRunnable implements Runnable {
    public final InnerScanner mScanner;

    public StopScanRunnable(InnerScanner scanner) {
        this.mScanner = scanner;
    }

    @Override
    public void run() {
        mScanner.teardownViews();
    }
}
