/*
 * Describes one leg of a route. Start and end indices point into a coordinate sequence, and the
 * leg also holds its own length, time, light count, toll, charge length, coordinates, links and a
 * via-point flag. All values are stored and returned as set, with no checks.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * leg 类
 */
@Keep
public class MBAMapNaviStep {

    // 开始位置的索引
    public int mStartIndex;
    // 结束位置的索引
    public int mEndIndex;
    // 转向图标类型
    public int iconType;
    // 方向leg的导航长度
    public int mLength;
    // 方向leg的导航时间
    public int mTime;
    // 此leg中的红绿灯个数
    public int mTrafficLightCount;
    // 此leg中的过路费
    public int mTollCost;
    // 方向leg的收费长度
    public int mChargeLength;
    // 坐标的集合
    @Nullable
    public List<MBNaviLatLng> mCoords;
    // 此段方向的link信息，包含了所有添加过的限行、禁限行属性及其相关描述
    @Nullable
    public List<MBAMapNaviLink> links;

    /**
     * This flag is true when the leg ends at a via point. It defaults to false.
     */
    public boolean mIsArriveWayPoint;

    /**
     * The indices are plain ints with no range or order check. A start index greater than the end
     * index is stored as given.
     */
    public int getStartIndex() {
        return mStartIndex;
    }

    public void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }

    public void setEndIndex(int endIndex) {
        mEndIndex = endIndex;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * Leg length and time are stored separately from the path totals. Nothing sums the legs into
     * allLength or allTime.
     */
    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        mLength = length;
    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int time) {
        mTime = time;
    }

    public int getTrafficLightCount() {
        return mTrafficLightCount;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        mTrafficLightCount = trafficLightCount;
    }

    public int getTollCost() {
        return mTollCost;
    }

    public void setTollCost(int tollCost) {
        mTollCost = tollCost;
    }

    public int getChargeLength() {
        return mChargeLength;
    }

    public void setChargeLength(int chargeLength) {
        mChargeLength = chargeLength;
    }

    /**
     * Returns the list as stored, so changes made through it alter this leg.
     */
    @Nullable
    public List<MBNaviLatLng> getCoords() {
        return mCoords;
    }

    public void setCoords(@Nullable List<MBNaviLatLng> coords) {
        mCoords = coords;
    }

    /**
     * The links may carry restriction and prohibition details. The list is returned as stored, or
     * null if never set.
     */
    @Nullable
    public List<MBAMapNaviLink> getLinks() {
        return links;
    }

    public void setLinks(@Nullable List<MBAMapNaviLink> links) {
        this.links = links;
    }

    public boolean isArriveWayPoint() {
        return mIsArriveWayPoint;
    }

    public void setArriveWayPoint(boolean isArriveWayPoint) {
        mIsArriveWayPoint = isArriveWayPoint;
    }
}
