/*
 * Record for one link of a route: length, road type and class, road name, time, link type, a
 * traffic-light flag, its point list and a traffic status. Each field is public with an accessor
 * pair that passes values through unchanged. @Keep keeps the names through shrinking.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MBAMapNaviLink {
    public int mLength;
    public int mRoadType;
    public int mRoadClass;
    @Nullable
    public String mRoadName;
    public int mTime;
    public int mLinkType;
    public boolean mIsTrafficLightIn;
    @Nullable
    public List<MBNaviLatLng> mCoords;
    public int trafficStatus;

    public boolean IsTrafficLightIn() {
        return mIsTrafficLightIn;
    }

    @Nullable
    public List<MBNaviLatLng> getCoords() {
        return mCoords;
    }

    public int getLength() {
        return mLength;
    }

    public int getLinkType() {
        return mLinkType;
    }

    public int getRoadClass() {
        return mRoadClass;
    }

    @Nullable
    public String getRoadName() {
        return mRoadName;
    }

    public int getRoadType() {
        return mRoadType;
    }

    public int getTime() {
        return mTime;
    }

    public int getTrafficStatus() {
        return trafficStatus;
    }

    /**
     * Stores the list reference as given, null allowed, so later changes to that list by its owner
     * show up here.
     */
    public void setCoords(@Nullable List<MBNaviLatLng> mCoords) {
        this.mCoords = mCoords;
    }

    public void setLength(int mLength) {
        this.mLength = mLength;
    }

    public void setLinkType(int mLinkType) {
        this.mLinkType = mLinkType;
    }

    public void setRoadClass(int mRoadClass) {
        this.mRoadClass = mRoadClass;
    }

    public void setRoadName(@Nullable String mRoadName) {
        this.mRoadName = mRoadName;
    }

    public void setRoadType(int mRoadType) {
        this.mRoadType = mRoadType;
    }

    public void setTime(int mTime) {
        this.mTime = mTime;
    }

    public void setTrafficLightIn(boolean mIsTrafficLightIn) {
        this.mIsTrafficLightIn = mIsTrafficLightIn;
    }

    public void setTrafficStatus(int trafficStatus) {
        this.trafficStatus = trafficStatus;
    }
}
