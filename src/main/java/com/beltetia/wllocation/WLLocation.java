/*
 * A plain mutable bean. Every setter stores its value unchecked and unconverted, so only the code
 * that fills the object keeps the requested-system pair consistent with the WGS-84 and GCJ-02
 * pairs. Fields that are never set read 0 for numbers and null for strings. No serialVersionUID is
 * declared, so adding, removing or retyping a field changes the default serialization identity.
 */
package com.beltetia.wllocation;

import java.io.Serializable;

/**
 * One location fix: coordinates (in the requested system, plus the WGS-84 and GCJ-02 values), the
 * reverse-geocoded address and the fix details. Screens pass it in intents, so it is Serializable.
 */
public class WLLocation implements Serializable {

    /**
     * Paired with longitude; both hold whichever system the filler chose, which may duplicate one
     * of the pairs below.
     */
    private double latitude;
    private double longitude;
    /**
     * Can be derived from the GCJ-02 pair with PositionUtil.gcj_To_Gps84 when only that pair is
     * known.
     */
    private double latitudeWGS84;
    private double longitudeWGS84;
    /**
     * Can be derived from the WGS-84 pair with PositionUtil.gps84_To_Gcj02.
     */
    private double latitudeGCJ02;
    private double longitudeGCJ02;
    /**
     * The address fields stay null when reverse geocoding gave nothing or was not applied.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String cityCode;
    /**
     * Unlike speed and radius, altitude is kept as text, so a reader must parse it and handle
     * null.
     */
    private String altitude;
    private String floor;
    /**
     * speed, radius and direction read 0 when unset, which cannot be told apart from a real zero.
     */
    private float speed;
    private float radius;
    private float direction;
    /**
     * Stored as given; this class neither sets it nor compares it with the clock.
     */
    private long refreshTimestamp;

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

    public double getLatitudeWGS84() {
        return latitudeWGS84;
    }

    public void setLatitudeWGS84(double latitudeWGS84) {
        this.latitudeWGS84 = latitudeWGS84;
    }

    public double getLongitudeWGS84() {
        return longitudeWGS84;
    }

    public void setLongitudeWGS84(double longitudeWGS84) {
        this.longitudeWGS84 = longitudeWGS84;
    }

    public double getLatitudeGCJ02() {
        return latitudeGCJ02;
    }

    public void setLatitudeGCJ02(double latitudeGCJ02) {
        this.latitudeGCJ02 = latitudeGCJ02;
    }

    public double getLongitudeGCJ02() {
        return longitudeGCJ02;
    }

    public void setLongitudeGCJ02(double longitudeGCJ02) {
        this.longitudeGCJ02 = longitudeGCJ02;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public long getRefreshTimestamp() {
        return refreshTimestamp;
    }

    public void setRefreshTimestamp(long refreshTimestamp) {
        this.refreshTimestamp = refreshTimestamp;
    }
}
