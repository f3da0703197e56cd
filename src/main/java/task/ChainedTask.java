/*
 * Runs queued ChainStep objects one at a time, each handing control back through the DoneCallback
 * it receives, and reports to its own callback once: with null after the queue drains, or with the
 * first error. start, run or execute begins the chain, and cancelling it stops further steps and
 * runs the cancel listener.
 */
package task;

import callback.ChainStep;
import callback.DoneCallback;

import java.util.LinkedList;

public class ChainedTask extends BaseCancellable implements ChainStep, Runnable, Cancellable {
	public Runnable cancelListener;
	public LinkedList<ChainStep> pending = new LinkedList<>();
	/**
	 * True from the moment a step is started until its callback fires, and the loop in runNext
	 * waits while it is set.
	 */
	public volatile boolean executing;
	public DoneCallback callback;
	/**
	 * True while a thread runs the loop in runNext. A step that calls back synchronously re-enters
	 * runNext, which returns at once, so the outer loop continues instead of recursing.
	 */
	public boolean running;
	public boolean started;

	static public boolean setExecuting(ChainedTask task, boolean value) {
		return task.executing = value;
	}

	static public void advance(ChainedTask task) {
		task.runNext();
	}

	@Override
	public void execute(ChainedTask task, DoneCallback callback) throws Exception {
		setCallback(callback);
		start();
	}

	@Override
	public void run() {
		start();
	}

	// Runs queued steps one at a time; each step resumes the chain through its callback.
	private void runNext() {
		synchronized (this) {
			if (running) return;
			running = true;
		}
		while (true) {
			ChainStep next;
			// The next step is taken, and the loop given up, under the lock, so a callback from
			// another thread either finds the loop still running or runs it itself.
			synchronized (this) {
				if (pending.size() == 0 || executing || isDone() || isCancelled()) {
					running = false;
					break;
				}
				next = pending.remove();
				executing = true;
			}
			try {
				next.execute(this, createCallback());
			} catch (Exception e) {
				fail(e);
			}
		}
		// Reaching this point with nothing executing, not done and not cancelled means the queue
		// is empty, so fail(null) completes the chain successfully.
		if (executing) return;
		if (isDone()) return;
		if (isCancelled()) return;
		fail(null);
	}

	private DoneCallback createCallback() {
		return new DoneCallback() {
			public boolean called;

			@Override
			public void onDone(Exception e) {
				// Later calls from the same step are ignored, so one step cannot advance the chain
				// twice.
				if (this.called) return;
				this.called = true;
				setExecuting(ChainedTask.this, false);
				if (e == null) {
					advance(ChainedTask.this);
				} else {
					fail(e);
				}
			}
		};
	}

	private ChainStep attach(ChainStep task) {
		if (task instanceof Linkable) {
			((Linkable) task).link(this);
		}
		return task;
	}

	public ChainedTask append(ChainStep task) {
		pending.add(attach(task));
		return this;
	}

	public ChainedTask awaitDeferred(final Deferred d) {
		d.link(this);
		return append(new ChainStep() {
			@Override
			public void execute(ChainedTask task, DoneCallback callback) throws Exception {
				// Blocks the chain's thread until d finishes, and if get throws, runNext catches
				// the exception and fails the chain.
				d.get();
				callback.onDone(null);
			}
		});
	}

	public ChainedTask prepend(ChainStep task) {
		pending.add(0, attach(task));
		return this;
	}

	public ChainedTask() {
		this((DoneCallback) null);
	}

	public ChainedTask(DoneCallback callback) {
		this(callback, null);
	}

	public ChainedTask(DoneCallback callback, Runnable cancel) {
		this.cancelListener = cancel;
		this.callback = callback;
	}

	public DoneCallback getCallback() {
		return callback;
	}

	public void setCallback(DoneCallback callback) {
		this.callback = callback;
	}

	public void setCancellable(final Cancellable cancel) {
		if (cancel == null) {
			cancelListener = null;
			return;
		}
		cancelListener = new Runnable() {
			@Override
			public void run() {
				cancel.cancel();
			}
		};
	}

	public Runnable getCancelListener() {
		return cancelListener;
	}

	public void setOnCancel(Runnable cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void fail(Exception e) {
		// complete returns false once the chain is done or cancelled, so the callback fires at
		// most once and never after cancellation.
		if (!complete()) return;
		if (callback != null) callback.onDone(e);
	}

	public ChainedTask start() {
		if (started) {
			throw new IllegalStateException("already started");
		}
		started = true;
		runNext();
		return this;
	}

	// Runs only on the cancel that changes the state, so a repeated cancel does not run it again.
	@Override
	public void onCancelled() {
		if (cancelListener != null) cancelListener.run();
	}
}
