/*
 * Holds one stretch of a route with its congestion status: a nullable list of MBNaviLatLng points
 * and an int status. The accessors store and return the list reference as given, with no copy.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MBAMapCongestionLink {
    @Nullable
    public List<MBNaviLatLng> coords;
    public int congestionStatus;

    @Nullable
    public List<MBNaviLatLng> getCoords() {
        return coords;
    }

    public int getCongestionStatus() {
        return congestionStatus;
    }

    public void setCoords(@Nullable List<MBNaviLatLng> coords) {
        this.coords = coords;
    }

    public void setCongestionStatus(int congestionStatus) {
        this.congestionStatus = congestionStatus;
    }
}
