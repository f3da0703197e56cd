/*
 * Describes congestion on the current route: an overall status, where the jam begins and ends, the
 * remaining distance and time, and whether the vehicle is already inside it. Each end is a pair of
 * indices, a route segment plus a link within that segment, so one position needs both numbers.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi;

import androidx.annotation.Keep;

/**
 * <p>拥堵信息</p>
 */
@Deprecated
@Keep public class MBNaviCongestionInfo {
    public int status;//整体的拥堵状态,如果整体态势不拥堵,开始位置和终点位置的路段都是0
    /**
     * Pairs with beginLinkIndex, as endSegmentIndex pairs with endLinkIndex; for example segment 2
     * with link 5 names link 5 inside segment 2. When status reports no congestion, both segment
     * indices are 0, so a 0 here does not by itself mean a jam at the first segment.
     */
    public int beginSegmentIndex;//拥堵路段开始位置
    public int beginLinkIndex; //拥堵路段开始位置
    public int endSegmentIndex;//拥堵路段结束位置
    public int endLinkIndex;//拥堵路段结束位置
    public int remainDistance;//剩余距离
    public int remainTime;//剩余时间
    /**
     * 是否在拥堵区域内
     */
    public boolean inCongestionArea;

    /**
     * 获取所有拥堵状态
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int statusValue) {
        this.status = statusValue;
    }

    /**
     * 获取所有路段中从哪一个路段开始拥堵
     */
    public int getBeginSegmentIndex() {
        return beginSegmentIndex;
    }

    public void setBeginSegmentIndex(int beginSegmentIndexValue) {
        this.beginSegmentIndex = beginSegmentIndexValue;
    }

    /**
     * 获取该路段中从哪一个link开始拥堵
     */
    public int getBeginLinkIndex() {
        return beginLinkIndex;
    }

    /**
     * 设置该路段中从哪一个link开始拥堵
     */
    public void setBeginLinkIndex(int beginLinkIndexValue) {
        this.beginLinkIndex = beginLinkIndexValue;
    }

    /**
     * 获取该路段中从哪一个link结束拥堵
     */
    public int getEndLinkIndex() {
        return endLinkIndex;
    }

    /**
     * 设置该路段中从哪一个link结束拥堵
     */
    public void setEndLinkIndex(int endLinkIndexValue) {
        this.endLinkIndex = endLinkIndexValue;
    }

    /**
     * 获取所有路段中从哪一个路段结束拥堵
     */
    public int getEndSegmentIndex() {
        return endSegmentIndex;
    }

    /**
     * 设置所有路段中从哪一个路段结束拥堵
     */
    public void setEndSegmentIndex(int endSegmentIndexValue) {
        this.endSegmentIndex = endSegmentIndexValue;
    }

    /**
     * 获取剩余距离
     */
    public int getRemainDistance() {
        return remainDistance;
    }

    /**
     * 设置剩余距离
     */
    public void setRemainDistance(int remainDistanceValue) {
        this.remainDistance = remainDistanceValue;
    }

    /**
     * 获取剩余时间
     */
    public int getRemainTime() {
        return remainTime;
    }

    /**
     * 设置剩余时间
     */
    public void setRemainTime(int remainTimeValue) {
        this.remainTime = remainTimeValue;
    }

    /**
     * 是否在拥堵区域内
     */
    public boolean isInCongestionArea() {
        return inCongestionArea;
    }

    /**
     * 设置是否在拥堵区域内
     */
    public void setInCongestionArea(boolean inCongestionAreaValue) {
        this.inCongestionArea = inCongestionAreaValue;
    }
}
