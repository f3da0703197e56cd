/*
 * Pairs two point references without checking them: either may be null, and nothing here makes
 * southwest lie south and west of northeast.
 */
package com.solnorix.phantom.plugin.amap.service.bean;

import java.io.Serializable;

/**
 * The rectangle between two corners.
 */
public class MBLatLngBounds implements Serializable {

    public MBLatLng southwest;
    public MBLatLng northeast;

    public MBLatLngBounds() {
    }

    public MBLatLngBounds(MBLatLng southwest, MBLatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
