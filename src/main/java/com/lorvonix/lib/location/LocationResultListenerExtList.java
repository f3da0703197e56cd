package com.lorvonix.lib.location;

import java.util.concurrent.CopyOnWriteArrayList;

/** The callers waiting on one shared request; finished once every one of them was answered. */
public class LocationResultListenerExtList extends CopyOnWriteArrayList<LocationResultListenerExt> {
    public boolean isFinished() {
        for (LocationResultListenerExt ext : this) {
            if (!ext.isFinished()) {
                return false;
            }
        }
        return true;
    }
}
