/*
 * Keeps the key from construction and returns a new TencentPoiPlusSearchClient on every request,
 * so the concrete search kind is chosen later, per query, by that client.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;

import com.lorvonix.lib.location.provider.PoiSearchClientProvider;
import com.lorvonix.lib.location.service.poi.IPoiSearchClient;

public class TencentPoiSearchClientProvider implements PoiSearchClientProvider {
    public String secretKey;

    public TencentPoiSearchClientProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public IPoiSearchClient getPoiSearchClient(Context context) {
        return new TencentPoiPlusSearchClient(context, secretKey);
    }
}
