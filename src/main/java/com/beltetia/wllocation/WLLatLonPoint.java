/*
 * A mutable, serializable latitude/longitude pair. Setters store values unchecked.
 */
package com.beltetia.wllocation;

import java.io.Serializable;

/**
 * A latitude/longitude pair in one coordinate system, as PositionUtil returns it.
 */
public class WLLatLonPoint implements Serializable {

    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0 until the setters are called.
     */
    public WLLatLonPoint() {
    }

    public WLLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
