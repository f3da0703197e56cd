/*
 * Place search client set up through listener and query setters, with startAsync to run the
 * search.
 */
package com.lorvonix.lib.location.service.poi;

public interface IPoiSearchClient {
    void setPoiSearchResultListener(OnPoiSearchResultListener listener);

    void setQueryParam(PoiSearchQueryParam param);

    void startAsync();
}
