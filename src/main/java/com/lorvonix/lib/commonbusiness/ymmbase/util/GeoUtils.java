/*
 * Computes the great-circle distance in meters between two latitude/longitude points with the
 * haversine formula, on a sphere with the 6,378,137 m radius.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

public class GeoUtils {

    public static final double EARTH_RADIUS = 6378137;

    public static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点的经纬度坐标的，求两点的实际距离
     *
     * @param lat1 纬度
     * @param lng1 经度
     * @param lat2 纬度
     * @param lng2 经度
     * @return 两点之间的实际距离，单位米
     */
    public static double getDistanceFromPos(double lat1, double lng1, double lat2, double lng2) {
        double s;
        double radLat1 = rad(lat1), radLat2 = rad(lat2);
        double diffRadLat = radLat1 - radLat2;
        double diffRadLng = rad(lng1) - rad(lng2);

        // 反正弦值
        s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(diffRadLat / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(diffRadLng / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, so 1234.56789 becomes 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
}
