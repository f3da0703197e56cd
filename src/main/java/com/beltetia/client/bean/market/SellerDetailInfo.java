/*
 * Private fields behind getters and setters, plus the public imageList with no accessors. Pictures
 * come two ways: picURLs as bare URLs and imageList as entries that each carry a type code with
 * the URL. Dates, ids and scope stay strings; nothing here parses them.
 */
package com.beltetia.client.bean.market;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A merchant of the market: store, owner, contact, address and pictures.
 */
public class SellerDetailInfo implements Serializable {

    private String title;
    private String sellerDesp;
    private String sellerIcNo;
    private String contactPerson;
    private String mobile;
    private String fixedPhone;
    /**
     * The owner's name and mobile sit beside the contact person's fields; the two pairs are stored
     * apart and nothing links them.
     */
    private String bossName;
    private String bossMobile;
    private String address;
    private String area;
    private String businessScope;
    /**
     * A single string, not a list; its format is not checked here.
     */
    private String scopeIds;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String expireDate;
    /**
     * Two coordinate pairs are stored, lat/lng and bDlat/bDlng; nothing here converts one into the
     * other, so each pair must be set on its own. Unset doubles read 0.0.
     */
    private double lat;
    private double lng;
    private double bDlat;
    private double bDlng;
    /**
     * Both lists are null until set, not empty.
     */
    private List<String> discountInfoList;
    private List<String> picURLs;
    /**
     * Public and an ArrayList, set directly with no setter; none of the getters or setters above
     * touch it.
     */
    public ArrayList<ImageInfo> imageList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSellerDesp() {
        return sellerDesp;
    }

    public void setSellerDesp(String sellerDesp) {
        this.sellerDesp = sellerDesp;
    }

    public String getSellerIcNo() {
        return sellerIcNo;
    }

    public void setSellerIcNo(String sellerIcNo) {
        this.sellerIcNo = sellerIcNo;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getBossMobile() {
        return bossMobile;
    }

    public void setBossMobile(String bossMobile) {
        this.bossMobile = bossMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getScopeIds() {
        return scopeIds;
    }

    public void setScopeIds(String scopeIds) {
        this.scopeIds = scopeIds;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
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

    public double getbDlat() {
        return bDlat;
    }

    public void setbDlat(double bDlat) {
        this.bDlat = bDlat;
    }

    public double getbDlng() {
        return bDlng;
    }

    public void setbDlng(double bDlng) {
        this.bDlng = bDlng;
    }

    public List<String> getDiscountInfoList() {
        return discountInfoList;
    }

    public void setDiscountInfoList(List<String> discountInfoList) {
        this.discountInfoList = discountInfoList;
    }

    public List<String> getPicURLs() {
        return picURLs;
    }

    public void setPicURLs(List<String> picURLs) {
        this.picURLs = picURLs;
    }

    /**
     * A picture of the store, typed by MarketImageType's code.
     */
    public static class ImageInfo implements Serializable {

        /**
         * An unset type reads as 0.
         */
        public int type;
        public String url;
    }
}
