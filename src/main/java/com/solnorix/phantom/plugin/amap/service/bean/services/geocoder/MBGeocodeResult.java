/*
 * Bundles the addresses returned by a forward geocode with the MBGeocodeQuery that produced them,
 * so a caller can see which location name and city a result list answers. Both fields start null,
 * and the list getter returns the stored list itself, not a copy.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MBGeocodeResult {

    /**
     * 正向地理编码结果，由地址列表和相应的参数构成
     */
    @Nullable
    public List<MBGeocodeAddress> geocodeAddressList;

    /**
     * 地理编码查询条件，包含地址描述、所在城市。
     */
    @Nullable
    public MBGeocodeQuery geocodeQuery;

    @Nullable
    public List<MBGeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }

    @Nullable
    public MBGeocodeQuery getGeocodeQuery() {
        return geocodeQuery;
    }

    public void setGeocodeAddressList(@Nullable List<MBGeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public void setGeocodeQuery(@Nullable MBGeocodeQuery geocodeQuery) {
        this.geocodeQuery = geocodeQuery;
    }
}
