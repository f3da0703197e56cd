/*
 * Record for one guidance entry of a route: segment count and starting segment id, a coordinate,
 * length, time, icon type, name and toll. Its coordinate uses MBLatLng from the parent bean
 * package, whereas the other navigation beans here use MBNaviLatLng, so callers converting between
 * them must handle both types.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

@Keep
public class MBAMapNaviGuide {
    public int segCount;
    @Nullable
    public MBLatLng coord;
    public int mLength;
    public int mUseTime;
    public int mIcon;
    @Nullable
    public String mName;
    public int toll;
    public int startSegId;

    @Nullable
    public MBLatLng getCoord() {
        return coord;
    }

    /**
     * getIconType and setIconType read and write mIcon, and getTime and setTime read and write
     * mUseTime, so accessor names differ from field names.
     */
    public int getIconType() {
        return mIcon;
    }

    public int getLength() {
        return mLength;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public int getSegCount() {
        return segCount;
    }

    public int getStartSegId() {
        return startSegId;
    }

    public int getTime() {
        return mUseTime;
    }

    public int getToll() {
        return toll;
    }

    public void setCoord(@Nullable MBLatLng coord) {
        this.coord = coord;
    }

    public void setIconType(int mIcon) {
        this.mIcon = mIcon;
    }

    public void setLength(int mLength) {
        this.mLength = mLength;
    }

    public void setName(@Nullable String mName) {
        this.mName = mName;
    }

    public void setSegCount(int segCount) {
        this.segCount = segCount;
    }

    public void setStartSegId(int startSegId) {
        this.startSegId = startSegId;
    }

    public void setTime(int mUseTime) {
        this.mUseTime = mUseTime;
    }

    public void setToll(int toll) {
        this.toll = toll;
    }
}
