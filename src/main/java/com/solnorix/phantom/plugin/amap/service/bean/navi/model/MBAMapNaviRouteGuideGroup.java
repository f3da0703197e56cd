/*
 * Groups consecutive guidance segments into one summary entry with an icon type, total length,
 * time, name, entry coordinate and traffic-light count. All values are set and read through plain
 * accessors, with no validation or derivation.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MBAMapNaviRouteGuideGroup {
    /**
     * This starts as an empty list, so a new group reports no segments instead of null. It becomes
     * null only if setSegments is passed null.
     */
    @Nullable
    public List<MBAMapNaviRouteGuideSegment> segments = new ArrayList<>();
    public int groupIconType;
    public int groupLen;
    public int groupTime;
    @Nullable
    public String groupName;
    @Nullable
    public MBNaviLatLng groupEnterCoord;
    public int groupTrafficLightsCount;

    public MBAMapNaviRouteGuideGroup() {
    }

    @Nullable
    public List<MBAMapNaviRouteGuideSegment> getSegments() {
        return this.segments;
    }

    public int getGroupIconType() {
        return this.groupIconType;
    }

    public int getGroupLen() {
        return this.groupLen;
    }

    public int getGroupTime() {
        return this.groupTime;
    }

    @Nullable
    public String getGroupName() {
        return this.groupName;
    }

    public int getGroupTrafficLightsCount() {
        return this.groupTrafficLightsCount;
    }

    @Nullable
    public MBNaviLatLng getGroupEnterCoord() {
        return this.groupEnterCoord;
    }

    public void setSegments(@Nullable List<MBAMapNaviRouteGuideSegment> segment) {
        this.segments = segment;
    }

    public void setGroupIconType(int icon_type) {
        this.groupIconType = icon_type;
    }

    /**
     * The parameter names differ from the fields. They go into groupLen and groupTime without any
     * unit conversion.
     */
    public void setGroupLen(int mole_distance) {
        this.groupLen = mole_distance;
    }

    public void setGroupTime(int mole_time) {
        this.groupTime = mole_time;
    }

    public void setGroupName(@Nullable String name) {
        this.groupName = name;
    }

    public void setGroupTrafficLightsCount(int segmentTrafficLightsCount) {
        this.groupTrafficLightsCount = segmentTrafficLightsCount;
    }

    public void setGroupEnterCoord(@Nullable MBNaviLatLng enterCoord) {
        this.groupEnterCoord = enterCoord;
    }
}
