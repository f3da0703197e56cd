/*
 * Action that asks the device service's scanner to stop scanning; it holds no state and ignores
 * argv. As with the other scanner actions, a RemoteException is logged and rethrown as
 * CallServiceException.
 */
package scan;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;

public class StopScanAction extends ValueHolder {

    public static final String TAG = "StopScanAction";

    public StopScanAction() {

    }


    @Override
    public void execute(String argv) throws CallServiceException {
        try {
            MainActionHolder.getInstance().getDeviceService().getScanner().stopScan();
        } catch (RemoteException e) {
            Log.e(TAG, "stopscan with remote exception", e);
            throw new CallServiceException();
        }

    }

}
