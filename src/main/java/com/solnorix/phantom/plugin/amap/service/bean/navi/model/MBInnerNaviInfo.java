/*
 * Extends MBNaviInfo with per-update details: a cross icon type and an optional bitmap, a drive
 * distance and time, and two distances measured on the path before any adjustment. Every field
 * inherited from MBNaviInfo is still present, so one object carries the full guidance state plus
 * these extras.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBInnerNaviInfo extends MBNaviInfo {

    public int crossIconType;
    /**
     * Starts as null and stays so until setCrossIconBitmap is called; the Bitmap reference is held
     * directly, so whoever supplied it still shares the same object.
     */
    @Nullable
    public Bitmap crossIconBitmap = null;
    public int driveDist;
    public int driveTime;
    //路径原始未调整过的总长度
    public int travelRealTotalDist = 0;
    //当前行驶点在原始路径上的实际长度
    public int travelledRealDist = 0;
    public int getCrossIconType() {
        return crossIconType;
    }

    public void setCrossIconType(int crossIconType) {
        this.crossIconType = crossIconType;
    }

    @Nullable
    public Bitmap getCrossIconBitmap() {
        return crossIconBitmap;
    }

    public void setCrossIconBitmap(@Nullable Bitmap crossIconBitmap) {
        this.crossIconBitmap = crossIconBitmap;
    }

    public int getDriveDist() {
        return driveDist;
    }

    public void setDriveDist(int driveDist) {
        this.driveDist = driveDist;
    }

    public int getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(int driveTime) {
        this.driveTime = driveTime;
    }

    public int getTravelRealTotalDist() {
        return travelRealTotalDist;
    }

    public void setTravelRealTotalDist(int travelRealTotalDist) {
        this.travelRealTotalDist = travelRealTotalDist;
    }

    public int getTravelledRealDist() {
        return travelledRealDist;
    }

    public void setTravelledRealDist(int travelledRealDist) {
        this.travelledRealDist = travelledRealDist;
    }

}
