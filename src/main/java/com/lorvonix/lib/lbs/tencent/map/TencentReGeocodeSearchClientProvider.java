/*
 * Builds a new TencentReGeocodeSearchClient on every call, using the given context and the stored
 * key, so separate callers never share a client or its listener.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;

import com.lorvonix.lib.location.provider.ReGeocodeSearchClientProvider;
import com.lorvonix.lib.location.service.regeocode.IReGeocodeSearchClient;

public class TencentReGeocodeSearchClientProvider implements ReGeocodeSearchClientProvider {
    public String secretKey;

    public TencentReGeocodeSearchClientProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public IReGeocodeSearchClient getReGeocodeSearchClient(Context context) {
        return new TencentReGeocodeSearchClient(context, secretKey);
    }
}
