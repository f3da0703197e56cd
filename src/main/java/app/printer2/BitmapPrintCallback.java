/*
 * Prints a bitmap delivered by the template renderer through the service's printer. It queries the
 * state, sends a bundle with gray level 50 and reverse true, and prints the bitmap. It then
 * registers a PrintProgressStub that forwards results to the caller's PrinterListener.
 */
package app.printer2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import app.printer.ipc.Printer2;
import service.MainActionHolder;
import printer.PrinterListener;
import template.BitmapCallback;

public class BitmapPrintCallback implements BitmapCallback {
	public final PrinterManager2 printer;
	public final PrinterListener callback;

	public BitmapPrintCallback(PrinterManager2 printer, PrinterListener cb) {
		this.printer  = printer;
		this.callback = cb;
	}

	@Override
	public void onBitmap(Bitmap bmp) {
		Bundle p = new Bundle();
		p.putInt("graylevel", 50);
		p.putBoolean("reverse", true);
		try {
			// This local shadows the printer field and is fetched from the service on each call.
			Printer2 printer = MainActionHolder.getInstance().getService().getPrinter();
			printer.getPrinterState();
			printer.printBundle(p);
			printer.printBitmap(bmp);
			printer.registerListener(new PrintProgressStub(this, callback));
		} catch (RemoteException e) {
			// Remote errors are only printed, so the caller's listener is never told.
			e.printStackTrace();
		}
	}
}
