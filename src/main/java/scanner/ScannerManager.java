/*
 * Exposes scanner init, start and stop, each gated on the shared main action having LOGINED
 * status; each call then builds a scan action object and executes it. startScan wraps the caller's
 * callback so that results arrive on the main thread. Any failed precondition is logged and raised
 * as SdkException.
 */
package scanner;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import service.MainActionHolder;
import base.CardProcessor;
import scan.InitScannerAction;
import scan.StartScanAction;
import scan.StopScanAction;

public class ScannerManager implements CardProcessor {
    public static final String TAG = "ScannerManager";
    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Throws SdkException when the main action is absent or not LOGINED; the status is logged only
     * when an action exists, which shows which of the two cases failed.
     */
    public void initScanner(Bundle bundle) throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() == null || (MainActionHolder.getMainAction() != null && MainActionHolder.getMainAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ScannerManager initScanner");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
        new InitScannerAction(bundle).execute(null);
    }

    public void startScan(int timeout, ScanCallback callback) throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() == null || (MainActionHolder.getMainAction() != null && MainActionHolder.getMainAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ScannerManager startScan");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
        // A null callback is rejected before any action starts, since the results would have no
        // receiver.
        if (callback == null) {
            throw new SdkException();
        }
        // Wrapping here means the caller's onData runs on the main looper, whichever thread the
        // scan action reports from.
        MainThreadScanCallback threadCallback = new MainThreadScanCallback(callback);
        new StartScanAction(timeout, threadCallback).execute(null);
    }

    public void stopScan() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() == null || (MainActionHolder.getMainAction() != null && MainActionHolder.getMainAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ScannerManager stopScan");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
        // Stopping needs the same login check as starting.
        new StopScanAction().execute(null);
    }
}
