package com.fentadex.logisitcs.websdk.support;

import android.webkit.JavascriptInterface;

import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;
import com.google.gson.JsonObject;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationService;

/** "ymm_geo": the device's last known position for the v1 bridge. */
public class GeoSupport {

    public final JavaScriptBridge bridge;

    public GeoSupport(JavaScriptBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * The last successful fix as {"lat","lon","province","city","district","address"}, or "" when
     * there is none (no location service, or no fix yet).
     */
    @JavascriptInterface
    public String getLocation() {
        LocationService service = ApiManager.getImpl(LocationService.class);
        LocationInfo info = service == null ? null : service.getLastSuccessLocation(bridge.ctx);
        if (info == null) {
            return "";
        }
        JsonObject json = new JsonObject();
        json.addProperty("lat", info.getLatitude());
        json.addProperty("lon", info.getLongitude());
        json.addProperty("province", info.getProvince());
        json.addProperty("city", info.getCity());
        json.addProperty("district", info.getDistrict());
        json.addProperty("address", info.getAddress());
        return json.toString();
    }
}
