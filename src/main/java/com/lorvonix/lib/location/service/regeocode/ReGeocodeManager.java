/*
 * Contract for reverse-geocoding queries, with or without a scene string, whose results go to a
 * listener set beforehand.
 */
package com.lorvonix.lib.location.service.regeocode;

public interface ReGeocodeManager {
    ReGeocodeManager setReGeocodeResultListener(OnReGeocodeResultListener listener);

    void queryByParam(ReGeocodeQueryParam param);

    void queryByParam(String scene, ReGeocodeQueryParam param);
}
