/*
 * Forwards each progress code from the printer service to the current PrinterUtils listener, then
 * clears that listener so a print job yields one result.
 */
package printer;

import app.printer2.PrintListener;

/**
 * 子线程回调的直接转换到UI线程
 */
public class PrinterCallbackAdapter implements PrintListener {
	public PrinterCallbackAdapter(PrinterUtils printerUtils) {
		super();
		this.printerUtils = printerUtils;
	}

	public final PrinterUtils printerUtils;

	@Override
	public void onProgress(int msg) {
		PrinterUtils.getListener(printerUtils).onResult(msg);
		PrinterUtils.setListener(printerUtils, null);
	}
}
