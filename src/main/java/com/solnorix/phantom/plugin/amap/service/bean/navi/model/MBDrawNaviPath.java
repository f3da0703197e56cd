/*
 * Bundles what is needed to draw a navigation route: a list of MBLatLng points, a list of
 * MBTrafficStatus entries and a list of integer status codes. The three lists are independent
 * nullable fields, and nothing here checks that their sizes agree, so pairing points with statuses
 * is left to the code that fills and reads them.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

import java.util.List;

@Keep
public class MBDrawNaviPath {

    @Nullable
    public List<MBLatLng> latLngList;
    @Nullable
    public List<MBTrafficStatus> mbTrafficStatuses;
    @Nullable
    public List<Integer> statusList;

    @Nullable
    public List<MBLatLng> getLatLngList() {
        return latLngList;
    }

    public void setLatLngList(@Nullable List<MBLatLng> latLngList) {
        this.latLngList = latLngList;
    }

    @Nullable
    public List<MBTrafficStatus> getMbTrafficStatuses() {
        return mbTrafficStatuses;
    }

    public void setMbTrafficStatuses(@Nullable List<MBTrafficStatus> mbTrafficStatuses) {
        this.mbTrafficStatuses = mbTrafficStatuses;
    }

    @Nullable
    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(@Nullable List<Integer> statusList) {
        this.statusList = statusList;
    }

}
