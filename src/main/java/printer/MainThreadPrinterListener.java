/*
 * Wraps another PrinterListener so that each result is posted through a Handler bound to the main
 * Looper. PrinterResultRunnable then unwraps the inner listener through getListener and delivers
 * the code on the main thread.
 */
package printer;

import android.os.Handler;
import android.os.Looper;

/**
 * 保证回调是在主线程
 *
 */
public class MainThreadPrinterListener implements PrinterListener {
	
	public PrinterListener listener;
	public Handler handler;
	
	public MainThreadPrinterListener(PrinterListener listener) {
		this.listener = listener;
		this.handler = new Handler(Looper.getMainLooper());
	}

	public static PrinterListener getListener(MainThreadPrinterListener target) {
		return target.listener;
	}

	@Override
	public void onResult(int msg) {
		handler.post(new PrinterResultRunnable(this, msg));
	}
}
