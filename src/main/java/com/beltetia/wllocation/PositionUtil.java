/*
 * Each public method hands latitude then longitude to the library conversion of the same name and
 * copies the returned latitude and longitude into a new WLLatLonPoint. None of the arithmetic
 * happens here.
 */
package com.beltetia.wllocation;

import com.lorvonix.lib.location.service.LocationInfo;

/**
 * Coordinate conversions (WGS-84, GCJ-02, BD-09) as WLLatLonPoint; the formulas are those of
 * com.lorvonix.lib.lbs.common.PositionUtil.
 */
public final class PositionUtil {

    private PositionUtil() {
    }

    /**
     * Only the two coordinates are copied; any other field of the returned LocationInfo is
     * dropped.
     */
    private static WLLatLonPoint point(LocationInfo info) {
        return new WLLatLonPoint(info.getLatitude(), info.getLongitude());
    }

    public static WLLatLonPoint gps84_To_Gcj02(double lat, double lon) {
        return point(com.lorvonix.lib.lbs.common.PositionUtil.gps84_To_Gcj02(lat, lon));
    }

    /**
     * Inverse of gps84_To_Gcj02, taking GCJ-02 input.
     */
    public static WLLatLonPoint gcj_To_Gps84(double lat, double lon) {
        return point(com.lorvonix.lib.lbs.common.PositionUtil.gcj_To_Gps84(lat, lon));
    }

    public static WLLatLonPoint gcj02_To_Bd09(double lat, double lon) {
        return point(com.lorvonix.lib.lbs.common.PositionUtil.gcj02_To_Bd09(lat, lon));
    }

    /**
     * Inverse of gcj02_To_Bd09, taking BD-09 input.
     */
    public static WLLatLonPoint bd09_To_Gcj02(double lat, double lon) {
        return point(com.lorvonix.lib.lbs.common.PositionUtil.bd09_To_Gcj02(lat, lon));
    }
}
