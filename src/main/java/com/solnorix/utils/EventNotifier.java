/*
 * Keeps listeners without duplicates or nulls and calls each one, in the order it was added, on
 * the thread that calls notifyEvent.
 */
package com.solnorix.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands events to the listeners added to it.
 */
public class EventNotifier<T> {

    public interface Listener<T> {
        void onEvent(T event);
    }

    /**
     * Copy-on-write, so onEvent may add or remove listeners while the loop goes on over its own
     * snapshot.
     */
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener<T> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener<T> listener) {
        listeners.remove(listener);
    }

    public void notifyEvent(T event) {
        for (Listener<T> listener : listeners) {
            listener.onEvent(event);
        }
    }
}
