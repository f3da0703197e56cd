/*
 * Snapshot of the position during navigation: indices into the route's links, points and steps, a
 * coordinate, speed, accuracy, bearing, altitude, a match flag, a location type, road bearing and
 * a time. Each field is public with a getter and setter that copy the value unchanged. There are
 * no range or consistency checks, so the three indices are never validated against any route.
 * @Keep keeps names through shrinking.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapNaviLocation {
    public int curLinkIndex;
    public int curPointIndex;
    public int curStepIndex;
    @Nullable
    public MBNaviLatLng coord;
    public float speed;
    public float accuracy;
    /**
     * bearing and roadBearing are separate floats; setting one never changes the other.
     */
    public float bearing;
    /**
     * Read through isMatchNaviPath and written through setIsMatchStatus, so neither accessor name
     * matches the field or each other.
     */
    public boolean matchStatus;
    public double altitude;
    public int locationType;
    public float roadBearing;
    /**
     * A long stored exactly as passed; no unit or epoch conversion happens here.
     */
    public long time;

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    @Nullable
    public MBNaviLatLng getCoord() {
        return coord;
    }

    public int getCurLinkIndex() {
        return curLinkIndex;
    }

    public int getCurPointIndex() {
        return curPointIndex;
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    public int getLocationType() {
        return locationType;
    }

    public float getRoadBearing() {
        return roadBearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public boolean isMatchNaviPath() {
        return matchStatus;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCoord(@Nullable MBNaviLatLng coord) {
        this.coord = coord;
    }

    public void setCurLinkIndex(int curLinkIndex) {
        this.curLinkIndex = curLinkIndex;
    }

    public void setCurPointIndex(int curPointIndex) {
        this.curPointIndex = curPointIndex;
    }

    public void setCurStepIndex(int curStepIndex) {
        this.curStepIndex = curStepIndex;
    }

    public void setIsMatchStatus(boolean matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setRoadBearing(float roadBearing) {
        this.roadBearing = roadBearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
