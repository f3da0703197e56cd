package com.lorvonix.lib.location.filter;

import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.OnLocationResultListener;

/** Looks at a request before it is sent; true when it answered the listener itself. */
public interface LocatePreFilter {
    boolean filter(String scene, LocationOptions options, OnLocationResultListener listener);

    String name();
}
