/*
 * Record for one limit notice: current road name, position, a type code and a path id, each with a
 * plain getter and setter.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapNaviLimitInfo {
    @Nullable
    public String currentRoadName;
    public double longitude;
    public double latitude;
    /**
     * A byte, so it holds only -128 to 127; an int code must be cast before setType, and 200, for
     * example, becomes -56.
     */
    public byte type;
    public long pathId;

    @Nullable
    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getPathId() {
        return pathId;
    }

    public byte getType() {
        return type;
    }

    public void setCurrentRoadName(@Nullable String currentRoadName) {
        this.currentRoadName = currentRoadName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
