package com.lorvonix.lib.location.provider;

import com.lorvonix.lib.location.service.LocationOptions;

public interface DefaultLocationOptionsProvider {
    /** A new options object each call (callers change it). */
    LocationOptions getDefaultLocationOptions();
}
