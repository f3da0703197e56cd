/*
 * Reads the printer status into the inherited value field, so callers read value after execute
 * returns; param is ignored and a RemoteException is logged, then rethrown as
 * CallServiceException.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class GetStatusAction extends ValueHolder {
    public static final String TAG = "GetStatusAction";
	@Override
	public void execute(String param) throws CallServiceException {
		try {
			//获取打印机的状态
			value = MainActionHolder.getInstance().getDeviceService().getPrinter().getStatus();
		} catch (RemoteException e) {
			Log.e(TAG, "getstatus with remote exception", e);
			throw new CallServiceException();
		}
	}

}
