package com.solnorix.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds observers and hands each change to all of them.
 */
public class Notifier<T> {

    public interface Observer<T> {
        void onChanged(T data);
    }

    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Observer<T> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }

    public void removeAllObservers() {
        observers.clear();
    }

    public void notifyChanged(T data) {
        for (Observer<T> observer : observers) {
            observer.onChanged(data);
        }
    }
}
