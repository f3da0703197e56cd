package com.lorvonix.lib.location.service.regeocode;

/** A point (gcj02) to describe with an address. */
public class ReGeocodeQueryParam {
    private final double lat;
    private final double lon;

    public ReGeocodeQueryParam(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
