/*
 * Supplies an address-to-coordinates search client built with a given Android Context.
 */
package com.lorvonix.lib.location.provider;

import android.content.Context;

import com.lorvonix.lib.location.service.geocode.IGeocodeSearchClient;

public interface GeocodeSearchClientProvider {
    IGeocodeSearchClient getGeocodeSearchClient(Context context);
}
