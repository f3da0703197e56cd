/*
 * Carries the options for a reverse geocode around one MBLatLng point, with defaults already in
 * place: extensions "all", coordinate type "autonavi", mode "distance", radius 1000 and
 * sensitiveOffset 100. Only point and poiType start null. Callers build it with or without a point
 * and then change any option through the public fields or setters.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

@Keep
public class MBRegeocodeQuery {


    /**
     * 返回扩展信息
     */
    @Nullable
    public String extensions = "all";

    /**
     * 坐标点的经纬度
     */
    @Nullable
    public MBLatLng point;

    /**
     * 返回的POI参数
     */
    @Nullable
    public String poiType;

    /**
     * 坐标系类型，默认为autonavi即高德自有坐标系
     */
    @Nullable
    public String latLonType = "autonavi";

    /**
     * 查询模式，默认为distance
     */
    @Nullable
    public String mode = "distance";

    /**
     * 输入的POI搜索半径
     */
    public float radius = 1000;

    /**
     * 敏感信息偏移量
     */
    public int sensitiveOffset = 100;

    /**
     * Leaves point and poiType null and keeps every default option.
     */
    public MBRegeocodeQuery() {
    }


    /**
     * Sets only the point; all the default options above still apply.
     */
    public MBRegeocodeQuery(@Nullable MBLatLng point) {
        this.point = point;
    }

    @Nullable
    public String getExtensions() {
        return extensions;
    }

    @Nullable
    public String getLatLonType() {
        return latLonType;
    }

    @Nullable
    public String getMode() {
        return mode;
    }

    @Nullable
    public String getPoiType() {
        return poiType;
    }

    @Nullable
    public MBLatLng getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public int getSensitiveOffset() {
        return sensitiveOffset;
    }

    /**
     * Passing null replaces the "all" default with null rather than restoring it; setLatLonType
     * and setMode behave the same way.
     */
    public void setExtensions(@Nullable String extensions) {
        this.extensions = extensions;
    }

    public void setLatLonType(@Nullable String latLonType) {
        this.latLonType = latLonType;
    }

    public void setMode(@Nullable String mode) {
        this.mode = mode;
    }

    public void setPoiType(@Nullable String poiType) {
        this.poiType = poiType;
    }

    public void setPoint(@Nullable MBLatLng point) {
        this.point = point;
    }

    /**
     * Any float is stored, including zero or a negative value, with no check.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSensitiveOffset(int sensitiveOffset) {
        this.sensitiveOffset = sensitiveOffset;
    }
}
