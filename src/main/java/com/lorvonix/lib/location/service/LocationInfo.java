/*
 * Mutable value object for one location result, used both for a fix and for a failure. A fix holds
 * the main coordinates plus BD09 and WGS84 copies, address parts, accuracy, speed and direction. A
 * failure holds isSuccess false with an error code and messages. createTime is stamped on
 * construction and never changed, so it marks when the object was made, not when the SDK located.
 */
package com.lorvonix.lib.location.service;

/** One location fix, or a failure with its code and message. */
public class LocationInfo {
    /**
     * False by default, so a new object reads as a failure until setIsSuccess(true) is called.
     */
    private boolean isSuccess;
    private int errorCode;
    private String errorMessage;
    private String sdkMessage;
    private int source;
    /**
     * Main coordinates; getLatitude and getLongitude, LatLon and toString all read these.
     */
    private double latitude;
    private double longitude;
    /**
     * Other coordinate systems kept beside the main pair; they stay 0.0 when never set.
     */
    private double latitudeBD09;
    private double longitudeBD09;
    private double latitudeWGS84;
    private double longitudeWGS84;
    private String provider;
    /**
     * Province, city and district also make up the city-level address that
     * LocationSensitiveHandler builds.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String street;
    private String streetNumber;
    private String poiName;
    /**
     * Kept as text exactly as set, separate from createTime.
     */
    private String locationTime;
    private float accuracy;
    private float speed;
    private float direction;
    /**
     * Set once at construction from the wall clock; there is no setter.
     */
    private long createTime = System.currentTimeMillis();

    /**
     * Builds a failure with errorCode left at 0. The message fills both errorMessage and
     * sdkMessage, so a later setErrorMessage will not build the JSON form.
     */
    public static LocationInfo createFailedInfo(String message) {
        LocationInfo info = new LocationInfo();
        info.isSuccess = false;
        info.errorMessage = message;
        info.sdkMessage = message;
        return info;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean success) {
        isSuccess = success;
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

    /**
     * Builds sdkMessage only if none is set yet, from the errorCode current at that moment, so set
     * the code first. For example, code 12 and then "No permission" give
     * {"errorCode":12,"message":"No permission"}. A null message becomes the quoted string "null".
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        if (sdkMessage == null) {
            sdkMessage = "{\"errorCode\":" + errorCode + ",\"message\":" + org.json.JSONObject.quote(String.valueOf(errorMessage)) + "}";
        }
    }

    /** The location SDK's own report of a failure, as JSON {"errorCode":..,"message":..}. */
    public String getSdkMessage() {
        return sdkMessage;
    }

    /**
     * Replaces whatever setErrorMessage built; setting it first stops setErrorMessage from
     * building one.
     */
    public void setSdkMessage(String sdkMessage) {
        this.sdkMessage = sdkMessage;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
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

    public double getLatitudeBD09() {
        return latitudeBD09;
    }

    public void setLatitudeBD09(double v) {
        latitudeBD09 = v;
    }

    public double getLongitudeBD09() {
        return longitudeBD09;
    }

    public void setLongitudeBD09(double v) {
        longitudeBD09 = v;
    }

    public double getLatitudeWGS84() {
        return latitudeWGS84;
    }

    public void setLatitudeWGS84(double v) {
        latitudeWGS84 = v;
    }

    public double getLongitudeWGS84() {
        return longitudeWGS84;
    }

    public void setLongitudeWGS84(double v) {
        longitudeWGS84 = v;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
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

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /** When this object was made (for the age of cached fixes). */
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // A success prints coordinates and address; a failure prints only the code and the error
        // message.
        return isSuccess ? "LocationInfo{" + latitude + "," + longitude + " " + address + "}"
                : "LocationInfo{failed " + errorCode + " " + errorMessage + "}";
    }
}
