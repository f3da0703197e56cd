/*
 * Callback that gets each ReGeocodeResult from a reverse geocode query.
 */
package com.lorvonix.lib.location.service.regeocode;

public interface OnReGeocodeResultListener {
    void onReGeocodeResult(ReGeocodeResult result);
}
