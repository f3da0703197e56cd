/*
 * Provides the location service entry points as a process-wide singleton. Last-known location and
 * coordinate queries go to LocationSaver, the initialization check goes to LocationConfigManager,
 * and observers use the shared LocationObservableImpl. Every manager getter builds a new instance
 * on each call, so callers keep their own manager, and the managers that need a Context get the
 * one passed in.
 */
package com.lorvonix.lib.location;

import android.content.Context;

import com.lorvonix.lib.location.service.LatLon;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationManager;
import com.lorvonix.lib.location.service.LocationObservable;
import com.lorvonix.lib.location.service.LocationService;
import com.lorvonix.lib.location.service.geocode.GeocodeManager;
import com.lorvonix.lib.location.service.poi.PoiSearchManager;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeManager;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeWebApi;

public class LocationServiceImpl implements LocationService {

    public static final class Holder {
        /**
         * Created when Holder is first loaded, on the first get().
         */
        public static final LocationServiceImpl INSTANCE = new LocationServiceImpl();
    }

    public static LocationServiceImpl get() {
        return Holder.INSTANCE;
    }

    @Override
    public LatLon getLastSuccessLatLon(Context context) {
        // May return null when the fine-location permission is missing or nothing has been stored.
        return LocationSaver.getLatLon(context);
    }

    @Override
    public LocationInfo getLastSuccessLocation(Context context) {
        return LocationSaver.getLocation(context);
    }

    @Override
    public LocationManager getLocationManager() {
        // A new manager per call; nothing is shared between the returned instances through this
        // method.
        return new LocationManagerImpl();
    }

    @Override
    public ReGeocodeManager getReGeocodeManager(Context context) {
        return new ReGeocodeManagerImpl(context);
    }

    @Override
    public GeocodeManager getGeocodeManager(Context context) {
        return new GeocodeManagerImpl(context);
    }

    @Override
    public ReGeocodeWebApi getReGeocodeWebApi() {
        return new ReGeocodeWebApiImpl();
    }

    @Override
    public boolean isInitializedClient() {
        return LocationConfigManager.get().isInitializedClient();
    }

    @Override
    public LocationObservable getLocationObservable() {
        // Always the same observable instance, so observers registered through any caller receive
        // every dispatched result.
        return LocationObservableImpl.get();
    }

    @Override
    public PoiSearchManager getPoiSearchManager(Context context) {
        return new PoiSearchManagerImpl(context);
    }
}
