/*
 * Sends a script name and content pair to the printer's setConfig, stores the returned result in
 * the inherited value field and logs it; param is ignored.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class SetPrnScriptAction extends ValueHolder {
    public static final String TAG = "SetPrnScriptAction";

    public String scriptName;
    public String scriptContent;
    public SetPrnScriptAction(String scriptName, String scriptContent){
    	this.scriptName = scriptName;
    	this.scriptContent = scriptContent;
    }
	@Override
	public void execute(String param) throws CallServiceException {
		try {
            // Both strings are passed exactly as given, with no check for null or empty values.
            value = MainActionHolder.getInstance().getDeviceService().getPrinter().setConfig(scriptName, scriptContent);
            Log.e(TAG, "SetPrnScriptAction to service mRet :" + value);
		} catch (RemoteException e) {
			Log.e(TAG, "SetPrnScriptAction with remote exception", e);
			throw new CallServiceException();			
		}
	}
}
