/*
 * Mutable record for one camera along the route: its distance, type, speed figures, longitude and
 * latitude, and three interval values. Every field is public, and every getter and setter passes
 * the value through unchanged. There are no checks, so any int or double, including negatives, is
 * stored as given. @Keep keeps the class and member names through shrinking.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;

@Keep
public class MBAMapNaviCameraInfo {
    public int cameraDistance;
    public int cameraType;
    public int cameraSpeed;
    public int averageSpeed;
    public double longitude;
    public double latitude;
    public int intervalRemainDistance;
    public int reasonableSpeedInRemainDist;
    public int intervalLength;

    public int getReasonableSpeedInRemainDist() {
        return reasonableSpeedInRemainDist;
    }

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getCameraType() {
        return cameraType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCameraDistance() {
        return cameraDistance;
    }

    /**
     * Despite its name, this reads intervalLength, not cameraDistance; the two are separate
     * fields, so setCameraDistance never changes what this returns.
     */
    public int getDistance() {
        return intervalLength;
    }

    public int getIntervalRemainDistance() {
        return intervalRemainDistance;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setCameraDistance(int cameraDistance) {
        this.cameraDistance = cameraDistance;
    }

    public void setCameraSpeed(int cameraSpeed) {
        this.cameraSpeed = cameraSpeed;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * Writes intervalLength, pairing with getDistance, and leaves cameraDistance untouched.
     */
    public void setDistance(int intervalLength) {
        this.intervalLength = intervalLength;
    }

    public void setIntervalRemainDistance(int intervalRemainDistance) {
        this.intervalRemainDistance = intervalRemainDistance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setReasonableSpeedInRemainDist(int reasonableSpeedInRemainDist) {
        this.reasonableSpeedInRemainDist = reasonableSpeedInRemainDist;
    }
}
