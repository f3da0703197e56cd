/*
 * Tells whether a Place's short name is one of a fixed list of city names, and logs a monitor
 * event on every check. The list holds each name both with and without the 市 suffix, so either
 * naming style matches.
 */
package com.lorvonix.lib.commonbusiness.merge.utils;

import com.lorvonix.lib.commonbusiness.ymmbase.place.Place;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import java.util.ArrayList;
import java.util.List;

public class SpecialCityUtil {

    public static List<String> specialCitys = new ArrayList<>();

    static {
        specialCitys.add("天津");
        specialCitys.add("北京");
        specialCitys.add("重庆");
        specialCitys.add("上海");
        specialCitys.add("天津市");
        specialCitys.add("北京市");
        specialCitys.add("重庆市");
        specialCitys.add("上海市");
        specialCitys.add("香港");
        specialCitys.add("澳门");
    }

    /**
     * The match is exact and case-sensitive on getShortName(); a place must be non-null, and any
     * name not in the list returns false.
     */
    public static boolean isSpecialCity(Place place) {
        YmmLogger.monitorLog().model("SpecialCityUtil")
                .scenario("SpecialCityUtil")
                .info()
                .enqueue();
        return specialCitys.contains(place.getShortName());
    }
}
