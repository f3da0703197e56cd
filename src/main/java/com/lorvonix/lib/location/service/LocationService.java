/*
 * Top-level facade of the library. It gives the last successful fix as a LatLon or a full
 * LocationInfo, the locating manager, and geocode, reverse geocode and place search managers built
 * with a Context. It also gives a reverse geocode web API, an observable for result observers, and
 * whether the client is initialized.
 */
package com.lorvonix.lib.location.service;

import android.content.Context;

import com.lorvonix.lib.location.service.geocode.GeocodeManager;
import com.lorvonix.lib.location.service.poi.PoiSearchManager;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeManager;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeWebApi;

/** The location service registered with ApiManager. */
public interface LocationService {
    LatLon getLastSuccessLatLon(Context context);

    LocationInfo getLastSuccessLocation(Context context);

    LocationManager getLocationManager();

    ReGeocodeManager getReGeocodeManager(Context context);

    GeocodeManager getGeocodeManager(Context context);

    ReGeocodeWebApi getReGeocodeWebApi();

    boolean isInitializedClient();

    LocationObservable getLocationObservable();

    PoiSearchManager getPoiSearchManager(Context context);
}
