/*
 * Holds one guidance line inside a route guide group: its text description, the icon type for the
 * step, and whether this segment arrives at a via point.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapNaviRouteGuideSegment {
    @Nullable
    public String description;
    public int stepIconType;
    /**
     * The field and the isArriveWayPoint method share one name, which Java allows. Both report the
     * same stored flag.
     */
    public boolean isArriveWayPoint;

    public MBAMapNaviRouteGuideSegment() {
    }

    public boolean isArriveWayPoint() {
        return this.isArriveWayPoint;
    }

    @Nullable
    public String getDescription() {
        return this.description;
    }

    public int getStepIconType() {
        return this.stepIconType;
    }

    public void setArriveWayPoint(boolean arriveWayPoint) {
        this.isArriveWayPoint = arriveWayPoint;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setStepIconType(int iconType) {
        this.stepIconType = iconType;
    }
}
