/*
 * Carries the result of one navigation announcement. It records the announcement type, the road
 * and subtitle text, whether it succeeded and why it failed, the coordinate involved and the
 * distance to the junction. Every field is public and has a plain getter and setter, with no
 * checks.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapNaviRouteNotifyData {
    //播报类型
    public int notifyType;
    //方向信息
    @Nullable
    public String roadName;
    //标题信息
    @Nullable
    public String subTitle;
    /**
     * The reason text is meant for failures. Nothing here clears it when isSuccess is set to true,
     * so callers should read it only after checking isSuccess.
     */
    public boolean isSuccess;
    @Nullable
    public String reason;
    /**
     * The coordinates are stored as doubles exactly as set. Both default to 0.0, which can't be
     * told apart from a real value at that position.
     */
    public double latitude;
    public double longitude;
    /**
     * The distance is an int with no unit conversion. It defaults to 0 when never set.
     */
    public int distance;

    /**
     * 是否播报成功
     *
     * @return true 表示成功
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * 播报类型
     *
     * @return 播报类型
     */
    public int getNotifyType() {
        return notifyType;
    }

    /**
     * 岔路播报时，出口方向
     *
     * @return String
     */
    @Nullable
    public String getRoadName() {
        return roadName;
    }

    /**
     * 出口方向下的标题信息
     *
     * @return String
     */
    @Nullable
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * 播报失败原因
     *
     * @return String
     */
    @Nullable
    public String getReason() {
        return reason;
    }

    /**
     * 纬度坐标
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 经度坐标
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 到路口的距离
     */
    public int getDistance() {
        return distance;
    }

    /**
     * The parameter shadows the field, so the this qualifier is needed to write the field.
     */
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setRoadName(@Nullable String roadName) {
        this.roadName = roadName;
    }

    public void setSubTitle(@Nullable String subTitle) {
        this.subTitle = subTitle;
    }

    public void setReason(@Nullable String reason) {
        this.reason = reason;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
