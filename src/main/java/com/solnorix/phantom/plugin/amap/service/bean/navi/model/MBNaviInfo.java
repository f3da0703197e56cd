/*
 * Snapshot of live guidance state: position indices on the route (link, point, step), what is left
 * of the current step and of the whole path, current and next road names, a turn icon as a type
 * and an optional bitmap, a speeding flag, a path id, remaining traffic lights and per-waypoint
 * arrival info. Fields are public and every accessor reads or writes one field without conversion,
 * so setting a field directly or through its setter has the same effect. MBInnerNaviInfo
 * subclasses it to add more detail.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBNaviInfo {


    /**
     * Plain int indices with no bounds check; they default to zero until set.
     */
    public int curLink;
    public int curPoint;
    public int curStep;
    public int curStepRetainDistance;
    public int curStepRetainTime;
    @Nullable
    public String currentRoadName;
    /**
     * Accessed as getExitDirectionInfo and setExitDirectionInfo, without the m prefix of the
     * field.
     */
    @Nullable
    public MBAMapExitDirectionInfo mExitDirectionInfo;
    /**
     * Defaults to null; the Bitmap is held by reference, so it is shared with whoever passed it
     * in.
     */
    @Nullable
    public Bitmap iconBitmap = null;
    //当前导航转向类型
    public int iconType;
    public int naviType;
    @Nullable
    public String nextRoadName;
    //顺路通知
    @Nullable
    public MBAMapNotAvoidInfo notAvoidInfo;
    /**
     * The field keeps the is prefix, so the getter is isOverSpeed and the setter is setOverSpeed,
     * which assigns its parameter overSpeed to this field.
     */
    public boolean isOverSpeed;
    public long pathID;
    //剩余距离
    public int pathRetainDistance;
    //剩余时间
    public int pathRetainTime;


    /**
     * 导航过程中，剩余红绿灯数
     */
    public int routeRemainLightCount;

    /**
     * 到达途径点的信息
     */
    @Nullable
    public MBAMapNaviToViaInfo[] toViaInfos;


    public int getCurLink() {
        return curLink;
    }

    public int getCurPoint() {
        return curPoint;
    }

    public int getCurStep() {
        return curStep;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getCurStepRetainTime() {
        return curStepRetainTime;
    }

    @Nullable
    public String getCurrentRoadName() {
        return currentRoadName;
    }

    @Nullable
    public MBAMapExitDirectionInfo getExitDirectionInfo() {
        return mExitDirectionInfo;
    }

    @Nullable
    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public int getIconType() {
        return iconType;
    }

    public int getNaviType() {
        return naviType;
    }

    @Nullable
    public String getNextRoadName() {
        return nextRoadName;
    }

    @Nullable
    public MBAMapNotAvoidInfo getNotAvoidInfo() {
        return notAvoidInfo;
    }

    public long getPathID() {
        return pathID;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getRouteRemainLightCount() {
        return routeRemainLightCount;
    }

    /**
     * Returns the stored array itself, not a copy, so writes to its elements change this object's
     * state; it may be null.
     */
    @Nullable
    public MBAMapNaviToViaInfo[] getToViaInfos() {
        return toViaInfos;
    }

    public boolean isOverSpeed() {
        return isOverSpeed;
    }

    public void setCurLink(int curLink) {
        this.curLink = curLink;
    }

    public void setCurPoint(int curPoint) {
        this.curPoint = curPoint;
    }

    public void setCurStep(int curStep) {
        this.curStep = curStep;
    }

    public void setCurStepRetainDistance(int curStepRetainDistance) {
        this.curStepRetainDistance = curStepRetainDistance;
    }

    public void setCurStepRetainTime(int curStepRetainTime) {
        this.curStepRetainTime = curStepRetainTime;
    }

    public void setCurrentRoadName(@Nullable String currentRoadName) {
        this.currentRoadName = currentRoadName;
    }

    public void setExitDirectionInfo(@Nullable MBAMapExitDirectionInfo mExitDirectionInfo) {
        this.mExitDirectionInfo = mExitDirectionInfo;
    }

    public void setIconBitmap(@Nullable Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public void setNextRoadName(@Nullable String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public void setNotAvoidInfo(@Nullable MBAMapNotAvoidInfo notAvoidInfo) {
        this.notAvoidInfo = notAvoidInfo;
    }

    public void setOverSpeed(boolean overSpeed) {
        isOverSpeed = overSpeed;
    }

    public void setPathID(long pathID) {
        this.pathID = pathID;
    }

    /**
     * No check ties the remaining path distance to curStepRetainDistance; each is stored
     * independently.
     */
    public void setPathRetainDistance(int pathRetainDistance) {
        this.pathRetainDistance = pathRetainDistance;
    }

    public void setPathRetainTime(int pathRetainTime) {
        this.pathRetainTime = pathRetainTime;
    }

    public void setRouteRemainLightCount(int routeRemainLightCount) {
        this.routeRemainLightCount = routeRemainLightCount;
    }

    /**
     * Stores the caller's array reference directly; a null or zero-length array is accepted as is.
     */
    public void setToViaInfos(@Nullable MBAMapNaviToViaInfo[] toViaInfos) {
        this.toViaInfos = toViaInfos;
    }

}
