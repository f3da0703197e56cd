/*
 * Prints one string through printText, turning the TextStyle's font size into an int and its bold
 * setting into a boolean, and keeps the returned result in value.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import app.printer2.TextStyle;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class SetPrnTextAction extends ValueHolder {
    public static final String TAG = "SetPrnTextAction";

    public String text;
    public TextStyle textParams;
    /**
     * textParams, its font size and its bold setting must all be non-null, since execute
     * dereferences each of them.
     */
    public SetPrnTextAction(String text, TextStyle textParams){
    	this.text = text;
    	this.textParams = textParams;
    }

	@Override
	public void execute(String param) throws CallServiceException {
		try {
			//参数介绍  第一个参数为打印内容，第二个参数为字号大小，第三个参数是否加粗
			value = MainActionHolder.getInstance().getDeviceService().getPrinter().printText(text, textParams.getFontSize().toInt(), textParams.getBold().toBool());
		} catch (RemoteException e) {
			Log.e(TAG, "appendprnstr with remote exception", e);
			throw new CallServiceException();
		}		
	}

}
