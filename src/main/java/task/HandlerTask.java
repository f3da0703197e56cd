/*
 * Routes every added callback through a Handler bound to a Looper captured at construction.
 */
package task;

import android.os.Handler;
import android.os.Looper;

public class HandlerTask<T> extends BasicTask<T> {
	public Handler handler;

	// Delivers results on the looper this task was created on.
	@Override
	public void addCallback(final Callback2<T> callback) {
		super.addCallback(new Callback2<T>() {
			@Override
			public void onResult(final Exception e, final T result) {
				if (Looper.myLooper() == HandlerTask.this.handler.getLooper()) {
					callback.onResult(e, result);
					return;
				}

				// From another thread the wrapper reposts itself, and when it runs on the looper
				// the check above passes and the callback is called there.
				HandlerTask.this.handler.post(new Runnable() {
					@Override
					public void run() {
						onResult(e, result);
					}
				});
			}
		});
	}

	public HandlerTask() {
		Looper looper = Looper.myLooper();
		// A thread without a looper falls back to the main looper.
		if (looper == null) {
			looper = Looper.getMainLooper();
		}
		handler = new Handler(looper);
	}
}
