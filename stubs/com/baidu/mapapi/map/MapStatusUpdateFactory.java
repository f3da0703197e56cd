// Stand-in for the Baidu map SDK's map status update factory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng center) {
        return new MapStatusUpdate(center, 0, 0);
    }

    public static MapStatusUpdate scrollBy(int x, int y) {
        return new MapStatusUpdate(null, x, y);
    }
}
