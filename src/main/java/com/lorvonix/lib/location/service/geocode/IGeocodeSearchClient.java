/*
 * Geocode client with a query call and a listener for its results.
 */
package com.lorvonix.lib.location.service.geocode;

public interface IGeocodeSearchClient {
    void queryByParam(GeocodeQueryParam param);

    void setGeocodeResultListener(OnGeocodeResultListener listener);
}
