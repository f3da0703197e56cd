/*
 * Mutable result of an address-to-coordinates query: a success flag, an error code and message,
 * the coordinates found, and the province, city and district of the match.
 */
package com.lorvonix.lib.location.service.geocode;

public class GeocodeResult {
    /**
     * False until set, so a result nobody filled reads as failed.
     */
    private boolean success;
    /**
     * The error fields are independent of success, and setting one does not change the others.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * lat and lon stay 0.0 when never set, which is also a valid coordinate, so check success
     * before using them.
     */
    private double lat;
    private double lon;
    private String province;
    private String city;
    private String district;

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
}
