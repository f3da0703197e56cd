package com.lorvonix.lib.location.provider;

import android.content.Context;

import com.lorvonix.lib.location.service.ILocationClient;

/** Makes clients of one location SDK; the default provider serves options that name none. */
public interface LocationClientProvider {
    boolean isDefault();

    ILocationClient getLocationClient(Context context);

    String sourceName();
}
