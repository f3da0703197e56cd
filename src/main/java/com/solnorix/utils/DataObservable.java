package com.solnorix.utils;

/**
 * Data that observers watch; {@link #notifyChanged} reaches each one.
 */
public class DataObservable<T> extends Notifier<T> {
}
