/*
 * Shifts points between three map datums, returning new LocationInfo objects with only latitude
 * and longitude set. WGS84 and GCJ-02 differ by an offset from delta, applied only inside a rough
 * latitude-longitude box; GCJ-02 and BD-09 differ by a small polar twist plus a fixed shift,
 * applied everywhere.
 */
package com.lorvonix.lib.lbs.common;

import com.lorvonix.lib.location.service.LocationInfo;

/**
 * Conversions between the coordinate systems in use: WGS84 (GPS), GCJ-02 (China's map datum) and
 * BD-09 (Baidu's). Outside China GCJ-02 equals WGS84.
 */
public final class PositionUtil {
    private static final double PI = Math.PI;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private PositionUtil() {
    }

    private static LocationInfo point(double lat, double lon) {
        LocationInfo info = new LocationInfo();
        info.setLatitude(lat);
        info.setLongitude(lon);
        return info;
    }

    public static boolean outOfChina(double lat, double lon) {
        // A rectangle, not a border: New York (40.7, -74.0) fails on longitude and passes through
        // unchanged, while points inside the box but outside China are still shifted.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static LocationInfo gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return point(lat, lon);
        }
        double[] d = delta(lat, lon);
        return point(lat + d[0], lon + d[1]);
    }

    public static LocationInfo gcj_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return point(lat, lon);
        }
        // The offset is taken at the given GCJ-02 point rather than at the WGS84 point being
        // sought, then subtracted.
        double[] d = delta(lat, lon);
        return point(lat - d[0], lon - d[1]);
    }

    public static LocationInfo gcj02_To_Bd09(double lat, double lon) {
        // Converts to polar form, nudges radius and angle by tiny sine and cosine terms, then adds
        // 0.006 to latitude and 0.0065 to longitude.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return point(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public static LocationInfo bd09_To_Gcj02(double lat, double lon) {
        // Undoes the fixed shift first, then reverses the polar nudges, mirroring gcj02_To_Bd09
        // step for step.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return point(z * Math.sin(theta), z * Math.cos(theta));
    }

    private static double[] delta(double lat, double lon) {
        // Both series are evaluated around an origin of longitude 105, latitude 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the raw series values into degree offsets, dividing by terms built from A, EE and
        // the sine of latitude; longitude also divides by cos(latitude).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
