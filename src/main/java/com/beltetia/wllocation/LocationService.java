/*
 * Exposes device location to remote callers as a service with two remote methods, locate and stop.
 * On the first locate call it creates one WLLocationManager and configures it for hybrid mode,
 * with address data and the "bd0911" coordinate type; later calls reuse that manager and its
 * option. Each locate call hands the manager a new listener and then starts it. The listener turns
 * each fix or failure into a JSON object for the caller's Observer, and stop halts the same shared
 * manager.
 */
package com.beltetia.wllocation;

import androidx.annotation.Nullable;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

@PhantomService(name = "LocationService", version = 1)
public class LocationService {

    public static final String TAG = "LocationService";

    /**
     * Stays null until the first locate call, which makes stop a no-op before then; once created
     * it is kept and reused for every later call.
     */
    public WLLocationManager mWlLocationManager;


    /**
     * The callback receives an Observer.update call whose observable argument is always null; a
     * null callback means results are only logged.
     */
    @RemoteMethod(name = "locate")
    public void locate(@Nullable final Observer callback) {
        // Only the first call creates and configures the manager, so the option below is set once
        // and later calls start it with the same settings.
        if (mWlLocationManager == null) {
            mWlLocationManager = new WLLocationManager(AppContext.getContext());
            WLLocationClientOption option = new WLLocationClientOption();
            option.setIsNeedAddress(true);
            option.setLocationMode(WLLocationClientOption.WLLocationMode.HYBRID);
            option.setCoorType("bd0911");
            mWlLocationManager.setWLLocationClientOption(option);
        }
        // Each call builds a listener bound to this call's callback, and it is registered on the
        // manager before start.
        WLLocationListener listener = new WLLocationListener() {
            @Override
            public void onReceiveLocation(WLLocation wlLocation) {
                LogUtil.d(TAG, "receive location info");
                // A null fix is sent down the failure path as status -1, so even then the caller
                // gets the same JSON shape as any other failure.
                if(wlLocation == null){
                    onLocationFailed(-1, "get a null location");
                    return;
                }
                if (callback == null) {
                    return;
                }
                // On success the caller gets status 0 plus a "location" object carrying the main
                // coordinates, WGS-84 and GCJ-02 pairs, and address fields.
                JSONObject result = new JSONObject();
                JSONObject locationJson = new JSONObject();
                try {
                    locationJson.put("latitude", wlLocation.getLatitude());
                    locationJson.put("longitude", wlLocation.getLongitude());
                    locationJson.put("latitudeWGS84", wlLocation.getLatitudeWGS84());
                    locationJson.put("longitudeWGS84", wlLocation.getLongitudeWGS84());
                    locationJson.put("latitudeGCJ02", wlLocation.getLatitudeGCJ02());
                    locationJson.put("longitudeGCJ02", wlLocation.getLongitudeGCJ02());
                    locationJson.put("province", wlLocation.getProvince());
                    locationJson.put("city", wlLocation.getCity());
                    locationJson.put("address", wlLocation.getAddress());
                    locationJson.put("district", wlLocation.getDistrict());
                    locationJson.put("cityCode", wlLocation.getCityCode());
                    result.put("status", 0);
                    result.put("location", locationJson);
                    LogUtil.d(TAG, String.format("result location [%s]", result));
                    callback.update(null, result);
                } catch (JSONException e) {
                    LogUtil.e(e);
                    // When JSON building fails the caller gets status -1 with "jsonError" instead
                    // of a location.
                    onLocationFailed(-1,"jsonError");
                }
            }

            @Override
            public void onLocationFailed(int errorCode, String errorMsg) {
                LogUtil.d(TAG, String.format("location failed errorCode [%s], errMsg [%s]", errorCode, errorMsg));
                if (callback == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("status", errorCode);
                    result.put("errorMsg", errorMsg);
                    callback.update(null, result);
                } catch (JSONException e) {
                    LogUtil.e(e);
                    // If even the error object can't be built, the caller is still notified, but
                    // with a null result.
                    callback.update(null, null);
                }
            }
        };
        mWlLocationManager.setWLLocationListener(listener);
        mWlLocationManager.start();
    }

    @RemoteMethod(name = "stop")
    public void stop() {
        // Stopping leaves the manager in place, so a later locate restarts it without setting the
        // option again.
        if (mWlLocationManager != null) {
            mWlLocationManager.stop();
            LogUtil.v(TAG, "stop  mLocClient" );
        }
    }

}
