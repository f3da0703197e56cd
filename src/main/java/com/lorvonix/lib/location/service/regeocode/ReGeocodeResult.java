/*
 * Mutable holder for one reverse-geocoding answer: a success flag with an error code and message,
 * the address split into levels, and a list of nearby places. Each field is filled only through
 * its setter, so a fresh instance reads success false, errorCode 0, and null strings and list
 * until a producer sets them.
 */
package com.lorvonix.lib.location.service.regeocode;

import java.util.List;

public class ReGeocodeResult {
    /**
     * Nothing ties this flag to the other fields; they are set independently, so a failed result
     * keeps whatever address values were put on it.
     */
    private boolean success;
    private int errorCode;
    private String errorMessage;
    private String address;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String township;
    private String street;
    private String streetNumber;
    /**
     * Null until setPoiList is called, so code iterating it must check for null first.
     */
    private List<PoiItem> poiList;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public List<PoiItem> getPoiList() {
        return poiList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getPoiList.
     */
    public void setPoiList(List<PoiItem> poiList) {
        this.poiList = poiList;
    }

    /** A place near the point. */
    public static class PoiItem {
        private String name;
        private String address;
        /**
         * Plain doubles default to 0, so an unset coordinate cannot be told apart from a real 0
         * value.
         */
        private double lat;
        private double lon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
