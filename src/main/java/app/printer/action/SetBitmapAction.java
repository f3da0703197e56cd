/*
 * Sends the Bitmap given at construction to printBitmap and keeps the returned result in the
 * inherited value field; param is ignored and a RemoteException becomes a CallServiceException.
 */
package app.printer.action;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.CallServiceException;

import java.lang.ref.WeakReference;

public class SetBitmapAction extends ValueHolder {
    public static final String TAG = "SetBitmapAction";

    public Bitmap bitmap;

    public SetBitmapAction(Bitmap bitmap){
		// get() runs at once while the argument is still referenced, so the field holds that same
		// Bitmap.
		this.bitmap = new WeakReference<Bitmap>(bitmap).get();
	}

	@Override
	public void execute(String param) throws CallServiceException {
		try {
			value = MainActionHolder.getInstance().getDeviceService().getPrinter().printBitmap(bitmap);
		} catch (RemoteException e) {
			Log.e(TAG, "appendImage with remote exception", e);
			throw new CallServiceException();
		}
	}
}
