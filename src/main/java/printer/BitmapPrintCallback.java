/*
 * Receives the rendered bitmap from the template loader and hands it to the printer owned by a
 * PrinterUtils, then starts printing with that instance's progress callback. On an SDK or service
 * failure it reports -2 to the current listener, clears that listener, and recycles the bitmap if
 * it is not already recycled.
 */
package printer;

import android.graphics.Bitmap;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import template.BitmapCallback;

public class BitmapPrintCallback implements BitmapCallback {
	public final PrinterUtils printerUtils;


	public BitmapPrintCallback(PrinterUtils printerUtils) {
		this.printerUtils = printerUtils;
	}
	@Override
	public void onBitmap(Bitmap bitmap) {
		try {
			PrinterUtils.getPrinter(printerUtils).setBitmap(bitmap);
			PrinterUtils.getPrinter(printerUtils).startPrint(PrinterUtils.getCallback(printerUtils));
		} catch (SdkException e) {
			e.printStackTrace();
			PrinterUtils.getListener(printerUtils).onResult(-2);
			PrinterUtils.setListener(printerUtils, null);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (CallServiceException e) {
			e.printStackTrace();
			PrinterUtils.getListener(printerUtils).onResult(-2);
			PrinterUtils.setListener(printerUtils, null);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

	}

}
