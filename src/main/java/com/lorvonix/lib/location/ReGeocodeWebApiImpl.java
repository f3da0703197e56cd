/*
 * Makes a new ReGeocodeManagerImpl for every request and runs it under the scene "WEB_API", with
 * lat and lon wrapped in a ReGeocodeQueryParam. Without a provider, the listener gets a failure
 * result right away.
 */
package com.lorvonix.lib.location;

import android.content.Context;

import com.lorvonix.lib.location.service.regeocode.OnReGeocodeResultListener;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeQueryParam;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeWebApi;

/** One-call reverse geocoding over ReGeocodeManagerImpl. */
public class ReGeocodeWebApiImpl implements ReGeocodeWebApi {
    @Override
    public void request(Context context, double lat, double lon, OnReGeocodeResultListener listener) {
        new ReGeocodeManagerImpl(context).setReGeocodeResultListener(listener)
                .queryByParam("WEB_API", new ReGeocodeQueryParam(lat, lon));
    }
}
