/*
 * Reverse geocode client with a query call and a listener for its results.
 */
package com.lorvonix.lib.location.service.regeocode;

public interface IReGeocodeSearchClient {
    void queryByParam(ReGeocodeQueryParam param);

    void setReGeocodeResultListener(OnReGeocodeResultListener listener);
}
