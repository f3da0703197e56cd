/*
 * Callback that gets each PoiSearchResult, whether it succeeded or failed.
 */
package com.lorvonix.lib.location.service.poi;

public interface OnPoiSearchResultListener {
    void onPoiSearchResult(PoiSearchResult result);
}
