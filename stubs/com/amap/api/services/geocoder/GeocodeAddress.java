// Stand-in for the AMap geocoding answer's address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Nothing sets these fields, so every getter returns null.
 */
public class GeocodeAddress {

    private String formatAddress;
    private String adcode;
    private LatLonPoint latLonPoint;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
