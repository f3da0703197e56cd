/*
 * Passes the stored template string to the printer's queryParam and keeps the result in the
 * inherited value field; param is ignored and a RemoteException is logged, then rethrown as
 * CallServiceException.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class SetPrnTplTextAction extends ValueHolder {
    public static final String TAG = "setPrnTplTextAction";

    public String template;
    public SetPrnTplTextAction(String template){
    	this.template = template;
    }

	@Override
	public void execute(String param) throws CallServiceException {
		try {
			value = MainActionHolder.getInstance().getDeviceService().getPrinter().queryParam(template);
		} catch (RemoteException e) {
			Log.e(TAG, "appendprnstr with remote exception", e);
			throw new CallServiceException();
		}		
	}

}
