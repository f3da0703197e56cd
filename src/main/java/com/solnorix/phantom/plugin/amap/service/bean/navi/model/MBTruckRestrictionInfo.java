/*
 * Records one truck restriction at a road point: its latitude and longitude, the road name, an int
 * restriction type and a float limit value, all as public fields with no accessors or checks.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Nullable;

public class MBTruckRestrictionInfo {

    /**
     * 道路点对应的纬度坐标
     */
    public double latitude;

    /**
     * 道路点对应的经度坐标
     */
    public double longitude;

    /**
     * 道路限制的值（限高/限宽/限重）
     */
    public float restrictionValue;

    /**
     * 道路名称
     */
    @Nullable
    public String roadName;

    /**
     * 道路限制类型
     */
    public int restrictionType;
}
