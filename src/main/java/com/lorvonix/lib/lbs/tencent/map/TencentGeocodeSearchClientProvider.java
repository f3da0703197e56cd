/*
 * Keeps the key given at construction and passes it to a new TencentGeocodeSearchClient on every
 * call, so each caller gets its own client and listener.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;

import com.lorvonix.lib.location.provider.GeocodeSearchClientProvider;
import com.lorvonix.lib.location.service.geocode.IGeocodeSearchClient;

public class TencentGeocodeSearchClientProvider implements GeocodeSearchClientProvider {
    public String secretKey;

    public TencentGeocodeSearchClientProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public IGeocodeSearchClient getGeocodeSearchClient(Context context) {
        return new TencentGeocodeSearchClient(context, secretKey);
    }
}
