/*
 * Fans one completion out to many listeners, invoking them in registration order with the same
 * error, result and state.
 */
package task;

import java.util.ArrayList;

public class ListenerTask<T> extends BasicTask<T> {
	// Collects every registered listener and hands a single forwarder to the base class.
	@Override
	public void setListener(State status, Listener<T> listener) {
		synchronized (this) {
			if (listener != null) {
				if (this.listeners == null) this.listeners = new ArrayList<>();
				this.listeners.add(listener);
			}
		}
		// The forwarder is registered with the same status even when the listener is null.
		super.setListener(status, this.forwarder);
	}

	public final Listener<T> forwarder = (e, result, state) -> {
		ArrayList<Listener<T>> listeners;
		// Takes the list and clears it under the lock, then calls the listeners outside it, so
		// each collected listener runs once and later registrations start a fresh list.
		synchronized (ListenerTask.this) {
			listeners = ListenerTask.this.listeners;
			ListenerTask.this.listeners = null;
		}

		if (null == listeners) return;

		for (Listener<T> listener : listeners) {
			listener.onComplete(e, result, state);
		}
	};
	
	public ArrayList<Listener<T>> listeners;

    public ListenerTask() {
	}

	public ListenerTask(T result) {
		super(result);
	}

	public ListenerTask(Exception e) {
		super(e);
	}

	public ListenerTask(Task<T> other) {
		super(other);
	}
}
