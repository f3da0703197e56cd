/*
 * Wraps a location client strategy and gives callers one entry point for starting, stopping and
 * querying location. Both constructors always build the Amap strategy, so the baidu constant isn't
 * used by the code shown. The static methods read the cached last location through
 * WLLocationClientStrategy and may convert it from GCJ-02 to BD-09. The instance methods pass
 * calls on to the strategy.
 */
package com.beltetia.wllocation;

import android.content.Context;

import com.beltetia.wllocation.amap.WLLocationClientStrategyOfAmap;

public class WLLocationManager {

    public static final String STRATEGY_BAIDU = "baidu";
    public static final String STRATEGY_AMAP = "amap";

    public static final String LOCATION_STRATEGY = "locationStrategy";

    public WLLocationClientStrategy mWLLocationClient;
    public Context mContext;
    public WLLocationClientOption mWLLocationClientOption;

    public WLLocationManager(Context context) {
        mWLLocationClient = new WLLocationClientStrategyOfAmap(context);
    }

    /**
     * The key argument is ignored; unlike the one-argument constructor, this one also keeps the
     * context.
     */
    public WLLocationManager(Context context, String key) {
        mContext = context;
        mWLLocationClient = new WLLocationClientStrategyOfAmap(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return WLLocationClientStrategy.hasLocationPermission(context);
    }

    /**
     * Converts only when coorType equals "bd0911"; for "gcj02" or any other value the cached
     * coordinates are returned unchanged, and null when nothing is cached.
     */
    public static WLLocation getLastSuccessLocation(Context context, String coorType) {
        WLLocation wlLocation = WLLocationClientStrategy.serializationLocationFromLocal(context);
        if (WLLocationClientOption.COOR_BD0911.equals(coorType)) {
            if (wlLocation != null) {
                convertPosition(wlLocation);
            }
        } else if (WLLocationClientOption.COOR_GCJ02.equals(coorType)) {
            // cached coordinates are already GCJ-02
        }
        return wlLocation;
    }

    /**
     * Always converts the cached location to BD-09, the same as calling the two-argument form with
     * COOR_BD0911.
     */
    public static WLLocation getLastSuccessLocation(Context context) {
        WLLocation wlLocation = WLLocationClientStrategy.serializationLocationFromLocal(context);
        if (wlLocation != null) {
            convertPosition(wlLocation);
        }
        return wlLocation;
    }

    /**
     * Changes the passed location in place, and only its main latitude and longitude; the WGS-84
     * fields stay as they were read.
     */
    public static void convertPosition(WLLocation wlLocation) {
        WLLatLonPoint wlLatLonPoint = PositionUtil.gcj02_To_Bd09(wlLocation.getLatitude(), wlLocation.getLongitude());
        wlLocation.setLatitude(wlLatLonPoint.getLatitude());
        wlLocation.setLongitude(wlLatLonPoint.getLongitude());
    }


    public WLLocation getLastSuccessLocation() {
        if (mWLLocationClient != null) {
            return mWLLocationClient.getLastSuccessLocation();
        }
        return null;
    }

    public boolean isStarted() {
        if (mWLLocationClient != null) {
            return mWLLocationClient.isStarted();
        }
        return false;
    }

    /**
     * The option is stored here and also passed to the strategy, which has to happen before start
     * for it to apply to that run.
     */
    public void setWLLocationClientOption(WLLocationClientOption mWLLocationClientOption) {
        this.mWLLocationClientOption = mWLLocationClientOption;
        mWLLocationClient.setLocationClientOption(mWLLocationClientOption);
    }

    public void setWLLocationListener(WLLocationListener locationListener) {
        mWLLocationClient.setLocationListener(locationListener);
    }

    public void start() {
        if (mWLLocationClient != null) {
            mWLLocationClient.start();
        }
    }

    public void stop() {
        if (mWLLocationClient != null) {
            mWLLocationClient.stop();
        }
    }

}
