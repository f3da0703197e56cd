/*
 * Describes one road near a reverse-geocoded point by name, id, direction, an MBLatLng centre and
 * a float distance. MBRegeocodeAddress keeps a list of these; the reference fields start null and
 * distance starts at 0.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

@Keep
public class MBRegeocodeRoad {
    /**
     * 方向
     */
    @Nullable
    public String direction;

    /**
     * 道路名称
     */
    @Nullable
    public String name;

    /**
     * 道路ID
     */
    @Nullable
    public String id;

    /**
     * 道路中心点坐标
     */
    @Nullable
    public MBLatLng latlng;

    /**
     * 距离
     */
    public float distance;

    @Nullable
    public String getDirection() {
        return direction;
    }

    /**
     * Returns 0 when unset, which looks the same as a road at zero distance; unlike MBPoiItem,
     * this class has no -1 starting value to mark the unset case.
     */
    public float getDistance() {
        return distance;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public MBLatLng getLatlng() {
        return latlng;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setDirection(@Nullable String direction) {
        this.direction = direction;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setLatlng(@Nullable MBLatLng latlng) {
        this.latlng = latlng;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }
}
