package com.lorvonix.lib.location.provider;

import com.lorvonix.lib.location.service.LocationInfo;

/** A made-up location to answer with instead of the real one (tests, debugging); null for none. */
public interface MockLocationProvider {
    LocationInfo getMockLocationInfo();
}
