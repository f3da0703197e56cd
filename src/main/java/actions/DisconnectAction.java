/*
 * Hangs up through the modem of MainActionHolder's main action and device service. A
 * RemoteException from that call is logged under TAG and rethrown as CallServiceException, and
 * getResult hands back the inherited value unchanged.
 */
package actions;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

/**
 * Hangs up the modem line.
 */
public class DisconnectAction extends ValueHolder {
    public static final String TAG = "DisconnectAction";

    public DisconnectAction() {
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            MainActionHolder.getMainAction().getDeviceService().getModem().disconnect();
        } catch (RemoteException e) {
            Log.e(TAG, "modem call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
