/*
 * Holds one park of the park-in service as a plain serializable bean: its identity, business type,
 * address and coordinates, region ids, contacts, description, login and opening-account details,
 * and pictures. Each accessor reads or stores its field unchanged, with no checks, so null strings
 * and zero ids pass through as given. Pictures come in two shapes, the nested three-slot
 * ImagesBean and a list of strings of any length, and nothing here keeps the two in step.
 */
package com.beltetia.client.bean.park_in;

import java.io.Serializable;
import java.util.List;

/**
 * A park of the park-in service as the server returns it (details, contact, region, account, pictures).
 */
public class ParkInData implements Serializable {

    private long id;
    private String name;
    private String businessType;
    private String address;
    /**
     * Coordinates are doubles here, while ParkingLotInfo keeps its own as strings; a park read in
     * without a position keeps the default 0.0 for both.
     */
    private double lat;
    private double lng;
    /**
     * The region is three separate ids, not names, and each is 0 when never set.
     */
    private long provinceId;
    private long cityId;
    private long countyId;
    private String contactName;
    private String contactMobile;
    private String contactPhone;
    private String description;
    /**
     * An int code that this class gives no meaning of its own; it is stored and returned as set.
     */
    private int symbiosis;
    private String loginUserName;
    private String openEmail;
    private String openUserName;
    private String openUserPhone;
    private String openUserIdcard;
    /**
     * ImagesBean must stay Serializable: serializing a ParkInData whose images is non-null writes
     * this object too, and a non-serializable type here would make that write fail.
     */
    private ImagesBean images;
    /**
     * Stored by reference, so later changes to the passed list show through getImagesList;
     * serializing the bean works only if the list's own class is serializable.
     */
    private List<String> imagesList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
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

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSymbiosis() {
        return symbiosis;
    }

    public void setSymbiosis(int symbiosis) {
        this.symbiosis = symbiosis;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getOpenEmail() {
        return openEmail;
    }

    public void setOpenEmail(String openEmail) {
        this.openEmail = openEmail;
    }

    public String getOpenUserName() {
        return openUserName;
    }

    public void setOpenUserName(String openUserName) {
        this.openUserName = openUserName;
    }

    public String getOpenUserPhone() {
        return openUserPhone;
    }

    public void setOpenUserPhone(String openUserPhone) {
        this.openUserPhone = openUserPhone;
    }

    public String getOpenUserIdcard() {
        return openUserIdcard;
    }

    public void setOpenUserIdcard(String openUserIdcard) {
        this.openUserIdcard = openUserIdcard;
    }

    public ImagesBean getImages() {
        return images;
    }

    public void setImages(ImagesBean images) {
        this.images = images;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }

    /**
     * The three picture URLs of the park (front, sign, inside).
     */
    public static class ImagesBean implements Serializable {

        /**
         * The slots hold the pictures in the order the class comment gives, and each stays null if
         * not filled.
         */
        private String value1;
        private String value2;
        private String value3;

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }
    }
}
