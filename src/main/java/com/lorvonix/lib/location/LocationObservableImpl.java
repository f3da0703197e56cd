/*
 * Keeps a process-wide, duplicate-free list of location observers and fans each dispatched result
 * out to them. Successful results reach every observer; failed results skip observers whose
 * filterUseless() returns true.
 */
package com.lorvonix.lib.location;

import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationObservable;
import com.lorvonix.lib.location.service.LocationObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 * description: 定位信息观察者
 * </pre>
 */
public class LocationObservableImpl implements LocationObservable {
    /**
     * Copy-on-write lets notifyObservers iterate while other threads add or remove observers
     * without a concurrent-modification failure.
     */
    public List<LocationObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * The instance is created when Holder is first loaded, on the first get().
     */
    public static final class Holder {
        public static LocationObservableImpl INSTANCE = new LocationObservableImpl();
    }

    public static LocationObservableImpl get() {
        return Holder.INSTANCE;
    }

    @Override
    public void addObserver(LocationObserver locationObserver) {
        if (locationObserver == null) {
            throw new NullPointerException("observer is null");
        }
        // An observer that is already registered is ignored, so it is never notified twice for one
        // result.
        if (observers.contains(locationObserver)) {
            return;
        }
        observers.add(locationObserver);
    }

    public void notifyObservers(LocationInfo locationInfo) {
        if (observers.isEmpty()) {
            return;
        }
        for (LocationObserver observer : observers) {
            // A failed result skips observers that filter useless results; successful results
            // reach all observers.
            if (!locationInfo.isSuccess()) {
                if (observer.filterUseless()) {
                    continue;
                }
            }
            observer.update(locationInfo);
        }
    }

    @Override
    public void removeObserver(LocationObserver locationObserver) {
        if (locationObserver == null) {
            throw new NullPointerException("observer is null");
        }
        observers.remove(locationObserver);
    }
}
