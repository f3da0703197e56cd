/*
 * Passes the settings Bundle given at construction to the device service's modem setParams, and
 * reports a RemoteException as CallServiceException after logging it.
 */
package actions;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

import android.os.Bundle;

/**
 * Hands the modem settings to the device service's modem.
 */
public class InitModemAction extends ValueHolder {
    public static final String TAG = "InitModemAction";
    public final Bundle settings;

    /**
     * The Bundle is kept by reference, so changes the caller makes before execute runs reach the
     * modem.
     */
    public InitModemAction(Bundle params) {
        this.settings = params;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            MainActionHolder.getMainAction().getDeviceService().getModem().setParams(settings);
        } catch (RemoteException e) {
            Log.e(TAG, "modem call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
