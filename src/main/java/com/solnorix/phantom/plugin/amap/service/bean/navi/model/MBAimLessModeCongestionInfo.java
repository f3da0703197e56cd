/*
 * Summarises congestion seen while driving without a destination set: a nullable list of congested
 * links, an overall status code, a length, a road name and a time. Accessors only read and write
 * the public fields, and nothing here derives one value from another, so length and time stay
 * whatever was last set.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MBAimLessModeCongestionInfo {
    @Nullable
    public List<MBAMapCongestionLink> aMapCongestionLinks;
    public int congestionStatus;
    public int length;
    @Nullable
    public String roadName;
    public int time;

    @Nullable
    public List<MBAMapCongestionLink> getAMapCongestionLinks() {
        return aMapCongestionLinks;
    }

    public int getCongestionStatus() {
        return congestionStatus;
    }

    public int getLength() {
        return length;
    }

    @Nullable
    public String getRoadName() {
        return roadName;
    }

    public int getTime() {
        return time;
    }

    /**
     * The list reference is kept as is, not copied; a null or empty list is accepted.
     */
    public void setAMapCongestionLinks(@Nullable List<MBAMapCongestionLink> aMapCongestionLinks) {
        this.aMapCongestionLinks = aMapCongestionLinks;
    }

    public void setCongestionStatus(int congestionStatus) {
        this.congestionStatus = congestionStatus;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setRoadName(@Nullable String roadName) {
        this.roadName = roadName;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
