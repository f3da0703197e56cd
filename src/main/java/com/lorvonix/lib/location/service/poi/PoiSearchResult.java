/*
 * Mutable result of a place search: a success flag, an error code and message, and a list of
 * places found. Each PoiSearchItem holds a place's name, address, coordinates, administrative
 * names and codes, distance, and its own list of PoiSubItem parts.
 */
package com.lorvonix.lib.location.service.poi;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchResult {
    /**
     * False until set, so a new result reads as failed.
     */
    private boolean success;
    private int errorCode;
    private String errorMessage;
    /**
     * Starts as an empty ArrayList, so an unfilled result gives an empty list rather than null;
     * setAllPoiItems can still set null.
     */
    private List<PoiSearchItem> allPoiItems = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the stored list itself, so changes made through it change this result.
     */
    public List<PoiSearchItem> getAllPoiItems() {
        return allPoiItems;
    }

    /**
     * Keeps the passed list, not a copy, so later changes to that list show here.
     */
    public void setAllPoiItems(List<PoiSearchItem> allPoiItems) {
        this.allPoiItems = allPoiItems;
    }

    /**
     * Plain holder for one place found; each field starts at null or 0.0.
     */
    public static class PoiSearchItem {
        private String poiName;
        private String address;
        /**
         * Coordinates of the place, 0.0 until set.
         */
        private double lat;
        private double lon;
        private String provinceName;
        private String cityName;
        /**
         * Codes are kept as strings beside the names and are never parsed.
         */
        private String cityCode;
        private String districtName;
        private String districtCode;
        /**
         * distance stays 0.0 when never set, which cannot be told apart from a place at zero
         * distance.
         */
        private double distance;
        /**
         * Unlike allPoiItems, this starts null, so check it before iterating.
         */
        private List<PoiSubItem> subPoiItems;

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        /**
         * Returns the stored list, or null, without copying it.
         */
        public List<PoiSubItem> getSubPoiItems() {
            return subPoiItems;
        }

        /**
         * Keeps the passed list itself.
         */
        public void setSubPoiItems(List<PoiSubItem> subPoiItems) {
            this.subPoiItems = subPoiItems;
        }
    }

    /** A part of a place (a gate, a building). */
    public static class PoiSubItem {
        /**
         * type is free text as set, and nothing here checks it.
         */
        private String name;
        private String type;
        /**
         * Coordinates of the part itself, 0.0 until set.
         */
        private double lat;
        private double lon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }
}
