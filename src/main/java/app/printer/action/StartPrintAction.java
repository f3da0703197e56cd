/*
 * Registers a PrintCallbackAdapter wrapping this action and its PrintListener with the printer, so
 * later onPrint codes reach the listener's onProgress; value is not set here.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import app.printer.ipc.Printer2;
import app.printer2.PrintListener;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class StartPrintAction extends ValueHolder {
    public static final String TAG = "StartPrintAction";

    public PrintListener listener;
    /**
     * A null listener is accepted here and only fails later, when onPrint calls onProgress on it.
     */
    public StartPrintAction(PrintListener listener){
    	this.listener = listener;
    }
	@Override
	public void execute(String param) throws CallServiceException {
		try {
			// Each call creates and registers a new adapter instance.
			Printer2 manager = MainActionHolder.getInstance().getDeviceService().getPrinter();
			//新建PrintCallbackAdapter做为listener加入到增加 manager
			manager.registerListener(new PrintCallbackAdapter(this, listener));
		} catch (RemoteException e) {
			Log.e(TAG, "startprint with remote exception", e);
			throw new CallServiceException();
		}
	}

}
