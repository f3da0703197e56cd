/*
 * Exposes the Tencent client as a location source named "tencent", with whether it is the default
 * source fixed at construction. Each getLocationClient call creates a new TencentLocationClient
 * with its own listener list.
 */
package com.lorvonix.lib.lbs.tencent.location;

import android.content.Context;

import com.lorvonix.lib.location.provider.LocationClientProvider;
import com.lorvonix.lib.location.service.ILocationClient;

/**
 * 腾讯地图定位Provider
 */
public class TencentLocationClientProvider implements LocationClientProvider {

    public boolean isDefault;

    public TencentLocationClientProvider(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String sourceName() {
        return "tencent";
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public ILocationClient getLocationClient(Context context) {
        return new TencentLocationClient(context);
    }
}
