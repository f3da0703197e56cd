/*
 * Static helpers for map geometry and route queries. They give a flat approximation of the
 * distance between two coordinates, run a one-shot drive route search that reports to a caller's
 * listener, and compute the bounding box of a list of points.
 */
package com.solnorix.map.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.List;

public class WLLocationUtils {
    public static double DEF_PI = 3.14159265359; // PI
    public static double DEF_2PI = 6.28318530712; // 2*PI
    public static double DEF_PI180 = 0.01745329252; // PI/180.0
    public static double DEF_R = 6370693.5; // radius of earth

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
     *
     * @param lng1 point1 经度
     * @param lat1 point1 纬度
     * @param lng2 point2 经度
     * @param lat2 point2 纬度
     * @return 两点间距离，单位为米
     */
    public static double GetShortDistance(double lng1, double lat1, double lng2,
                                          double lat2) {
        // Treats the small area between the points as flat and combines the east-west and
        // north-south offsets in metres by Pythagoras. The east-west part is scaled by the cosine
        // of the first point's latitude only, so swapping the points can change the result
        // slightly. For example, latitude 30 to 31 at equal longitude gives dy = 0.01745329252 ×
        // 6370693.5 ≈ 111,190 m.
        double ew1, ns1, ew2, ns2;
        double dx, dy;

        // 角度转换为弧度
        ew1 = lng1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lng2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        // 经度差
        dx = ew1 - ew2;
        // 判断跨东西径线
        if (dx > DEF_PI) {
            // Wraps across the 180° meridian. lng1 179 and lng2 -179 give a dx of 358° in radians,
            // which becomes 2°. The sign does not matter because dx is squared.
            dx = DEF_2PI - dx;
        } else if (dx < -DEF_PI) {
            // Applies the same wrap on the negative side, turning -358° into 2°.
            dx += DEF_2PI;
        }
        // 维度差
        dy = ns1 - ns2;
        // 东西方向长度(在纬度圈上的投影长度)
        dx = DEF_R * Math.cos(ns1) * dx;
        // 南北方向长度(在经度圈上的投影长度)
        dy = DEF_R * dy;
        // 勾股定理求斜边长(在球面上的长度)
        return Math.sqrt(dx * dx + dy * dy);

    }

    /**
     * 驾车路线规划
     *
     * @param context  上下文
     * @param fromSite 起始坐标
     * @param toSite   终点坐标
     * @param model    避让距离，详见{@link RouteSearch}#DrivingDefault
     */
    public static void calculateDriveRouteAsyn(Context context, LatLonPoint fromSite, LatLonPoint toSite, int model,
                                               RouteSearch.OnRouteSearchListener listener) {
        // Creates a new RouteSearch on every call. The result arrives asynchronously at listener,
        // and the caller keeps no handle to the search.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(listener);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromSite, toSite);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, model, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * 取得经纬度范围边界坐标
     *
     * @param list 坐标列表
     * @return 边界坐标
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> list) {
        // 判断边界坐标是否有效
        if (list == null || list.size() == 0) {
            // Null or empty input yields null, so callers must check the bounds before using them.
            return null;
        }

        // 取得边界值，最小经纬度坐标，最大经纬度坐标
        LatLng oldLatLng = list.get(0);
        // Starting from the first point keeps min and max on real coordinates. A single point
        // yields bounds whose two corners are equal.
        double minLatitude = oldLatLng.latitude;
        double maxLatitude = oldLatLng.latitude;
        double minLongitude = oldLatLng.longitude;
        double maxLongitude = oldLatLng.longitude;

        // 取得最大最小值
        for (LatLng latLng : list) {
            // 设置最小最下,min/max值
            if (latLng.latitude < minLatitude) {
                minLatitude = latLng.latitude;
            }
            if (latLng.latitude > maxLatitude) {
                maxLatitude = latLng.latitude;
            }
            if (latLng.longitude < minLongitude) {
                minLongitude = latLng.longitude;
            }
            if (latLng.longitude > maxLongitude) {
                maxLongitude = latLng.longitude;
            }
        }

        // leftTop holds the minimum latitude and longitude and bottomRight holds the maximum.
        // LatLngBounds takes them as its southwest and northeast corners.
        LatLng leftTop = new LatLng(minLatitude, minLongitude);
        LatLng bottomRight = new LatLng(maxLatitude, maxLongitude);

        return new LatLngBounds(leftTop, bottomRight);
    }

}
