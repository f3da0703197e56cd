/*
 * Tracks a one-way done or cancelled state, where each excludes the other, plus one linked
 * dependency. cancel and complete run onCancelled or onSucceeded, then onFinished, only on the
 * call that changes the state.
 */
package task;

public class BaseCancellable implements Linkable {
	public boolean done;
	public boolean cancelled;
	public Cancellable dependency;

	public BaseCancellable() {
	}

	@Override
	public boolean cancel() {
		Cancellable dep;
		synchronized (this) {
			if (done) return false;
			if (cancelled) return true;
			cancelled = true;
			dep = dependency;
			this.dependency = null;
		}
		// The dependency is cancelled and the hooks run after the lock is released, so they never
		// run while holding this object's monitor.
		if (dep != null) {
			dep.cancel();
		}
		onCancelled();
		onFinished();
		return true;
	}

	@Override
	public boolean link(Cancellable cancellable) {
		synchronized (this) {
			if (isDone()) return false;
			// A later link replaces the earlier dependency, because only one is held.
			dependency = cancellable;
		}
		return true;
	}

	public void onCancelled() {
	}

	public void onFinished() {
	}

	public boolean complete() {
		synchronized (this) {
			if (cancelled) return false;
			if (done) return false;
			done = true;
			dependency = null;
		}
		onSucceeded();
		onFinished();
		return true;
	}

	@Override
	public boolean isCancelled(){
		synchronized (this) {
			// A cancelled dependency makes this object report cancelled even without its own flag
			// set.
			return cancelled || (dependency != null && dependency.isCancelled());
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}

    public Cancellable reset() {
        this.cancel();
        this.done = false;
        this.cancelled = false;
        return this;
    }

	public void onSucceeded() {
	}

	public static final Cancellable COMPLETED = new BaseCancellable() {
		{ complete(); }
	};

	public static final Cancellable CANCELLED = new BaseCancellable(){
		{ cancel(); }
	};
}
