package com.lorvonix.lib.location.service;

/** Hears every location result; filterUseless true skips failed ones. */
public interface LocationObserver {
    void update(LocationInfo locationInfo);

    boolean filterUseless();
}
