/*
 * Holds a point of interest for navigation: an MBLatLng coordinate, a name, an id and a float
 * direction.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

public class MBNaviPoi {

    /**
     * Every new instance starts at 0.1111f and keeps that value until setDirection is called;
     * getDirection and setDirection drop the m prefix.
     */
    public float mDirection = 0.1111f;
    @Nullable
    public MBLatLng coordinate;
    @Nullable
    public String name;
    @Nullable
    public String poiId;

    /**
     * An explicit empty no-argument constructor that leaves coordinate, name and poiId null.
     */
    public MBNaviPoi(){

    }

    @Nullable
    public MBLatLng getCoordinate() {
        return coordinate;
    }

    public float getDirection() {
        return mDirection;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getPoiId() {
        return poiId;
    }

    public void setCoordinate(@Nullable MBLatLng coordinate) {
        this.coordinate = coordinate;
    }

    public void setDirection(float mDirection) {
        this.mDirection = mDirection;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setPoiId(@Nullable String poiId) {
        this.poiId = poiId;
    }


}
