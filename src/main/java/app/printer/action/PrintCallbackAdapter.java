/*
 * Adapts the printer's IPC listener stub to the app's PrintListener by handing each onPrint code
 * straight to onProgress.
 */
package app.printer.action;

import android.os.RemoteException;

import app.printer.ipc.PrinterListenerStub;
import app.printer2.PrintListener;

/**printer status listener impl*/
public class PrintCallbackAdapter extends PrinterListenerStub {
	public final StartPrintAction owner;
	public PrintListener listener;

	public PrintCallbackAdapter(StartPrintAction owner, PrintListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * ret is forwarded unchanged; listener must be non-null here or this throws
	 * NullPointerException.
	 */
	@Override
	public void onPrint(int ret) throws RemoteException {
		listener.onProgress(ret);
	}
}
