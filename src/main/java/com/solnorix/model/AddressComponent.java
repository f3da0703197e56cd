/*
 * Holds one resolved location as a serializable bean: coordinates, province, city, county and
 * district names, address strings, a timestamp and three numeric region ids. It can be built empty
 * and filled through setters, or copied from a location-service fix, which fills only part of it.
 * The region ids are public fields with no accessors, read and written directly.
 */
package com.solnorix.model;

import com.lorvonix.lib.location.service.LocationInfo;

import java.io.Serializable;

/**
 * A located address: coordinates, administrative parts and when it was taken.
 */
public class AddressComponent implements Serializable {

    /**
     * Region ids stay 0 until assigned; neither constructor sets them.
     */
    public long provinceRegionId;
    public long cityRegionId;
    public long countyRegionId;

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String county;
    private String district;
    private String cityCode;
    private String address;
    private String formattedAddress;
    private long locationTime;

    /**
     * Leaves every field at its default: null strings, and zero coordinates, ids and time.
     */
    public AddressComponent() {
    }

    /**
     * The coordinates and address parts of a location fix, taken at the fix's creation time.
     */
    public AddressComponent(LocationInfo location) {
        // County and cityCode are not copied and stay null, so a component built from a fix has a
        // district but no county.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        province = location.getProvince();
        city = location.getCity();
        district = location.getDistrict();
        address = location.getAddress();
        // Both address and formattedAddress start as the fix's address text; setFormattedAddress
        // can replace it afterwards.
        formattedAddress = location.getAddress();
        locationTime = location.getCreateTime();
    }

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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }
}
