/*
 * Describes a whole planned navigation route: its total length and time, bounding box and center,
 * start, end and waypoint coordinates, the lists of coordinates, steps and guides, cameras,
 * forbidden, limit and independent info, plus route type, strategy, toll cost and a path id. Most
 * fields begin as null, but maxCoordForPath, minCoordForPath, guideList and amapNaviPath are
 * created at construction, so they are non-null until a setter replaces them. Every setter stores
 * the given reference directly, so lists passed in remain shared with the caller.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLngBounds;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MBNaviPath {

    /**
     * allLength and allTime are plain ints changed only by their setters or direct assignment;
     * nothing here sums them from listStep.
     */
    public int allLength;
    //总时长
    public int allTime;
    @Nullable
    public MBLatLngBounds bounds;
    @Nullable
    public List<MBAMapNaviCameraInfo> cameras;
    @Nullable
    public MBNaviLatLng center;
    @Nullable
    public MBNaviLatLng endPoi;
    @Nullable
    public List<MBAMapNaviForbiddenInfo> forbiddenInfos;
    @Nullable
    public List<MBIndependInfo> independInfo;
    @Nullable
    public List<MBAMapNaviLimitInfo> limitInfos;
    /**
     * Holds the path's coordinate list as given; no relation to stepsCount or to the size of
     * listStep is enforced here.
     */
    @Nullable
    public List<MBNaviLatLng> list;
    @Nullable
    public List<MBAMapNaviStep> listStep;
    /**
     * Built at construction by passing Integer.MAX_VALUE for both arguments to MBNaviLatLng, so
     * every new path starts with its own instance rather than null.
     */
    @Nullable
    public MBNaviLatLng maxCoordForPath = new MBNaviLatLng(Integer.MAX_VALUE, Integer.MAX_VALUE);
    /**
     * Likewise created for each instance, from the arguments 0 and 0.
     */
    @Nullable
    public MBNaviLatLng minCoordForPath = new MBNaviLatLng(0, 0);
    /**
     * Starts as an empty ArrayList owned by this object, so callers can add guides without a null
     * check until setGuideList replaces it, possibly with null.
     */
    @Nullable
    public List<MBAMapNaviGuide> guideList = new ArrayList<>();
    /**
     * A fresh MBAMapNaviPath is created for each MBNaviPath, so constructing this class always
     * builds one.
     */
    @Nullable
    public MBAMapNaviPath amapNaviPath = new MBAMapNaviPath();
    public long pathId;
    public int routeType;
    @Nullable
    public MBNaviLatLng startPoi;
    /**
     * stepsCount is stored separately and is not derived from listStep, so the two can disagree if
     * only one is updated.
     */
    public int stepsCount;
    //计算策略
    public int strategy;
    /**
     * 路费
     */
    public int tollCost;
    @Nullable
    public List<MBNaviLatLng> wayPoi;

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    @Nullable
    public MBAMapNaviPath getAmapNaviPath() {
        return amapNaviPath;
    }

    @Nullable
    public MBLatLngBounds getBounds() {
        return bounds;
    }

    @Nullable
    public List<MBAMapNaviCameraInfo> getCameras() {
        return cameras;
    }

    @Nullable
    public MBNaviLatLng getCenter() {
        return center;
    }

    @Nullable
    public MBNaviLatLng getEndPoi() {
        return endPoi;
    }

    @Nullable
    public List<MBAMapNaviForbiddenInfo> getForbiddenInfos() {
        return forbiddenInfos;
    }

    @Nullable
    public List<MBAMapNaviGuide> getGuideList() {
        return guideList;
    }

    @Nullable
    public List<MBIndependInfo> getIndependInfo() {
        return independInfo;
    }

    @Nullable
    public List<MBAMapNaviLimitInfo> getLimitInfos() {
        return limitInfos;
    }

    @Nullable
    public List<MBNaviLatLng> getList() {
        return list;
    }

    @Nullable
    public List<MBAMapNaviStep> getListStep() {
        return listStep;
    }

    @Nullable
    public MBNaviLatLng getMaxCoordForPath() {
        return maxCoordForPath;
    }

    @Nullable
    public MBNaviLatLng getMinCoordForPath() {
        return minCoordForPath;
    }

    public long getPathId() {
        return pathId;
    }

    public int getRouteType() {
        return routeType;
    }

    @Nullable
    public MBNaviLatLng getStartPoi() {
        return startPoi;
    }

    public int getStepsCount() {
        return stepsCount;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getTollCost() {
        return tollCost;
    }

    @Nullable
    public List<MBNaviLatLng> getWayPoi() {
        return wayPoi;
    }

    public void setAllLength(int allLength) {
        this.allLength = allLength;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    /**
     * Passing null here drops the default MBAMapNaviPath, after which getAmapNaviPath returns
     * null.
     */
    public void setAmapNaviPath(@Nullable MBAMapNaviPath amapNaviPath) {
        this.amapNaviPath = amapNaviPath;
    }

    public void setBounds(@Nullable MBLatLngBounds bounds) {
        this.bounds = bounds;
    }

    public void setCameras(@Nullable List<MBAMapNaviCameraInfo> cameras) {
        this.cameras = cameras;
    }

    public void setCenter(@Nullable MBNaviLatLng center) {
        this.center = center;
    }

    public void setEndPoi(@Nullable MBNaviLatLng endPoi) {
        this.endPoi = endPoi;
    }

    public void setForbiddenInfos(@Nullable List<MBAMapNaviForbiddenInfo> forbiddenInfos) {
        this.forbiddenInfos = forbiddenInfos;
    }

    /**
     * Replaces the initial ArrayList; the old list is no longer referenced by this path.
     */
    public void setGuideList(@Nullable List<MBAMapNaviGuide> guideList) {
        this.guideList = guideList;
    }

    public void setIndependInfo(@Nullable List<MBIndependInfo> independInfo) {
        this.independInfo = independInfo;
    }

    public void setLimitInfos(@Nullable List<MBAMapNaviLimitInfo> limitInfos) {
        this.limitInfos = limitInfos;
    }

    public void setList(@Nullable List<MBNaviLatLng> list) {
        this.list = list;
    }

    public void setListStep(@Nullable List<MBAMapNaviStep> listStep) {
        this.listStep = listStep;
    }

    /**
     * Replaces the default instance created at construction; the annotation allows null.
     */
    public void setMaxCoordForPath(@Nullable MBNaviLatLng maxCoordForPath) {
        this.maxCoordForPath = maxCoordForPath;
    }

    public void setMinCoordForPath(@Nullable MBNaviLatLng minCoordForPath) {
        this.minCoordForPath = minCoordForPath;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public void setStartPoi(@Nullable MBNaviLatLng startPoi) {
        this.startPoi = startPoi;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public void setWayPoi(@Nullable List<MBNaviLatLng> wayPoi) {
        this.wayPoi = wayPoi;
    }

}
