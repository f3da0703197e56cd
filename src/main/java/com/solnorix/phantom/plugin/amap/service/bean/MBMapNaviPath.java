/*
 * Mutable container for one computed navigation route. It holds totals such as length, time, toll
 * and traffic-light count, the start, end and via points, and the full coordinate list. It also
 * holds per-step and guide-group details and traffic, limit, forbidden and restriction notices.
 * Every getter returns the stored field as is and every setter replaces it by reference, so lists
 * and the array are shared with whoever set or read them rather than copied. Only trafficStatuses
 * starts non-null; every other reference field is null until its setter runs.
 */
package com.solnorix.phantom.plugin.amap.service.bean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MBMapNaviPath {
    /**
     * 全程距离
     */
    public int allLength;
    /**
     * 全程时间
     */
    public int allTime;
    /**
     * 城市编码
     */
    public int[] cityAdcodeList;
    /**
     * 终点信息
     */
    public MBNaviLatLng endPoi;

    /**
     * 禁行提示
     */
    public List<MBMapNaviForbiddenInfo> forbiddenInfos;

    /**
     * 所有的大转向信息
     */
    public List<MBAMapNaviRouteGuideGroup> guideGroups;

    /**
     * 导航路线标签
     */
    public String labels;

    /**
     * 限行提示
     */
    public List<MBMapNaviLimitInfo> limitInfos;

    /**
     * 所有的坐标点
     */
    public List<MBNaviLatLng> list;

    /**
     * 路线ID
     */
    public long pathId;

    /**
     * Has no description of its own; like most references here it stays null until
     * setRestrictionInfo is called.
     */
    public MBMapRestrictionInfo restrictionInfo;

    /**
     * 导航路线的起点信息
     */
    public MBNaviLatLng startPoi;
    /**
     * 过路费
     */
    public int tollCost = 0;
    /**
     * 交通事故信息
     */
    public List<MBMapTrafficIncidentInfo> trafficIncidentInfo;

    /**
     * 红绿灯的数量
     */
    public int trafficLightCount;
    /**
     * 拥堵状态列表
     */
    public List<MBMapTrafficStatus> trafficStatuses = new ArrayList<MBMapTrafficStatus>();
    /**
     * 途经点信息
     */
    public List<MBNaviLatLng> wayPoi;
    /**
     * Unlike trafficStatuses it has no initial list, so getmSteps returns null until setmSteps is
     * called.
     */
    public List<MBMapNaviStep> mSteps;

    public int getAllLength() {
        return this.allLength;
    }

    public int getAllTime() {
        return this.allTime;
    }

    /**
     * Returns the array itself, so writing an element through the result also changes this path's
     * codes.
     */
    public int[] getCityAdcodeList() {
        return this.cityAdcodeList;
    }

    public MBNaviLatLng getEndPoi() {
        return this.endPoi;
    }

    public List<MBMapNaviForbiddenInfo> getForbiddenInfos() {
        return forbiddenInfos;
    }

    /**
     * @return 所有的大转向信息
     */
    public List<MBAMapNaviRouteGuideGroup> getGuideGroups() {
        // Returns the stored list without copying, so callers that add or remove groups modify
        // this path.
        return this.guideGroups;
    }

    public String getLabels() {
        return this.labels;
    }

    public List<MBMapNaviLimitInfo> getLimitInfos() {
        return limitInfos;
    }

    public List<MBNaviLatLng> getList() {
        return this.list;
    }

    public long getPathId() {
        return this.pathId;
    }

    public MBMapRestrictionInfo getRestrictionInfo() {
        return this.restrictionInfo;
    }

    public MBNaviLatLng getStartPoi() {
        return this.startPoi;
    }

    public int getTollCost() {
        return this.tollCost;
    }

    public List<MBMapTrafficIncidentInfo> getTrafficIncidentInfo() {
        return trafficIncidentInfo;
    }

    public int getTrafficLightCount() {
        return this.trafficLightCount;
    }

    /**
     * Not null on a fresh instance because the field starts as an empty ArrayList, but
     * setTrafficStatuses(null) makes it null.
     */
    public List<MBMapTrafficStatus> getTrafficStatuses() {
        return this.trafficStatuses;
    }

    public List<MBNaviLatLng> getWayPoi() {
        return this.wayPoi;
    }

    public List<MBMapNaviStep> getmSteps() {
        return mSteps;
    }

    public void setAllLength(int allLength) {
        this.allLength = allLength;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public void setCityAdcodeList(int[] cityAdcodeList) {
        this.cityAdcodeList = cityAdcodeList;
    }

    public void setEndPoi(MBNaviLatLng endPoi) {
        this.endPoi = endPoi;
    }

    public void setForbiddenInfos(List<MBMapNaviForbiddenInfo> forbiddenInfos) {
        this.forbiddenInfos = forbiddenInfos;
    }

    public void setGuideGroups(List<MBAMapNaviRouteGuideGroup> guideGroups) {
        this.guideGroups = guideGroups;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setLimitInfos(List<MBMapNaviLimitInfo> limitInfos) {
        this.limitInfos = limitInfos;
    }

    public void setList(List<MBNaviLatLng> list) {
        this.list = list;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setRestrictionInfo(MBMapRestrictionInfo restrictionInfo) {
        this.restrictionInfo = restrictionInfo;
    }

    public void setStartPoi(MBNaviLatLng startPoi) {
        this.startPoi = startPoi;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public void setTrafficIncidentInfo(List<MBMapTrafficIncidentInfo> trafficIncidentInfo) {
        this.trafficIncidentInfo = trafficIncidentInfo;
    }

    /**
     * The parameter name differs from the field, but the value is stored in trafficLightCount.
     */
    public void setTrafficLightCount(int trafficCount) {
        this.trafficLightCount = trafficCount;
    }

    /**
     * Replaces the initial empty list with the caller's list by reference, null included. Later
     * changes to that list are seen through getTrafficStatuses.
     */
    public void setTrafficStatuses(List<MBMapTrafficStatus> trafficStatuses) {
        this.trafficStatuses = trafficStatuses;
    }

    public void setWayPoi(List<MBNaviLatLng> wayPoi) {
        this.wayPoi = wayPoi;
    }

    public void setmSteps(List<MBMapNaviStep> mSteps) {
        this.mSteps = mSteps;
    }
}
