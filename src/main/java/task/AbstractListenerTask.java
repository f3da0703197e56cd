/*
 * A compute-style task built on ListenerTask. onResult is ignored once the task is cancelled,
 * passes an incoming error to fail, and otherwise runs compute, failing if compute throws.
 */
package task;

public abstract class AbstractListenerTask<T, F> extends ListenerTask<T> implements Callback2<F> {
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
