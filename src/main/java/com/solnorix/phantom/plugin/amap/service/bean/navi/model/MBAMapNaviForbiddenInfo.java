/*
 * Mutable record for one forbidden-road notice on a path: vehicle type code and description,
 * position, current and next road names, path id with segment and link indices, and the forbidden
 * time text and type. Every field is public, with a getter and setter that pass the value straight
 * through. Nullable strings stay null until set, and numeric fields start at zero.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapNaviForbiddenInfo {
    @Nullable
    public String carType;
    @Nullable
    public String carTypeDesc;
    /**
     * Plain doubles with no range check, so values outside ±90 and ±180 are stored unchanged.
     */
    public double latitude;
    public double longitude;
    @Nullable
    public String nextRoadName;
    /**
     * pathId is a long while segIndex and linkIndex are ints; each setter takes the same width as
     * its field, so nothing is narrowed on the way in.
     */
    public long pathId;
    @Nullable
    public String roadName;
    public int segIndex;
    public int linkIndex;
    /**
     * The forbidden time is kept as text and never parsed here; forbiddenType is a separate int
     * with no tie to it in this class.
     */
    @Nullable
    public String forbiddenTime;
    public int forbiddenType;

    @Nullable
    public String getCarType() {
        return carType;
    }

    @Nullable
    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public double getLongitude() {
        return longitude;
    }

    @Nullable
    public String getNextRoadName() {
        return nextRoadName;
    }

    public long getPathId() {
        return pathId;
    }

    @Nullable
    public String getRoadName() {
        return roadName;
    }

    public int getSegIndex() {
        return segIndex;
    }

    @Nullable
    public String getForbiddenTime() {
        return forbiddenTime;
    }

    public int getForbiddenType() {
        return forbiddenType;
    }

    public void setCarType(@Nullable String carType) {
        this.carType = carType;
    }

    public void setCarTypeDesc(@Nullable String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNextRoadName(@Nullable String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setRoadName(@Nullable String roadName) {
        this.roadName = roadName;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    public void setForbiddenTime(@Nullable String forbiddenTime) {
        this.forbiddenTime = forbiddenTime;
    }

    public void setForbiddenType(int forbiddenType) {
        this.forbiddenType = forbiddenType;
    }
}
