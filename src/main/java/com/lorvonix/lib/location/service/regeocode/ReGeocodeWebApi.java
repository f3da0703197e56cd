package com.lorvonix.lib.location.service.regeocode;

import android.content.Context;

/** One-call reverse geocoding: the address of a point, to listener. */
public interface ReGeocodeWebApi {
    void request(Context context, double lat, double lon, OnReGeocodeResultListener listener);
}
