/*
 * Describes a service area along the route: its coordinate, name, remaining distance and type
 * code, each exposed both as a public field and through a getter/setter pair that reads or writes
 * that same field.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapServiceAreaInfo {
    @Nullable
    public MBNaviLatLng coordinate;
    @Nullable
    public String name;
    public int remainDist;
    public int type;

    @Nullable
    public MBNaviLatLng getCoordinate() {
        return coordinate;
    }

    /**
     * Stores the given reference itself, so later changes to that MBNaviLatLng object show through
     * this holder; null is allowed.
     */
    public void setCoordinate(@Nullable MBNaviLatLng coordinate) {
        this.coordinate = coordinate;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public int getRemainDist() {
        return remainDist;
    }

    public void setRemainDist(int remainDist) {
        this.remainDist = remainDist;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
