/*
 * Carries the input for a forward geocode: the location name to look up, an optional city to
 * narrow it, and a country. Both constructors and all setters only assign fields, so anything not
 * passed in stays null.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBGeocodeQuery {
    /**
     * 目标地址所在的城市名称，可选输入。
     * 可以为城市中文、中文全拼、10位数citycode，6位数adcode。
     * 例如：北京、beijing、010或者116300
     */
    @Nullable
    public String city;

    /**
     * 地址所在国家
     */
    @Nullable
    public String country;

    /**
     * 地址名称，规则：用于地理编码的地址描述。
     * 可以是 道路名称+门牌号，兴趣点(名胜古迹、标志性建筑等，
     * 例如：天安门)，公交站牌名称和大厦名称等。附带城市范围，
     * 效果更佳。
     * 例如：北京市朝阳区阜通东大街6号、天安门、北京公交47路环铁路东南方向开往北京市大栅栏地铁站、北京静安中心和北京市海淀公安分局西三旗派出所等
     */
    @Nullable
    public String locationName;

    /**
     * Leaves all three fields null, to be filled through setters or the public fields.
     */
    public MBGeocodeQuery() {
    }

    /**
     * Takes locationName first and city second, the reverse of the field order above; swapping the
     * arguments still compiles and silently exchanges the two values, and country stays null.
     */
    public MBGeocodeQuery(@Nullable String locationName, @Nullable String city) {
        this.city = city;
        this.locationName = locationName;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public String getLocationName() {
        return locationName;
    }

    public void setCity(@Nullable String city) {
        this.city = city;
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
    }

    public void setLocationName(@Nullable String locationName) {
        this.locationName = locationName;
    }
}
