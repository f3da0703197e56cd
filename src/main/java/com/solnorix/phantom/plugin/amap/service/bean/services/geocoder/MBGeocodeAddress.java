/*
 * Describes one address found by forward geocoding, split into country, province, city, district,
 * township, neighborhood and building, plus the full formatted address, region code, postcode,
 * match level and an MBLatLng position. MBGeocodeResult holds a list of these next to the
 * MBGeocodeQuery that asked for them. Each field is public, starts as null and has a getter and
 * setter that touch it directly, so a partly filled address is normal and every read needs its own
 * null check.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

@Keep
public class MBGeocodeAddress {
    /**
     * 行政区划编码
     */
    @Nullable
    public String adcode;

    /**
     * 建筑
     */
    @Nullable
    public String building;

    /**
     * 城市
     */
    @Nullable
    public String city;

    /**
     * 国家
     */
    @Nullable
    public String country;

    /**
     * 区域
     */
    @Nullable
    public String district;

    /**
     * 完整结构化地址
     */
    @Nullable
    public String formatAddress;

    /**
     * 结构化地址对应的经纬度
     */
    @Nullable
    public MBLatLng latLonPoint;

    /**
     * 匹配级别
     */
    @Nullable
    public String level;

    /**
     * 乡镇
     */
    @Nullable
    public String neighborhood;

    /**
     * 邮编
     */
    @Nullable
    public String postcode;

    /**
     * 省
     */
    @Nullable
    public String province;

    /**
     * 街道
     */
    @Nullable
    public String township;

    @Nullable
    public String getAdcode() {
        return adcode;
    }

    @Nullable
    public String getBuilding() {
        return building;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public String getDistrict() {
        return district;
    }

    @Nullable
    public String getFormatAddress() {
        return formatAddress;
    }

    /**
     * The only non-text field; null when no coordinates were set for the address.
     */
    @Nullable
    public MBLatLng getLatLonPoint() {
        return latLonPoint;
    }

    /**
     * Returned as free text; no set of allowed values is checked here.
     */
    @Nullable
    public String getLevel() {
        return level;
    }

    @Nullable
    public String getNeighborhood() {
        return neighborhood;
    }

    @Nullable
    public String getPostcode() {
        return postcode;
    }

    @Nullable
    public String getProvince() {
        return province;
    }

    @Nullable
    public String getTownship() {
        return township;
    }

    /**
     * Like every setter here, stores the value as given, null included, with no trimming or format
     * check, so a code of any length is accepted.
     */
    public void setAdcode(@Nullable String adcode) {
        this.adcode = adcode;
    }

    public void setBuilding(@Nullable String building) {
        this.building = building;
    }

    public void setCity(@Nullable String city) {
        this.city = city;
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
    }

    public void setDistrict(@Nullable String district) {
        this.district = district;
    }

    public void setFormatAddress(@Nullable String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public void setLatLonPoint(@Nullable MBLatLng latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setLevel(@Nullable String level) {
        this.level = level;
    }

    public void setNeighborhood(@Nullable String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setPostcode(@Nullable String postcode) {
        this.postcode = postcode;
    }

    public void setProvince(@Nullable String province) {
        this.province = province;
    }

    public void setTownship(@Nullable String township) {
        this.township = township;
    }
}
