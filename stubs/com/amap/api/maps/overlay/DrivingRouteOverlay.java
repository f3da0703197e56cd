// Stand-in for the AMap driving-route overlay: joins the map's overlays; zoomToSpan centres the camera between start and end.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {

    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private boolean nodeIconVisible = true;
    private boolean throughPointIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setThroughPointIconVisibility(boolean visible) {
        throughPointIconVisible = visible;
    }

    public void addToMap() {
        map.addOverlay(this);
    }

    public void removeFromMap() {
        map.removeOverlay(this);
    }

    /**
     * Only centres the camera on the midpoint, so start (30, 120) and end (32, 122) give (31,
     * 121); the zoom is kept, unlike AMap's overlay, which fits the view to the route.
     */
    public void zoomToSpan() {
        if (start == null || end == null) {
            return;
        }
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((start.getLatitude() + end.getLatitude()) / 2,
                (start.getLongitude() + end.getLongitude()) / 2)));
    }
}
