/*
 * Describes one congested stretch of the route, bounded by begin and end link and segment indices,
 * together with a status code, whether the vehicle is currently inside it, and the remaining
 * distance and time. Each getter returns its field directly and each setter overwrites it; no
 * check keeps the begin indices at or below the end indices.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;

@Keep
public class MBNaviCongestionInfo {

    public int beginLinkIndex;
    public int beginSegmentIndex;
    public int endLinkIndex;
    public int endSegmentIndex;
    /**
     * The boolean getter takes the is-prefix form, isInCongestionArea, while the setter is
     * setInCongestionArea; both touch this one field, which defaults to false.
     */
    public boolean inCongestionArea;
    public int remainDistance;
    public int remainTime;
    public int status;

    public int getBeginLinkIndex() {
        return beginLinkIndex;
    }

    public int getBeginSegmentIndex() {
        return beginSegmentIndex;
    }

    public int getEndLinkIndex() {
        return endLinkIndex;
    }

    public int getEndSegmentIndex() {
        return endSegmentIndex;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isInCongestionArea() {
        return inCongestionArea;
    }

    public void setBeginLinkIndex(int beginLinkIndex) {
        this.beginLinkIndex = beginLinkIndex;
    }

    public void setBeginSegmentIndex(int beginSegmentIndex) {
        this.beginSegmentIndex = beginSegmentIndex;
    }

    public void setEndLinkIndex(int endLinkIndex) {
        this.endLinkIndex = endLinkIndex;
    }

    public void setEndSegmentIndex(int endSegmentIndex) {
        this.endSegmentIndex = endSegmentIndex;
    }

    public void setInCongestionArea(boolean inCongestionArea) {
        this.inCongestionArea = inCongestionArea;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
