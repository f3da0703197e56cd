/*
 * Place search front end with two listener setters, one that returns this for chaining and one
 * void, and searches with or without a scene name.
 */
package com.lorvonix.lib.location.service.poi;

public interface PoiSearchManager {
    PoiSearchManager setPoiSearchResultListener(OnPoiSearchResultListener listener);

    void setOnPoiSearchResultListener(OnPoiSearchResultListener listener);

    void poiSearchByQueryParam(PoiSearchQueryParam param);

    void poiSearchByQueryParam(String scene, PoiSearchQueryParam param);
}
