/*
 * Resets the modem reached through MainActionHolder's main action and device service. A
 * RemoteException from that call is turned into CallServiceException. getResult hands back the
 * inherited value.
 */
package actions;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

/**
 * Drops what the modem has buffered by resetting it.
 */
public class ClearBufferAction extends ValueHolder {
    public static final String TAG = "ClearBufferAction";

    public ClearBufferAction() {
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // The params string is not read, and the reset runs with no arguments.
            MainActionHolder.getMainAction().getDeviceService().getModem().reset();
        } catch (RemoteException e) {
            Log.e(TAG, "modem call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
