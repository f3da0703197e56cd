/*
 * Passes a caller-supplied Bundle to the printer's printBundle; execute ignores param and converts
 * a RemoteException into a CallServiceException after logging it.
 */
package app.printer.action;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class SetConfigAction extends ValueHolder {
    public static final String TAG = "SetConfigAction";

    public Bundle config;
    public SetConfigAction(Bundle config){
    	this.config = config;
    }

    @Override
    public void execute(String param) throws CallServiceException {
        try {
            // A null or empty Bundle skips the remote call: only a debug log is written, no
            // exception is thrown and value is left untouched.
            if(config != null && !config.isEmpty()) {
                MainActionHolder.getInstance().getDeviceService().getPrinter().printBundle(config);
            }else{
                Log.d(TAG, "bundle is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "printer setconfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
