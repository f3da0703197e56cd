/*
 * A task whose result is produced by compute from an input delivered through onResult. An incoming
 * error, or any exception compute throws, becomes the task's error, and input arriving after
 * cancellation is ignored.
 */
package task;

public abstract class ComputeTask<T, F> extends BasicTask<T> implements Callback2<F> {
	public ComputeTask(F value) {
		onResult(null, value);
	}

	public ComputeTask() {
	}

	public abstract void compute(F value) throws Exception;

	public void fail(Exception e) {
		setError(e);
	}

	@Override
	public void onResult(Exception error, F value) {
		if (isCancelled()) return;
		if (error != null) {
			fail(error);
			return;
		}
		try {
			compute(value);
		} catch (Exception e) {
			fail(e);
		}
	}
}
