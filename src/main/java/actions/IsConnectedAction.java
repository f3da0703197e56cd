/*
 * Queries the modem's connection state through MainActionHolder's device service and stores the
 * boolean, boxed, as value for getResult. A RemoteException is logged and turned into
 * CallServiceException.
 */
package actions;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

/**
 * Asks whether the modem line is up; the answer (Boolean) is the result.
 */
public class IsConnectedAction extends ValueHolder {
    public static final String TAG = "IsConnectedAction";

    public IsConnectedAction() {
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // When the remote call throws, the assignment never happens, so value keeps its
            // previous content.
            value = MainActionHolder.getMainAction().getDeviceService().getModem().isConnected();
        } catch (RemoteException e) {
            Log.e(TAG, "modem call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
