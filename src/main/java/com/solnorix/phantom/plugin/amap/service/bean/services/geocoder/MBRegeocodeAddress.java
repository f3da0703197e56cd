/*
 * Holds the full answer to one reverse geocode: the formatted address and its parts from country
 * down to building, codes for country, city, region and town, lists of nearby POIs, areas of
 * interest, business areas, crossroads and roads, and a street number. MBRegeocodeResult owns one
 * instance, created empty by default. Every field is public, starts null and has a getter and
 * setter that read or assign it directly without copying lists or checking values, so callers must
 * null-check each field and each list on its own.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.services.core.MBPoiItem;
import com.solnorix.phantom.plugin.amap.service.bean.services.poisearch.MBAoiItem;
import com.solnorix.phantom.plugin.amap.service.bean.services.road.MBCrossroad;

import java.util.List;

@Keep
public class MBRegeocodeAddress {
    /**
     * 兴趣区域
     */
    @Nullable
    public List<MBAoiItem> aois;

    /**
     * 地址元素中的Building属性 描述了所属的标志性建筑
     */
    @Nullable
    public String building;

    /**
     * 地址元素中的province属性
     */
    @Nullable
    public String province;

    /**
     * 城市编码
     */
    @Nullable
    public String cityCode;

    /**
     * 区域编码
     */
    @Nullable
    public String adCode;

    /**
     * 乡镇街道编码
     */
    @Nullable
    public String towncode;

    /**
     * 商圈
     */
    @Nullable
    public List<MBBusinessArea> businessAreas;

    /**
     * 格式化地址
     */
    @Nullable
    public String formatAddress;

    /**
     * 地址元素中的country属性
     */
    @Nullable
    public String country;

    /**
     * 地址元素中的village属性
     */
    @Nullable
    public String neighborhood;

    /**
     * 地址元素中的township属性
     */
    @Nullable
    public String township;

    /**
     * 地址元素中的district属性
     */
    @Nullable
    public String district;

    /**
     * 地址元素中的city属性
     */
    @Nullable
    public String city;

    /**
     * 国家代码
     */
    @Nullable
    public String CountryCode;

    /**
     * 经纬度到道路交叉路口的信息
     */
    @Nullable
    public List<MBCrossroad> crossroads;

    /**
     * POI信息列表
     */
    @Nullable
    public List<MBPoiItem> pois;

    /**
     * Street number detail as an MBStreetNumber, the only single nested object here; null until
     * set.
     */
    @Nullable
    public MBStreetNumber streetNumber;

    /**
     * 道路列表
     */
    @Nullable
    public List<MBRegeocodeRoad> roads;

    /**
     * adCode, cityCode and towncode are kept as strings, so any leading zeros survive exactly as
     * given.
     */
    @Nullable
    public String getAdCode() {
        return adCode;
    }

    @Nullable
    public List<MBAoiItem> getAois() {
        return aois;
    }

    @Nullable
    public String getBuilding() {
        return building;
    }

    @Nullable
    public List<MBBusinessArea> getBusinessAreas() {
        return businessAreas;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCityCode() {
        return cityCode;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    /**
     * Reads CountryCode, the one field whose name starts upper-case; the accessors still use the
     * usual getCountryCode and setCountryCode names.
     */
    @Nullable
    public String getCountryCode() {
        return CountryCode;
    }

    @Nullable
    public List<MBCrossroad> getCrossroads() {
        return crossroads;
    }

    @Nullable
    public String getDistrict() {
        return district;
    }

    @Nullable
    public String getFormatAddress() {
        return formatAddress;
    }

    @Nullable
    public String getNeighborhood() {
        return neighborhood;
    }

    /**
     * Holds MBPoiItem objects of the same type as POI search results, so each one keeps its own
     * distance, which is -1 when unset.
     */
    @Nullable
    public List<MBPoiItem> getPois() {
        return pois;
    }

    @Nullable
    public String getProvince() {
        return province;
    }

    /**
     * Each MBRegeocodeRoad carries its own name, id, direction, distance and centre point.
     */
    @Nullable
    public List<MBRegeocodeRoad> getRoads() {
        return roads;
    }

    @Nullable
    public MBStreetNumber getStreetNumber() {
        return streetNumber;
    }

    @Nullable
    public String getTowncode() {
        return towncode;
    }

    @Nullable
    public String getTownship() {
        return township;
    }

    public void setAdCode(@Nullable String adCode) {
        this.adCode = adCode;
    }

    public void setAois(@Nullable List<MBAoiItem> aois) {
        this.aois = aois;
    }

    public void setBuilding(@Nullable String building) {
        this.building = building;
    }

    public void setBusinessAreas(@Nullable List<MBBusinessArea> businessAreas) {
        this.businessAreas = businessAreas;
    }

    public void setCity(@Nullable String city) {
        this.city = city;
    }

    public void setCityCode(@Nullable String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
    }

    /**
     * The parameter countryCode differs from the field CountryCode only in case, so this bare
     * assignment writes the field; giving the parameter the field's exact name would turn it into
     * a self-assignment that leaves the field unchanged.
     */
    public void setCountryCode(@Nullable String countryCode) {
        CountryCode = countryCode;
    }

    public void setCrossroads(@Nullable List<MBCrossroad> crossroads) {
        this.crossroads = crossroads;
    }

    public void setDistrict(@Nullable String district) {
        this.district = district;
    }

    public void setFormatAddress(@Nullable String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public void setNeighborhood(@Nullable String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setPois(@Nullable List<MBPoiItem> pois) {
        this.pois = pois;
    }

    public void setProvince(@Nullable String province) {
        this.province = province;
    }

    /**
     * Stores the list reference as given, so null and an empty list stay distinct and later edits
     * to the list show up here.
     */
    public void setRoads(@Nullable List<MBRegeocodeRoad> roads) {
        this.roads = roads;
    }

    public void setStreetNumber(@Nullable MBStreetNumber streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setTowncode(@Nullable String towncode) {
        this.towncode = towncode;
    }

    public void setTownship(@Nullable String township) {
        this.township = township;
    }
}
