/*
 * Printer action that calls setPosition with the count and unit taken from the FeedPaperParams
 * given at construction; param is ignored and a RemoteException becomes a CallServiceException.
 */
package app.printer.action;

import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import app.printer2.FeedPaperParams;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

public class FeedPaperAction extends ValueHolder {
    public static final String TAG = "FeedPaperAction";
	public FeedPaperParams paperParams;
	/**
	 * paperParams and its unit must be non-null, since execute dereferences both.
	 */
	public FeedPaperAction(FeedPaperParams paperParams){
		this.paperParams = paperParams;
	}

	@Override
	public void execute(String param) throws CallServiceException {
		//走纸 count表示走纸数量，unit表示单位
		try {
			MainActionHolder.getInstance().getDeviceService().getPrinter().setPosition(paperParams.getCount(), paperParams.getUnit().toInt());
		} catch (RemoteException e) {
			Log.e(TAG, "feedpaper with remote exception", e);
			throw new CallServiceException();	
		}
	}
}
