/*
 * Holds two running totals for destination-free driving, a distance and a time, as public ints
 * with matching getter and setter pairs; both are zero until set.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;

@Keep
public class MBAimLessModeStat {

    public int aimlessModeDistance;
    public int aimlessModeTime;

    public int getAimlessModeDistance() {
        return aimlessModeDistance;
    }

    public int getAimlessModeTime() {
        return aimlessModeTime;
    }

    public void setAimlessModeDistance(int aimlessModeDistance) {
        this.aimlessModeDistance = aimlessModeDistance;
    }

    public void setAimlessModeTime(int aimlessModeTime) {
        this.aimlessModeTime = aimlessModeTime;
    }

}
