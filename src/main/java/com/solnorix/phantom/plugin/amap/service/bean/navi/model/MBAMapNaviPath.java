/*
 * Holds one planned navigation route as a plain mutable record: geometry, traffic lights, guidance
 * groups and steps, restriction data, endpoints and summary totals. Every value is a public field
 * with a matching getter and setter, so a caller may use either, and both reach the same state.
 * Nothing is computed or checked on write. Counts, totals and point lists are stored as given and
 * are not kept in step with each other. The only derived value is the traffic-light count, which
 * is taken from the size of lightList.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;
import com.solnorix.phantom.plugin.amap.service.bean.MBLatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so the public
 * field names stay as written here.
 */
@Keep
public class MBAMapNaviPath {

    // 导航路线leg数量
    public int stepsCount;
    // 导航路线的ID，用于标识路线
    public long pathId;
    // 导航路线的坐标点集合
    @Nullable
    public List<MBNaviLatLng> coordList;
    // 导航路线的名称
    @Nullable
    public String labels;
    @Nullable
    public String labelId;
    // 路线ID，用于多点时一组中每个路线对应的ID
    @Nullable
    public String experienceRouteId;
    // 红绿灯个数
    public int lightListCount;
    // 导航路线红绿灯位置点集合，经纬度坐标
    @Nullable
    public List<MBNaviLatLng> lightList;
    // 导航路线里面所经过的城市中心点的 adcode
    @Nullable
    public int[] cityAdcodeList;
    // 途经点的索引
    @Nullable
    public int[] wayPointIndex;
    /**
     * Each group carries its own segment list, length, time, name and light count. Nothing checks
     * that the group totals add up to allLength or allTime.
     */
    @Nullable
    public List<MBAMapNaviRouteGuideGroup> guideGroups;
    // 显示不同交通状况的点，颜色，几段个数,折线颜色索引所对应的位置点
    @Nullable
    public List<MBLatLng> drawPathPoints;
    /**
     * This is the only list field that starts non-null. It stays non-null until setTrafficStatuses
     * is passed null, so callers must still allow for null.
     */
    @Nullable
    public List<MBAMapTrafficStatus> trafficStatuses = new ArrayList<>();
    /**
     * These are plain Integer values paired with drawPathPoints by the field's own comment.
     * Nothing here checks that the two lists have matching sizes.
     */
    @Nullable
    public List<Integer> drawPathTrafficStatus;
    // 路况信息，保留字段
    @Nullable
    public List<MBAMapTrafficIncidentInfo> trafficIncidentInfo;
    // 限行信息的描述
    @Nullable
    public List<MBAMapNaviLimitInfo> limitInfos;
    // 交通禁限行信息描述，主要包括封路、禁行线等
    @Nullable
    public List<MBAMapNaviForbiddenInfo> forbiddenInfos;
    // 导航路线方向从起点依次到下个点的方向
    @Nullable
    public List<MBAMapNaviStep> mSteps;
    // 起点平滑点
    @Nullable
    public MBNaviLatLng carToFootPoint;
    // 导航路线的总长
    public int allLength;
    // 国道里程数
    public int nationalLength;
    // 导航路线的总时间
    public int allTime;
    // 收费路段长度
    public int tollWayLength;
    // 高速路段总长度
    public int totalHighwayLength;
    // 路线收费
    public int tollCost;
    // 拥堵距离
    public int congestionLength;
    // 隧道总长度
    public int tunnelLength;
    // 导航路线中隧道的个数
    public int tunnelCount;

    @Nullable
    public MBAMapRestrictionInfo restrictionInfo;

    //导航路线roadClass
    @Nullable
    public List<MBAMapNaviLink> RouteClassPoints;

    /**
     * The highway and non-highway point lists are filled separately from drawPathPoints and
     * coordList. Setting one does not update the others.
     */
    @Nullable
    public List<MBLatLng> highWayPathPoints;

    @Nullable
    public List<MBLatLng> noHighWayPathPoints;

    /**
     * The bounds and center are stored as given. They are not derived from coordList, so a caller
     * that changes the coordinates must also reset these to keep them matching.
     */
    @Nullable
    public MBLatLngBounds bounds;

    @Nullable
    public MBNaviLatLng center;
    @Nullable
    public MBNaviLatLng startPoi;
    @Nullable
    public MBNaviLatLng endPoi;
    /**
     * The via points are kept apart from wayPointIndex. Nothing here ties an entry in one to an
     * entry in the other.
     */
    @Nullable
    public List<MBNaviLatLng> wayPoi;

    // 电子眼信息
    @Nullable
    public List<MBAMapNaviCameraInfo> allCameras;

    // 当前路线的主要道路等信息
    @Nullable
    public String mMainRoadInfo;

    /**
     * This is a bare int with no constants defined in this class. Its meaning comes from whoever
     * sets it.
     */
    public int routeType;
    // 路线限制状态 ：路线是否过期或者需要避让限行区域。
    public int limitStatus;

    /**
     * This open map is for extra values with no field of their own. It starts null, and the setter
     * stores the map passed in, so later changes to that map show through getExtraMap.
     */
    @Nullable
    public Map<String, Object> extraMap;

    /**
     * Returns the stored counter only. It is not the size of mSteps, so the two can differ if only
     * one of them is set.
     */
    public int getStepsCount() {
        return stepsCount;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long id) {
        this.pathId = id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this path's
     * coordinates too.
     */
    @Nullable
    public List<MBNaviLatLng> getCoordList() {
        return coordList;
    }

    public void setCoordList(@Nullable List<MBNaviLatLng> coordList) {
        this.coordList = coordList;
    }

    @Nullable
    public String getLabels() {
        return labels;
    }

    public void setLabels(@Nullable String labels) {
        this.labels = labels;
    }

    @Nullable
    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(@Nullable String labelId) {
        this.labelId = labelId;
    }

    /**
     * Returns the stored counter, which may differ from getTrafficLightCount. That method counts
     * the entries actually present in lightList.
     */
    public int getLightListCount() {
        return lightListCount;
    }

    public void setLightListCount(int lightListCount) {
        this.lightListCount = lightListCount;
    }

    @Nullable
    public List<MBNaviLatLng> getLightList() {
        return lightList;
    }

    public void setLightList(@Nullable List<MBNaviLatLng> lightList) {
        this.lightList = lightList;
    }

    // 红绿灯位置点集合为空时返回0
    public int getTrafficLightCount() {
        // For example, with lightList holding 3 points and lightListCount left at 0,
        // getLightListCount returns 0 and this returns 3. A null list yields 0 rather than an
        // exception.
        return lightList != null ? lightList.size() : 0;
    }

    @Nullable
    public List<MBNaviLatLng> getWayPoi() {
        return wayPoi;
    }

    public void setWayPoi(@Nullable List<MBNaviLatLng> wayPoi) {
        this.wayPoi = wayPoi;
    }

    /**
     * The array is returned directly, so writing into it changes this path's data.
     */
    @Nullable
    public int[] getCityAdcodeList() {
        return cityAdcodeList;
    }

    public void setCityAdcodeList(@Nullable int[] cityAdcodeList) {
        this.cityAdcodeList = cityAdcodeList;
    }

    @Nullable
    public int[] getWayPointIndex() {
        return wayPointIndex;
    }

    public void setWayPointIndex(@Nullable int[] wayPointIndex) {
        this.wayPointIndex = wayPointIndex;
    }

    @Nullable
    public List<MBLatLng> getDrawPathPoints() {
        return drawPathPoints;
    }

    public void setDrawPathPoints(@Nullable List<MBLatLng> drawPathPoints) {
        this.drawPathPoints = drawPathPoints;
    }

    @Nullable
    public List<MBAMapTrafficStatus> getTrafficStatuses() {
        return trafficStatuses;
    }

    public void setTrafficStatuses(
            @Nullable List<MBAMapTrafficStatus> trafficStatuses) {
        this.trafficStatuses = trafficStatuses;
    }

    @Nullable
    public List<Integer> getDrawPathTrafficStatus() {
        return drawPathTrafficStatus;
    }

    public void setDrawPathTrafficStatus(@Nullable List<Integer> drawPathTrafficStatus) {
        this.drawPathTrafficStatus = drawPathTrafficStatus;
    }

    @Nullable
    public List<MBAMapTrafficIncidentInfo> getTrafficIncidentInfo() {
        return trafficIncidentInfo;
    }

    public void setTrafficIncidentInfo(
            @Nullable List<MBAMapTrafficIncidentInfo> trafficIncidentInfo) {
        this.trafficIncidentInfo = trafficIncidentInfo;
    }

    @Nullable
    public List<MBAMapNaviLimitInfo> getLimitInfos() {
        return limitInfos;
    }

    public void setLimitInfos(@Nullable List<MBAMapNaviLimitInfo> limitInfos) {
        this.limitInfos = limitInfos;
    }

    @Nullable
    public List<MBAMapNaviForbiddenInfo> getForbiddenInfos() {
        return forbiddenInfos;
    }

    public void setForbiddenInfos(
            @Nullable List<MBAMapNaviForbiddenInfo> forbiddenInfos) {
        this.forbiddenInfos = forbiddenInfos;
    }

    /**
     * The steps are backed by the field mSteps. Writing mSteps directly and calling setSteps both
     * change the same list reference.
     */
    @Nullable
    public List<MBAMapNaviStep> getSteps() {
        return mSteps;
    }

    public void setSteps(@Nullable List<MBAMapNaviStep> steps) {
        mSteps = steps;
    }

    @Nullable
    public MBNaviLatLng getCarToFootPoint() {
        return carToFootPoint;
    }

    public void setCarToFootPoint(@Nullable MBNaviLatLng carToFootPoint) {
        this.carToFootPoint = carToFootPoint;
    }

    public int getAllLength() {
        return allLength;
    }

    public void setAllLength(int allLength) {
        this.allLength = allLength;
    }

    public int getNationalLength() {
        return nationalLength;
    }

    public void setNationalLength(int nationalLength) {
        this.nationalLength = nationalLength;
    }

    /**
     * This stores the total time under allTime. The setter comes before its getter here, unlike
     * the other pairs.
     */
    public void setAllTime(int time) {
        this.allTime = time;
    }

    public int getAllTime() {
        return allTime;
    }

    public int getTollWayLength() {
        return tollWayLength;
    }

    public void setTollWayLength(int tollWayLength) {
        this.tollWayLength = tollWayLength;
    }

    public int getTotalHighwayLength() {
        return totalHighwayLength;
    }

    public void setTotalHighwayLength(int totalHighwayLength) {
        this.totalHighwayLength = totalHighwayLength;
    }

    public int getTollCost() {
        return tollCost;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public int getCongestionLength() {
        return congestionLength;
    }

    public void setCongestionLength(int congestionLength) {
        this.congestionLength = congestionLength;
    }

    public int getTunnelLength() {
        return tunnelLength;
    }

    public void setTunnelLength(int tunnelLength) {
        this.tunnelLength = tunnelLength;
    }

    /**
     * The accessor names drop the m prefix, but both read and write the field mMainRoadInfo.
     */
    @Nullable
    public String getMainRoadInfo() {
        return mMainRoadInfo;
    }

    public void setMainRoadInfo(@Nullable String mainRoadInfo) {
        this.mMainRoadInfo = mainRoadInfo;
    }

    @Nullable
    public List<MBAMapNaviRouteGuideGroup> getGuideGroups() {
        return guideGroups;
    }

    public void setGuideGroups(@Nullable List<MBAMapNaviRouteGuideGroup> guideGroups) {
        this.guideGroups = guideGroups;
    }

    public int getTunnelCount() {
        return tunnelCount;
    }

    public void setTunnelCount(int tunnelCount) {
        this.tunnelCount = tunnelCount;
    }

    @Nullable
    public List<MBAMapNaviCameraInfo> getAllCameras() {
        return allCameras;
    }

    public void setAllCameras(@Nullable List<MBAMapNaviCameraInfo> allCameras) {
        this.allCameras = allCameras;
    }

    @Nullable
    public MBNaviLatLng getStartPoi() {
        return startPoi;
    }

    public void setStartPoi(@Nullable MBNaviLatLng startPoi) {
        this.startPoi = startPoi;
    }

    @Nullable
    public MBNaviLatLng getEndPoi() {
        return endPoi;
    }

    public void setEndPoi(@Nullable MBNaviLatLng endPoi) {
        this.endPoi = endPoi;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    @Nullable
    public MBAMapRestrictionInfo getRestrictionInfo() {
        return restrictionInfo;
    }

    public void setRestrictionInfo(@Nullable MBAMapRestrictionInfo restrictionInfo) {
        this.restrictionInfo = restrictionInfo;
    }

    /**
     * This writes the capitalised field RouteClassPoints. There is no matching getter, so readers
     * reach the value through the public field.
     */
    public void setRouteClassPoints(@Nullable List<MBAMapNaviLink> routeClassPoints) {
        RouteClassPoints = routeClassPoints;
    }

    @Nullable
    public List<MBLatLng> getHighWayPathPoints() {
        return highWayPathPoints;
    }

    public void setHighWayPathPoints(@Nullable List<MBLatLng> highWayPathPoints) {
        this.highWayPathPoints = highWayPathPoints;
    }

    @Nullable
    public List<MBLatLng> getNoHighWayPathPoints() {
        return noHighWayPathPoints;
    }

    public void setNoHighWayPathPoints(@Nullable List<MBLatLng> noHighWayPathPoints) {
        this.noHighWayPathPoints = noHighWayPathPoints;
    }

    @Nullable
    public MBLatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(@Nullable MBLatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Nullable
    public MBNaviLatLng getCenter() {
        return center;
    }

    public void setCenter(@Nullable MBNaviLatLng center) {
        this.center = center;
    }

    /**
     * Returns the same map instance that was set, or null if none was.
     */
    @Nullable
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(@Nullable Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }
}
