/*
 * Ends a scan session when the back button is tapped: it reports code -4 with no data and then
 * requests the stop.
 */
package ui.scanner;

import android.util.Log;
import android.view.View;

// 返回按钮回调
public class BackButtonListener implements View.OnClickListener {
    public final InnerScanner mScanner;

    public BackButtonListener(InnerScanner scanner) {
        this.mScanner = scanner;
    }

    @Override
    public void onClick(View v) {
        Log.d(InnerScanner.TAG, "backButton onClick");
        final int manualCode = -4;
        // The result is delivered before the teardown is posted.
        mScanner.getResultListener().onData(manualCode, null);
        mScanner.stopFromCallback();
    }
}
