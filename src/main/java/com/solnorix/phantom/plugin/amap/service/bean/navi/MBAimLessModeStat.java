/*
 * Holds totals for a drive without a destination: distance in metres and time in seconds, both 0
 * until set.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi;

import androidx.annotation.Keep;

/**
 * 无目的地模式统计
 */
@Deprecated
@Keep public class MBAimLessModeStat {
    /**
     * Both are int, so distance can reach about 2.1 billion metres and time about 68 years of
     * seconds before overflowing.
     */
    public int aimlessModeDistance;
    public int aimlessModeTime;

    /**
     * 导航里程行驶距离  单位:米
     */
    public int getAimlessModeDistance() {
        return aimlessModeDistance;
    }

    /**
     * 设置导航里程行驶距离 / 米
     */
    public void setAimlessModeDistance(int aimlessModeDistanceValue) {
        this.aimlessModeDistance = aimlessModeDistanceValue;
    }

    /**
     * 导航里程行驶时间 / 秒
     */
    public int getAimlessModeTime() {
        return aimlessModeTime;
    }

    /**
     * 设置导航里程行驶时间 / 秒
     */
    public void setAimlessModeTime(int aimlessModeTimeValue) {
        this.aimlessModeTime = aimlessModeTimeValue;
    }
}
