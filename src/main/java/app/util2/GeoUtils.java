/*
 * Formats distances with two decimals, either as kilometres or as metres, with optional unit
 * suffixes. It also computes the great-circle distance between two latitude/longitude points in
 * degrees, on a sphere of the equatorial earth radius.
 */
package app.util2;

import java.text.DecimalFormat;

public class GeoUtils {
    public final static double EARTH_RADIUS_KM = 6378.137;
    public static final int METERS_PER_KM = 1000;
    public static final String kmUnit = "Km";
    public static final String meterUnit = "m";
    /**
     * Always two decimals and at least one integer digit; for example formatKm(1234.5) gives
     * "1.23".
     */
    public static final DecimalFormat formatter = new DecimalFormat("######0.00");

    public static String formatKm(double meters) {
        return formatter.format(meters / METERS_PER_KM);
    }

    public static String formatKmWithUnit(double meters) {
        return formatter.format(meters / METERS_PER_KM) + kmUnit;
    }

    public static String formatMeter(double meters) {
        return formatter.format(meters);
    }

    public static String formatMeterWithUnit(double meters) {
        return formatter.format(meters) + meterUnit;
    }

    // great-circle distance by the haversine formula
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = lat1 * (Math.PI / 180.0);
        double radLat2 = lat2 * (Math.PI / 180.0);
        double radLng1 = lng1 * (Math.PI / 180.0);
        double radLng2 = lng2 * (Math.PI / 180.0);

        double a = radLat2 - radLat1;
        double b = radLng2 - radLng1;

        double h = Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2);

        // This gives the central angle in radians. One degree of latitude gives h ≈ 7.615e-5 and s
        // ≈ 0.017453, which times the radius is about 111.32 km.
        double s = Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 2;

        return s * EARTH_RADIUS_KM;
    }
}
