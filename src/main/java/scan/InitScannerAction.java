/*
 * Action that, when executed, passes its settings Bundle to the initScanner call of the device
 * service's scanner; argv is ignored. A RemoteException from the service is logged and rethrown as
 * CallServiceException, so callers see one failure type across the scanner actions.
 */
package scan;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;

public class InitScannerAction extends ValueHolder {
    public static final String TAG = "InitScannerAction";
    public Bundle settings;

    public InitScannerAction(Bundle settings) {
        this.settings = settings;
    }


    @Override
    public void execute(String argv) throws CallServiceException {
        try {
            MainActionHolder.getInstance().getDeviceService().getScanner().initScanner(settings);
        } catch (RemoteException e) {
            Log.e(TAG, "initscanner with remote exception", e);
            throw new CallServiceException();
        }

    }

}
