/*
 * Receives a location update from LocationService and turns it into the page's callback. A JSON
 * payload with status 0 and a location object is mapped to a flat content object and passed to
 * postSuccess. A non-zero status, a missing location, a parse error or a non-JSON update goes to
 * postError instead. For every JSON payload, the service is stopped afterwards.
 */
package com.solnorix.websupport.jsapi.location;

import com.solnorix.utils.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位监听
 */
public class LocationObserver2 implements Observer {
    public final LocateTask locateTask;
    public final LocationApi.LocationParam param;
    public final LocationServiceProxy service;

    public LocationObserver2(LocateTask locateTask, LocationApi.LocationParam param, LocationServiceProxy serviceProxy) {
        this.locateTask = locateTask;
        this.param = param;
        service = serviceProxy;
    }

    @Override
    public void update(Observable observable, Object data) {
        LogUtil.d("LocationApi", String.format("receive location info [%s]", data));
        // A null or non-JSON update goes straight to the else branch with "location error".
        if (data != null && (data instanceof JSONObject)) {
            JSONObject result = (JSONObject) data;
            try {
                // getInt throws if status is missing or not numeric, and the catch below turns
                // that into "json error".
                int status = result.getInt("status");
                String error_msg = result.optString("errorMsg");
                JSONObject location = result.optJSONObject("location");
                // Either condition counts as failure. optString gives "" when errorMsg is absent,
                // so the page may get an empty message.
                if (status != 0 || location == null) {
                    locateTask.api.postError(param.callback, error_msg);
                    return;
                }

                // Keys are renamed for the page: latitude becomes lat, longitude becomes lng and
                // district becomes county. Because optString gives "" for missing fields, all
                // seven keys are always present as strings.
                JSONObject content = new JSONObject();
                content.put("lat", location.optString("latitude"));
                content.put("lng", location.optString("longitude"));
                content.put("province", location.optString("province"));
                content.put("city", location.optString("city"));
                content.put("address", location.optString("address"));
                content.put("county", location.optString("district"));
                content.put("cityCode", location.optString("cityCode"));
                locateTask.api.postSuccess(param.callback, content);
            } catch (JSONException e) {
                LogUtil.e(e);
                locateTask.api.postError(param.callback, "json error");
            } finally {
                // Runs on success, error and parse failure alike. An exception from stop is
                // swallowed, so it cannot affect the callback that was already posted.
                try {
                    service.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            locateTask.api.postError(param.callback, "location error");
        }
    }
}
