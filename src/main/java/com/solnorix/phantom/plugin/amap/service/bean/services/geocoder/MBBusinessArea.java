/*
 * Pairs a business area's name with its MBLatLng center point in a mutable record whose public
 * fields the getters and setters read and write directly; both start null.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

@Keep
public class MBBusinessArea {
    /**
     * 商圈中心点
     */
    @Nullable
    public MBLatLng centerPoint;

    /**
     * 商圈名称
     */
    @Nullable
    public String name;

    @Nullable
    public MBLatLng getCenterPoint() {
        return centerPoint;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setCenterPoint(@Nullable MBLatLng centerPoint) {
        this.centerPoint = centerPoint;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }
}
