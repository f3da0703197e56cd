/*
 * Sends a one-entry Bundle with reverse set to true through printBundle; the action holds no
 * state, so it can only turn the flag on, and execute ignores its params argument.
 */
package app.printer.action;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import app.printer.ipc.Printer2;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class SetReverseAction extends ValueHolder {
    public static final String TAG = "SetReverseAction";

    @Override
    public void execute(String params) throws CallServiceException {
		try {
			//设置打印机反显
			Printer2 manager = MainActionHolder.getInstance().getDeviceService().getPrinter();
			Bundle config = new Bundle();
			config.putBoolean("reverse",true);
			manager.printBundle(config);
		} catch (RemoteException e) {
			Log.e(TAG, "printer setconfig with remote exception", e);
			throw new CallServiceException();
		}
    }
}
