/*
 * Mutable holder for one navigation position fix: position, motion values, route indices and a
 * match status. Values go in through public fields or setters and come back unchanged from the
 * getters. Nothing is validated or converted, except that getTime boxes the time and
 * isMatchNaviPath derives a flag.
 */
package com.solnorix.phantom.plugin.amap.service.bean;

@Deprecated
public class MBMapNaviLocation {
    /**
     * Starts at -1 instead of the int default 0, so it reads -1 until setType is called.
     */
    public int type = -1;
    public float accuracy;
    public double altitude;
    public float bearing;
    /**
     * Null until assigned; getCoord returns this same reference, so changes made through it show
     * up here.
     */
    public MBNaviLatLng coord;
    public int curLinkIndex;
    public int curPointIndex;
    public int curStepIndex;
    public int locationType;
    public int matchStatus;
    public float speed;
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

    public int getMatchStatus() {
        return matchStatus;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset time reads as 0L.
     */
    public Long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * Any nonzero status counts as matched, negative values included: 0 gives false, 1 or -1 gives
     * true.
     */
    public boolean isMatchNaviPath() {
        return matchStatus != 0;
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

    public void setCoord(MBNaviLatLng coord) {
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

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
