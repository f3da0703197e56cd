/*
 * Immutable coordinate pair, built directly or copied from a LocationInfo.
 */
package com.lorvonix.lib.location.service;

/** A latitude and longitude pair (gcj02). */
public class LatLon {
    private final double latitude;
    private final double longitude;

    public LatLon(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads getLatitude and getLongitude, not the BD09 or WGS84 fields; a null info throws
     * NullPointerException.
     */
    public LatLon(LocationInfo info) {
        this(info.getLatitude(), info.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
