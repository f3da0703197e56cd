/*
 * Supplies a reverse geocode search client built with a given Android Context.
 */
package com.lorvonix.lib.location.provider;

import android.content.Context;

import com.lorvonix.lib.location.service.regeocode.IReGeocodeSearchClient;

public interface ReGeocodeSearchClientProvider {
    IReGeocodeSearchClient getReGeocodeSearchClient(Context context);
}
