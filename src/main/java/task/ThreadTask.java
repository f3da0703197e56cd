/*
 * Starts its Work as soon as it is constructed, either on a new thread named FutureThread unless
 * another name is given, or as a job submitted to an ExecutorService. The returned value becomes
 * the result, and a thrown exception becomes the error.
 */
package task;

import java.util.concurrent.ExecutorService;

public class ThreadTask<T> extends BasicTask<T> {
	public ThreadTask(Work<T> work) {
		this(work, "FutureThread");
	}

	public ThreadTask(final Work<T> work, String name) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					setResult(work.run());
				} catch (Exception e) {
					setError(e);
				}
			}
		}, name);
		t.start();
	}

	public ThreadTask(ExecutorService service, final Work<T> work) {
		service.submit(new Runnable() {
			@Override
			public void run() {
				try {
					setResult(work.run());
				} catch (Exception e) {
					setError(e);
				}
			}
		});
	}
}
