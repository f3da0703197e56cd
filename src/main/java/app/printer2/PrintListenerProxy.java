/*
 * Wraps a PrintListener so that each onProgress value is posted to the main looper. There, a
 * ProgressRunnable hands the same value to the wrapped listener.
 */
package app.printer2;

import android.os.Handler;
import android.os.Looper;

public class PrintListenerProxy implements PrintListener {
	public PrintListener listener;
	public Handler handler;

    public PrintListenerProxy(PrintListener listener) {
		this.listener = listener;
		this.handler  = new Handler(Looper.getMainLooper());
    }

	public static PrintListener getListener(PrintListenerProxy proxy){
		return proxy.listener;
	}

	@Override
	public void onProgress(int percent) {
		handler.post(new ProgressRunnable(this, percent));
	}

}
