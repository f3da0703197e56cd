/*
 * Builds a one-entry Bundle holding the gray level as an int and sends it through printBundle, the
 * same call SetConfigAction uses for caller-supplied bundles.
 */
package app.printer.action;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import app.printer.ipc.Printer2;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.printer.GrayLevelEnum;

public class SetGrayAction extends ValueHolder {
    public static final String TAG = "SetGrayAction";

    public GrayLevelEnum grayLevel;

    /**
     * grayLevel must be non-null, since execute calls toInt on it.
     */
    public SetGrayAction(GrayLevelEnum grayLevel){
    	this.grayLevel = grayLevel;
    }

    @Override
	public void execute(String param) throws CallServiceException {
		try {
			//设置灰阶
			Printer2 manager = MainActionHolder.getInstance().getDeviceService().getPrinter();
			// A fresh Bundle per call, so only the graylevel key is sent each time.
			Bundle config = new Bundle();
			config.putInt("graylevel", grayLevel.toInt());
			manager.printBundle(config);
		} catch (RemoteException e) {
			Log.e(TAG, "printer setconfig with remote exception", e);
			throw new CallServiceException();
		}
	}
}
