/*
 * Printer action that calls feedPaper on the device service's printer and ignores param; a
 * RemoteException is logged and rethrown as a CallServiceException that does not carry the
 * original cause.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class CutPaperAction extends ValueHolder {
    public static final String TAG = "CutPaperAction";
	@Override
	public void execute(String param) throws CallServiceException {
		try {
			MainActionHolder.getInstance().getDeviceService().getPrinter().feedPaper();
		} catch (RemoteException e) {
			Log.e(TAG, "cutpaper with remote exception", e);
			throw new CallServiceException();			
		}
	}
}
