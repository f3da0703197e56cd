/*
 * Address-to-coordinates queries, with or without a scene name; the listener setter returns this
 * for chaining.
 */
package com.lorvonix.lib.location.service.geocode;

public interface GeocodeManager {
    GeocodeManager setGeocodeResultListener(OnGeocodeResultListener listener);

    void queryByParam(GeocodeQueryParam param);

    void queryByParam(String scene, GeocodeQueryParam param);
}
