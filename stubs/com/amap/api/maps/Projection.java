// Stand-in for the AMap map SDK's projection: the plain map draws nothing, so every screen point maps to the camera centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return map.getCameraPosition().target;
    }
}
