// Stand-in for the Baidu map SDK's map status update: a new centre or a scroll in pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final LatLng center;
    final int scrollX;
    final int scrollY;

    MapStatusUpdate(LatLng center, int scrollX, int scrollY) {
        this.center = center;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }
}
