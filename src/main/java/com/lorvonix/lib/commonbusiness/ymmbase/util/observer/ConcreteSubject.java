/*
 * One shared subject broadcasts a state number and an intent to every attached observer, in the
 * order they were attached.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util.observer;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells observers of page state changes (state number and the page's intent). */
public final class ConcreteSubject {
    private static final ConcreteSubject INSTANCE = new ConcreteSubject();
    /**
     * Copy-on-write, so an observer may detach itself or others during change without breaking the
     * loop.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public interface Observer {
        void update(int state, Intent intent);
    }

    private ConcreteSubject() {
    }

    public static ConcreteSubject getInstance() {
        return INSTANCE;
    }

    public void attach(Observer observer) {
        // Null and already attached observers are ignored, so each observer is notified once per
        // change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(Observer observer) {
        observers.remove(observer);
    }

    public void change(int state, Intent intent) {
        for (Observer o : observers) {
            o.update(state, intent);
        }
    }
}
