/*
 * Coordinates one template print. printTemplate checks its inputs, wraps the caller's listener for
 * main-thread delivery, initialises the printer, and asks TemplateLoader to render the named
 * template into a bitmap. The rendered bitmap goes to BitmapPrintCallback, which loads it into the
 * printer and starts printing. The printer's progress goes to PrinterCallbackAdapter, which
 * reports it and clears the listener. The listener field is the state these helpers share, reading
 * and resetting it through the static accessors, so it must be set before rendering starts.
 */
package printer;

import android.content.Context;
import android.util.Log;

import app.printer2.PrintListener;
import app.printer2.PrinterManager2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;
import com.ums.upos.sdk.printer.template.TemplateFactory.TemplateClass;

import base.CardProcessor;
import template.BitmapCallback;
import template.TemplateLoader;

import org.json.JSONObject;

public class PrinterUtils implements CardProcessor{
	public static final String TAG = "PrinterUtils";
	public PrinterManager2 printer;
	public PrinterListener listener;
	public PrintListener callback;
	public BitmapCallback bitmapCallback;
	public PrinterUtils() {
		printer = new PrinterManager2();
		callback = new PrinterCallbackAdapter(this);
		bitmapCallback = new BitmapPrintCallback(this);
	}

	public static PrinterListener getListener(PrinterUtils printerUtils) {
		return printerUtils.listener;
	}

	public static void setListener(PrinterUtils printerUtils, PrinterListener listener) {
		printerUtils.listener = listener;
	}

	public static PrinterManager2 getPrinter(PrinterUtils printerUtils) {
		return printerUtils.printer;
	}

	public static PrintListener getCallback(PrinterUtils printerUtils) {
		return printerUtils.callback;
	}
	
	/**
	 * 打印之前先各种条件判断
	 * @throws SdkException
	 */
	public void printTemplate(Context context,int paperRow, int alginment, JSONObject printData, String tlpName,
			PrinterListener listener ) throws SdkException {
		if (null == context || null==tlpName || null==listener) {
			Log.e(TAG, "context is " +context + ", tlpName is " + tlpName + ", listener is " + listener);
			throw new SdkException();
		}
		// Set before init so the render and print callbacks find a listener. The init failures
		// below skip this wrapper and call the caller's raw listener directly, on the calling
		// thread.
		this.listener = new MainThreadPrinterListener(listener);
		try {
			int initResult = printer.initPrinter();
			if (initResult != 0) {
				listener.onResult(-1);
				return;
			}

			
		} catch (SdkException e1) {
			e1.printStackTrace();
			listener.onResult(-1);
			return;
		} catch (CallServiceException e1) {
			e1.printStackTrace();
			listener.onResult(-1);
			return;
		}
		// Rendering completes through bitmapCallback, so the print result arrives later through
		// the listener and not from this method.
		TemplateLoader.getInstance(TemplateClass.NATIVE,context).render(tlpName, printData, paperRow, alginment, bitmapCallback);
	}
	
	public void printWithDefaults(Context context, JSONObject printData, String tlpName, PrinterListener listener) throws SdkException {
		// Passes -1 for both paper row and alignment straight through to render.
		printTemplate(context, -1, -1, printData, tlpName, listener);
	}
}
