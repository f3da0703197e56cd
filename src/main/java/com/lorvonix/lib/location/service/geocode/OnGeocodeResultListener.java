/*
 * Callback that gets each GeocodeResult, whether it succeeded or failed.
 */
package com.lorvonix.lib.location.service.geocode;

public interface OnGeocodeResultListener {
    void onGeocodeResult(GeocodeResult result);
}
