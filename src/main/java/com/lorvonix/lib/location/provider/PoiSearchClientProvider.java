/*
 * Supplies a place search client built with a given Android Context.
 */
package com.lorvonix.lib.location.provider;

import android.content.Context;

import com.lorvonix.lib.location.service.poi.IPoiSearchClient;

public interface PoiSearchClientProvider {
    IPoiSearchClient getPoiSearchClient(Context context);
}
