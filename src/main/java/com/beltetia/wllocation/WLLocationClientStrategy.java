/*
 * Defines the contract that a location client implementation must meet: start and stop, a listener
 * and an option, and access to the current and last successful fix. It also has static helpers
 * that keep two SharedPreferences files. One holds a single flag for location permission. The
 * other holds one cached location, which a successful write replaces as a whole and a later read
 * rebuilds into a WLLocation. WLLocationManager uses the read helper to answer last-location
 * queries without a running client.
 */
package com.beltetia.wllocation;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class WLLocationClientStrategy {

    public static final String PREFERENCE_LOCATION = "PREFERENCE_LOCATION";
    public static final String PREFERENCE_LOCATION_PERMISSIONS = "PREFERENCE_LOCATION_PERMISSIONS";

    public WLLocation mWlLocation;
    public WLLocationClientOption mWlLocationClientOption;
    public Context mContext;
    public WLLocationListener mWlLocationListener;

    public abstract WLLocation getLastSuccessLocation();

    public abstract WLLocation getLocation();

    public abstract boolean isStarted();

    public abstract void setLocationClientOption(final WLLocationClientOption option);

    public abstract void setLocationListener(WLLocationListener locationListener);

    public abstract void start();

    public abstract void stop();

    /**
     * Reads true when nothing has been stored yet and also when the context is null, so only an
     * explicit updateLocationPermission(context, false) makes it report false.
     */
    public static boolean hasLocationPermission(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_LOCATION_PERMISSIONS, Context.MODE_PRIVATE);
            boolean hasPermission = sharedPreferences.getBoolean("hasPermission", true);
            return hasPermission;
        }
        return true;
    }

    /**
     * Returns null for a null context or when the "hasCache" flag was never written; otherwise any
     * missing key falls back to 0 or "" instead of failing.
     */
    public static WLLocation serializationLocationFromLocal(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_LOCATION, Context.MODE_PRIVATE);
        boolean hasCache = sharedPreferences.getBoolean("hasCache", false);
        if (hasCache) {
            // Coordinates come back as float values widened to double, so they carry only the
            // precision they kept when written, about seven significant digits.
            WLLocation wlLocation = new WLLocation();
            wlLocation.setLatitude(sharedPreferences.getFloat("latitude", 0));
            wlLocation.setLongitude(sharedPreferences.getFloat("longitude", 0));
            wlLocation.setAddress(sharedPreferences.getString("address", ""));
            wlLocation.setProvince(sharedPreferences.getString("province", ""));
            wlLocation.setCity(sharedPreferences.getString("city", ""));
            wlLocation.setDistrict(sharedPreferences.getString("district", ""));
            wlLocation.setAltitude(sharedPreferences.getString("altitude", ""));
            wlLocation.setCityCode(sharedPreferences.getString("cityCode", ""));
            wlLocation.setRefreshTimestamp(sharedPreferences.getLong("refreshTimestamp", 0));

            wlLocation.setLatitudeWGS84(sharedPreferences.getFloat("latitudeWGS84", 0));
            wlLocation.setLongitudeWGS84(sharedPreferences.getFloat("longitudeWGS84", 0));
            wlLocation.setSpeed(sharedPreferences.getFloat("speed", 0));
            wlLocation.setFloor(sharedPreferences.getString("floor", ""));
            wlLocation.setRadius(sharedPreferences.getFloat("radius", 0));
            wlLocation.setDirection(sharedPreferences.getFloat("direction", 0));
            wlLocation.setAltitude(sharedPreferences.getString("altitude", ""));
            return wlLocation;
        }
        return null;

    }

    /**
     * Clearing first leaves the permission file holding this one key; commit writes synchronously
     * on the calling thread.
     */
    public static void updateLocationPermission(Context context, boolean hasPermission) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_LOCATION_PERMISSIONS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.putBoolean("hasPermission", hasPermission);
            editor.commit();
        }
    }

    /**
     * The location must be non-null, since its getters are called once the context check passes.
     */
    public static void writeSerializationLocationToLocal(Context context, WLLocation wlLocation) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_LOCATION, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Clearing before the writes keeps only the newest location, so stale keys from an
            // older entry can't mix into the next read.
            editor.clear();
            // Setting this flag is what makes serializationLocationFromLocal return a location
            // rather than null.
            editor.putBoolean("hasCache", true);
            // Double coordinates are narrowed to float here; for example 30.123456789 comes back
            // as about 30.123457.
            editor.putFloat("latitude", (float) wlLocation.getLatitude());
            editor.putFloat("longitude", (float) wlLocation.getLongitude());
            editor.putString("address", wlLocation.getAddress());
            editor.putString("province", wlLocation.getProvince());
            editor.putString("city", wlLocation.getCity());
            editor.putString("district", wlLocation.getDistrict());
            editor.putString("altitude", wlLocation.getAltitude());
            editor.putString("cityCode", wlLocation.getCityCode());
            editor.putLong("refreshTimestamp", wlLocation.getRefreshTimestamp());

            editor.putFloat("latitudeWGS84", (float) wlLocation.getLatitudeWGS84());
            editor.putFloat("longitudeWGS84", (float) wlLocation.getLongitudeWGS84());
            editor.putFloat("speed", wlLocation.getSpeed());
            editor.putFloat("radius", wlLocation.getRadius());
            editor.putFloat("direction", wlLocation.getDirection());
            editor.putString("floor", wlLocation.getFloor());
            editor.putString("altitude", wlLocation.getAltitude());
            editor.commit();
        }
    }
}
