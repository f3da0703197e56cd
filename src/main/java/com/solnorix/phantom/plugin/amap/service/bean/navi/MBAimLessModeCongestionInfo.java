/*
 * Holds one congestion report for driving without a destination: the jam's time, length and status
 * code, the road name and the per-link details. Public fields and getter/setter pairs share the
 * same state, with no checks and no copying.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapCongestionLink;

import java.util.List;

/**
 * 无目的地模式的交通状况
 */
@Deprecated
@Keep public class MBAimLessModeCongestionInfo {

    public int                     time;//无目的地模式交通拥堵时间
    public int                     length;//无目的地模式交通拥堵长度
    /**
     * An int status code kept exactly as given; its possible values are not defined in this class,
     * and it is 0 until set.
     */
    public int                     congestionStatus;//无目的地模式交通拥堵状态
    @Nullable public String                  roadName;//无目的地模式交通拥堵道路名称
    /**
     * 路况信息
     */
    @Nullable
    public List<MBAMapCongestionLink> aMapCongestionLinks;

    /**
     * 获取无目的地模式交通拥堵时间
     */
    public int getTime() {
        return time;
    }

    /**
     * 设置无目的地模式交通拥堵时间
     */
    public void setTime(int timeValue) {
        this.time = timeValue;
    }

    /**
     * 获取无目的地模式交通拥堵长度
     */
    public int getLength() {
        return length;
    }

    /**
     * 设置无目的地模式交通拥堵长度
     */
    public void setLength(int value) {
        this.length = value;
    }

    /**
     * 获取无目的地模式交通拥堵状态
     */
    public int getCongestionStatus() {
        return congestionStatus;
    }

    /**
     * 获取无目的地模式交通拥堵道路名称
     */
    @Nullable public String getRoadName() {
        return roadName;
    }

    /**
     * 设置无目的地模式交通拥堵道路名称
     */
    public void setRoadName(@Nullable String stringValue) {
        this.roadName = stringValue;
    }

    /**
     * 获取路况信息
     */
    @Nullable
    public List<MBAMapCongestionLink> getAMapCongestionLinks() {
        return aMapCongestionLinks;
    }

    /**
     * 设置路况信息
     */
    public void setAMapCongestionLinks(@Nullable List<MBAMapCongestionLink> aMapCongestionLinks) {
        // Keeps the caller's list itself, so later changes to that list show through
        // getAMapCongestionLinks; null is accepted.
        this.aMapCongestionLinks = aMapCongestionLinks;
    }

    /**
     * 设置无目的地模式交通拥堵状态
     */
    public void setCongestionStatus(int congestionStatus) {
        this.congestionStatus = congestionStatus;
    }

}
