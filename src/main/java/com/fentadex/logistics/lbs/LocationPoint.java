/*
 * Pair of latitude and longitude doubles; the string forms come from String.valueOf and feed
 * toString.
 */
package com.fentadex.logistics.lbs;

/**
 *位置坐标封装类
 *
 *
 */
public class LocationPoint {
    public double latitude;
    public double longitude;

    public String getLatStr() {
        return String.valueOf(latitude);
    }

    public String getLonStr() {
        return String.valueOf(longitude);
    }

    @Override
    public String toString() {
        return "Latitude: " + getLatStr() + " Longitude: " + getLonStr();
    }
}
