/*
 * Runs InnerScanner.setupViews; startScan posts it to the main looper so that the window is built
 * on the UI thread.
 */
package ui.scanner;

// 开始扫码的Runnable
public class StartScanRunnable implements Runnable {
    public final InnerScanner mScanner;

    public StartScanRunnable(InnerScanner scanner) {
        this.mScanner = scanner;
    }

    @Override
    public void run() {
        mScanner.setupViews();
    }
}
