package com.solnorix.utils;

/**
 * Base of the shared managers that hand a value to their observers.
 */
public abstract class AbsObservableManager<T> extends Notifier<T> {
}
