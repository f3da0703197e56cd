/*
 * Writes one location's coordinates, region names and address into a preferences file and reads
 * them back into a LocationInfo. Coordinates are stored as text and parsed on the way back. A
 * coordinate that was never stored, or that cannot be parsed, comes back as 0, and a missing name
 * comes back as an empty string.
 */
package com.solnorix.utils;

import com.solnorix.model.AddressComponent;
import com.solnorix.utils.io.PreferenceUtil;

/**
 * Keeps the user's last location in preferences, for the request headers and reports.
 */
public final class LocationStoreUtil {

    private static final String PREFS_NAME = "user_location";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_COUNTY = "county";
    private static final String KEY_ADDRESS = "address";

    private LocationStoreUtil() {
    }

    public static final class LocationInfo {
        public double lat;
        public double lng;
        public String province;
        public String city;
        public String county;
        public String address;
    }

    /**
     * A null location leaves the stored values as they were.
     */
    public static void storeUserLocation(AddressComponent location) {
        if (location == null) {
            return;
        }
        // Coordinates go in as text, e.g. 39.9042 becomes "39.9042", which parse turns back into
        // the same double. The formatted address is stored whenever it is not null; otherwise the
        // plain address is stored.
        PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .putString(KEY_LAT, String.valueOf(location.getLatitude()))
                .putString(KEY_LNG, String.valueOf(location.getLongitude()))
                .putString(KEY_PROVINCE, location.getProvince())
                .putString(KEY_CITY, location.getCity())
                .putString(KEY_COUNTY, location.getCounty())
                .putString(KEY_ADDRESS, location.getFormattedAddress() != null
                        ? location.getFormattedAddress() : location.getAddress())
                .flush();
    }

    /** {latitude, longitude}; both 0 when nothing is stored. */
    public static double[] obtainUserLocation() {
        // Reads every stored field and keeps only the two coordinates.
        LocationInfo info = obtainUserLocationInfo();
        return new double[]{info.lat, info.lng};
    }

    public static LocationInfo obtainUserLocationInfo() {
        PreferenceUtil.PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME);
        LocationInfo info = new LocationInfo();
        // A null default lets parse tell a missing key, which gives 0, apart from stored text.
        info.lat = parse(action.getString(KEY_LAT, null));
        info.lng = parse(action.getString(KEY_LNG, null));
        info.province = action.getString(KEY_PROVINCE, "");
        info.city = action.getString(KEY_CITY, "");
        info.county = action.getString(KEY_COUNTY, "");
        info.address = action.getString(KEY_ADDRESS, "");
        return info;
    }

    /**
     * Text that is not a number, such as "abc", also gives 0 instead of throwing.
     */
    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
