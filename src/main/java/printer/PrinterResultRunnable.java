/*
 * Carries one result code and the wrapping listener onto the main thread, where run passes the
 * code to the wrapped inner listener.
 */
package printer;

public class PrinterResultRunnable implements Runnable {
	public final int msg;
	public final MainThreadPrinterListener target;

	public PrinterResultRunnable(MainThreadPrinterListener target, int msg) {
		this.target = target;
		this.msg = msg;
	}

	@Override
	public void run() {
		MainThreadPrinterListener.getListener(target).onResult(msg);
	}
}
