/*
 * A plain record with a getter and setter per field; numbers keep their primitive defaults (0 or
 * 0.0) until set, while strings and tags stay null. Tags are nested key-value pairs that can be
 * read but not set from outside.
 */
package com.beltetia.client.bean.online_trucks;

import java.io.Serializable;
import java.util.List;

/**
 * An online truck: driver, plate, vehicle, last position and tags.
 */
public class OnlineTruck implements Serializable {

    private long userId;
    private String realname;
    private String plateNumber;
    /**
     * Box structure and vehicle length are text, while weight is a double.
     */
    private String boxStructure;
    private String vehicleLength;
    private double weight;
    /**
     * An int code; its values are not defined here.
     */
    private int authStatus;
    /**
     * A double as received; no unit is recorded here.
     */
    private double distance;
    private String lastAddress;
    /**
     * A long; its unit is not recorded here, so check where it comes from before turning it into a
     * date.
     */
    private long lastLocateTime;
    /**
     * lat and lng read 0.0 when unset, which is also a valid point, so 0.0 cannot mark a missing
     * position.
     */
    private double lat;
    private double lng;
    private List<TagsEntity> tags;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getBoxStructure() {
        return boxStructure;
    }

    public void setBoxStructure(String boxStructure) {
        this.boxStructure = boxStructure;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public long getLastLocateTime() {
        return lastLocateTime;
    }

    public void setLastLocateTime(long lastLocateTime) {
        this.lastLocateTime = lastLocateTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    /**
     * A status tag of the truck (etcStatus, transferStatus, creditStatus, comboStatus).
     */
    public static class TagsEntity implements Serializable {

        /**
         * Private with getters only, so a tag cannot be changed through this class once filled.
         */
        private String key;
        /**
         * An int; what each number means for a given key is not defined here.
         */
        private int value;

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }
}
