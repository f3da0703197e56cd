/*
 * Describes lane guidance: an optional Bitmap, a char array of lane type ids and a recommended
 * flag, each with a getter and setter. The boolean field shares its name with the isRecommended()
 * getter, which Java allows because fields and methods have separate namespaces.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapLaneInfo {
    @Nullable
    public Bitmap guideLaneBitmap;

    @Nullable
    public char[] laneTypeIdArray;

    public boolean isRecommended;

    /**
     * backgroundLane, frontLane and laneCount have no getter or setter, so code that uses them
     * reads and writes these public fields directly.
     */
    @Nullable
    public int[] backgroundLane;
    @Nullable
    public int[] frontLane;
    public int laneCount;

    @Nullable
    public Bitmap getGuideLaneBitmap() {
        return guideLaneBitmap;
    }

    @Nullable
    public char[] getLaneTypeIdArray() {
        return laneTypeIdArray;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setGuideLaneBitmap(@Nullable Bitmap guideLaneBitmap) {
        this.guideLaneBitmap = guideLaneBitmap;
    }

    public void setLaneTypeIdArray(@Nullable char[] laneTypeIdArray) {
        this.laneTypeIdArray = laneTypeIdArray;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }
}
