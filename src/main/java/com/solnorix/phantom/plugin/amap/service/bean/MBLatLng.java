/*
 * Holds one point as two public, mutable doubles that callers may read or write directly or
 * through the getters and setters; being Serializable, the whole point travels as one value.
 */
package com.solnorix.phantom.plugin.amap.service.bean;

import java.io.Serializable;

/**
 * A point in degrees, as the map plugin passes it.
 */
public class MBLatLng implements Serializable {

    public double latitude;
    public double longitude;

    /**
     * Both coordinates stay 0.0 until they are set.
     */
    public MBLatLng() {
    }

    public MBLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
