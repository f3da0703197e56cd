/*
 * Printer-service listener that forwards each onPrint code unchanged to the caller's
 * PrinterListener.onResult, on whatever thread the service calls it.
 */
package app.printer2;

import android.os.RemoteException;

import app.printer.ipc.PrinterListenerStub;
import printer.PrinterListener;

public class PrintProgressStub extends PrinterListenerStub {

	public final BitmapPrintCallback handler;
	public final PrinterListener	  callback;

	public PrintProgressStub(BitmapPrintCallback handler, PrinterListener cb) {
		this.handler = handler;
		this.callback = cb;
	}

	@Override
	public void onPrint(int code) throws RemoteException {
		callback.onResult(code);
	}
}
