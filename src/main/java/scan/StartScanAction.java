/*
 * Action that, when executed, starts a scan of the stored type. It builds a fresh ScanDataCallback
 * on each call, so the scanner service reports data back to the stored ScanCallback. argv is
 * ignored, and a RemoteException is logged and rethrown as CallServiceException.
 */
package scan;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;
import scanner.ScanCallback;

public class StartScanAction extends ValueHolder {

    public int scanType;
    public ScanCallback listener;
    public static final String TAG = "StartScanAction";

    public StartScanAction(int type, ScanCallback listener) {
        this.scanType = type;
        this.listener = listener;
    }


    @Override
    public void execute(String argv) throws CallServiceException {
        try {
            // A new relay is created per execute, so repeated starts each give the service their
            // own callback object.
            ScanDataCallback scancallback = new ScanDataCallback(this, listener);
            MainActionHolder.getInstance().getDeviceService().getScanner().startScan(scanType, scancallback);
        } catch (RemoteException e) {
            Log.e(TAG, "startscan with remote exception", e);
            throw new CallServiceException();
        }
    }

}
