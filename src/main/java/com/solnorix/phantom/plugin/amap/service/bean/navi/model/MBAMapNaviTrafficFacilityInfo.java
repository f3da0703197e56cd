/*
 * Describes one roadside traffic facility: its type, position, distance and speed limit, each
 * stored and returned as set.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;

@Keep
public class MBAMapNaviTrafficFacilityInfo {
    public int type;
    public double longitude;
    public double latitude;
    public int distance;
    public int limitSpeed;

    /**
     * This reads the field named type under the name BroadcastType. The setter uses the same
     * mapping, so both names refer to one value.
     */
    public int getBroadcastType() {
        return type;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getDistance() {
        return distance;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public void setBroadcastType(int type) {
        this.type = type;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * The speed limit is stored unchanged and defaults to 0 when never set.
     */
    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }
}
