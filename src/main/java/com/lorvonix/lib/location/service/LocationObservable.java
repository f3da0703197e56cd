/*
 * Registry where LocationObserver instances are added and removed to hear location results.
 */
package com.lorvonix.lib.location.service;

public interface LocationObservable {
    void addObserver(LocationObserver observer);

    void removeObserver(LocationObserver observer);
}
