/*
 * Holds one point of interest as a mutable record: text fields for region, city, province, type
 * and contact details, MBLatLng positions for the point and its entry and exit, and lists of
 * photos and child POIs. Every field is public and also has a getter and setter that read or write
 * it directly, with no checks or copies, so both ways of access see the same state. Every
 * reference field starts as null, distance starts at -1, and the other numbers and the boolean
 * start at zero or false.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.core;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;
import com.solnorix.phantom.plugin.amap.service.bean.services.poisearch.MBIndoorData;
import com.solnorix.phantom.plugin.amap.service.bean.services.poisearch.MBPhoto;
import com.solnorix.phantom.plugin.amap.service.bean.services.poisearch.MBPoiItemExtension;
import com.solnorix.phantom.plugin.amap.service.bean.services.poisearch.MBSubPoiItem;

import java.util.List;

@Keep
public class MBPoiItem {
    /**
     * 行政区编码
     */
    @Nullable
    public String adCode;

    /**
     * 行政区名称
     */
    @Nullable
    public String adName;

    /**
     * 商圈
     */
    @Nullable
    public String businessArea;

    /**
     * poi所在城市编码
     */
    @Nullable
    public String cityCode;

    /**
     * poi所在城市名称
     */
    @Nullable
    public String cityName;

    /**
     * 方向
     */
    @Nullable
    public String direction;

    /**
     * 距离中心点距离
     */
    public int distance = -1;

    /**
     * 邮箱
     */
    @Nullable
    public String email;

    /**
     * poi入口经纬度
     */
    @Nullable
    public MBLatLng enterPoint;

    /**
     * poi出口经纬度
     */
    @Nullable
    public MBLatLng exitPoint;

    /**
     * 是否有室内地图
     */
    public boolean hasIndoorMap;

    /**
     * Indoor-map details as an MBIndoorData, separate from the hasIndoorMap flag; nothing here
     * ties the two together, so the flag can be true while this is null, or the reverse.
     */
    @Nullable
    public MBIndoorData indoorDate;

    /**
     * poi所在省份编码
     */
    @Nullable
    public String provinceCode;

    /**
     * poi所在省份名称
     */
    @Nullable
    public String provinceName;

    /**
     * 停车场类型
     */
    @Nullable
    public String parkingType;

    /**
     * poi的照片
     */
    @Nullable
    public List<MBPhoto> photos;

    /**
     * 类型编码
     */
    @Nullable
    public String typeCode;

    /**
     * 类型描述
     */
    @Nullable
    public String typeDes;

    /**
     * Extra POI data as an MBPoiItemExtension; null until something assigns it.
     */
    @Nullable
    public MBPoiItemExtension poiExtension;

    /**
     * id标识
     */
    @Nullable
    public String poiId;

    /**
     * 位置
     */
    @Nullable
    public MBLatLng point;

    /**
     * poi的邮编
     */
    @Nullable
    public String postcode;

    /**
     * 敏感词处理结果码
     */
    public int sensitiveHandleResultCode;

    /**
     * 敏感词处理结果描述
     */
    @Nullable
    public String sensitiveHandleResultDesc;

    // POI全局ID
    @Nullable
    public String shopID;

    /**
     * 地址
     */
    @Nullable
    public String snippet;

    /**
     * 子poi列表
     */
    @Nullable
    public List<MBSubPoiItem> subPois;

    /**
     * 电话
     */
    @Nullable
    public String tel;

    /**
     * 标题
     */
    @Nullable
    public String title;

    /**
     * 网址
     */
    @Nullable
    public String website;

    @Nullable
    public String getAdCode() {
        return adCode;
    }

    @Nullable
    public String getAdName() {
        return adName;
    }

    @Nullable
    public String getBusinessArea() {
        return businessArea;
    }

    @Nullable
    public String getCityCode() {
        return cityCode;
    }

    @Nullable
    public String getCityName() {
        return cityName;
    }

    @Nullable
    public String getDirection() {
        return direction;
    }

    /**
     * Returns -1 when no distance was ever assigned, because that is the field's starting value,
     * so an unset distance can be told apart from a real distance of 0 unless a caller stores -1
     * itself.
     */
    public int getDistance() {
        return distance;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public MBLatLng getEnterPoint() {
        return enterPoint;
    }

    @Nullable
    public MBLatLng getExitPoint() {
        return exitPoint;
    }

    /**
     * Named after the field indoorDate, although it returns an MBIndoorData; the setter uses the
     * same spelling.
     */
    @Nullable
    public MBIndoorData getIndoorDate() {
        return indoorDate;
    }

    @Nullable
    public String getParkingType() {
        return parkingType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    @Nullable
    public List<MBPhoto> getPhotos() {
        return photos;
    }

    @Nullable
    public MBPoiItemExtension getPoiExtension() {
        return poiExtension;
    }

    @Nullable
    public String getPoiId() {
        return poiId;
    }

    @Nullable
    public MBLatLng getPoint() {
        return point;
    }

    @Nullable
    public String getPostcode() {
        return postcode;
    }

    @Nullable
    public String getProvinceCode() {
        return provinceCode;
    }

    @Nullable
    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Returns 0 when never set, since the field has no initializer; read it together with
     * getSensitiveHandleResultDesc.
     */
    public int getSensitiveHandleResultCode() {
        return sensitiveHandleResultCode;
    }

    @Nullable
    public String getSensitiveHandleResultDesc() {
        return sensitiveHandleResultDesc;
    }

    /**
     * The field name shopID ends in upper-case ID, so the accessor pair is getShopID and
     * setShopID.
     */
    @Nullable
    public String getShopID() {
        return shopID;
    }

    @Nullable
    public String getSnippet() {
        return snippet;
    }

    /**
     * Like getPhotos, returns the live list, or null when none was set.
     */
    @Nullable
    public List<MBSubPoiItem> getSubPois() {
        return subPois;
    }

    @Nullable
    public String getTel() {
        return tel;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getTypeCode() {
        return typeCode;
    }

    @Nullable
    public String getTypeDes() {
        return typeDes;
    }

    @Nullable
    public String getWebsite() {
        return website;
    }

    /**
     * The is-prefixed getter for the boolean hasIndoorMap, which stays false until
     * setHasIndoorMap(true) runs or the field is written.
     */
    public boolean isHasIndoorMap() {
        return hasIndoorMap;
    }

    public void setAdCode(@Nullable String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(@Nullable String adName) {
        this.adName = adName;
    }

    public void setBusinessArea(@Nullable String businessArea) {
        this.businessArea = businessArea;
    }

    public void setCityCode(@Nullable String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(@Nullable String cityName) {
        this.cityName = cityName;
    }

    public void setDirection(@Nullable String direction) {
        this.direction = direction;
    }

    /**
     * Stores any int with no range check, negatives included; passing -1 puts the field back to
     * its unset starting value.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    public void setEnterPoint(@Nullable MBLatLng enterPoint) {
        this.enterPoint = enterPoint;
    }

    public void setExitPoint(@Nullable MBLatLng exitPoint) {
        this.exitPoint = exitPoint;
    }

    public void setHasIndoorMap(boolean hasIndoorMap) {
        this.hasIndoorMap = hasIndoorMap;
    }

    public void setIndoorDate(@Nullable MBIndoorData indoorDate) {
        this.indoorDate = indoorDate;
    }

    public void setParkingType(@Nullable String parkingType) {
        this.parkingType = parkingType;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits the caller makes to
     * that list change this item's photos too.
     */
    public void setPhotos(@Nullable List<MBPhoto> photos) {
        this.photos = photos;
    }

    public void setPoiExtension(@Nullable MBPoiItemExtension poiExtension) {
        this.poiExtension = poiExtension;
    }

    public void setPoiId(@Nullable String poiId) {
        this.poiId = poiId;
    }

    public void setPoint(@Nullable MBLatLng point) {
        this.point = point;
    }

    public void setPostcode(@Nullable String postcode) {
        this.postcode = postcode;
    }

    public void setProvinceCode(@Nullable String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(@Nullable String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSensitiveHandleResultCode(int sensitiveHandleResultCode) {
        this.sensitiveHandleResultCode = sensitiveHandleResultCode;
    }

    public void setSensitiveHandleResultDesc(@Nullable String sensitiveHandleResultDesc) {
        this.sensitiveHandleResultDesc = sensitiveHandleResultDesc;
    }

    public void setShopID(@Nullable String shopID) {
        this.shopID = shopID;
    }

    public void setSnippet(@Nullable String snippet) {
        this.snippet = snippet;
    }

    /**
     * Keeps the caller's list reference as given, so null and an empty list stay distinct and
     * later edits to the list show up here.
     */
    public void setSubPois(@Nullable List<MBSubPoiItem> subPois) {
        this.subPois = subPois;
    }

    public void setTel(@Nullable String tel) {
        this.tel = tel;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setTypeCode(@Nullable String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDes(@Nullable String typeDes) {
        this.typeDes = typeDes;
    }

    public void setWebsite(@Nullable String website) {
        this.website = website;
    }
}
