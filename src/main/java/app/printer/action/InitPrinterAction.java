/*
 * Stores the printer's getPrinterState result in the inherited value field and makes no other
 * call; param is ignored and a RemoteException is logged, then rethrown as CallServiceException.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class InitPrinterAction extends ValueHolder {
    public static final String TAG = "InitPrinterAction";

    @Override
	public void execute(String param) throws CallServiceException {
		try {
			value = MainActionHolder.getInstance().getDeviceService().getPrinter().getPrinterState();
		} catch (RemoteException e) {
			Log.e(TAG, "initprinter with remote exception", e);
			throw new CallServiceException();
		}
	}
}
