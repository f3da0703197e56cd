/*
 * Gets the device position from the AMap location client, optionally completes its address by
 * reverse geocoding, and reports it through the inherited listener. start resets the retry counter
 * and builds a client that delivers fixes every 2 seconds. MyAMapLocationListener judges each fix:
 * a good one goes to onSuccess, directly or after requestReverseGeoCode, while errors are
 * tolerated until the callback count passes the configured repeat count. onSuccess and onFailed
 * stop the client before reporting. onSuccess also derives WGS84 coordinates, stores the result
 * locally and may convert the reported pair to BD09. The current fix is kept in the inherited
 * mWlLocation and shared with getLocation and getLastSuccessLocation.
 */
package com.beltetia.wllocation.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solnorix.utils.LogUtil;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.beltetia.wllocation.WLLocation;
import com.beltetia.wllocation.WLLocationClientOption;
import com.beltetia.wllocation.WLLocationClientStrategy;
import com.beltetia.wllocation.WLLocationListener;

import net.jalvovia.tracking.Tracker2;

import java.util.Date;
import java.util.HashMap;

public class WLLocationClientStrategyOfAmap extends WLLocationClientStrategy {
    public static final String tag = WLLocationClientStrategyOfAmap.class.getSimpleName();
    public static final long REQUEST_TIME_INTERVAL = -1;
    public static final long REQUEST_DISTANCE_INTERVAL = 15;
    /**
     * Reverse geocoding search radius, in metres per the AMap API.
     */
    public static final float GEOCODE_RANGE = 200;
    public AMapLocationClient mAmapLocationClient;
    public MyAMapLocationListener mAmapLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Numbers the location callbacks starting at 1; start resets it, and every callback increments
     * it, including successful ones.
     */
    public int mCurrentRepeatCount = 1;
    /**
     * Only a starting value; initAmapLocation replaces it with the option's repeat count.
     */
    public int mMaxRepeatCount = 2;
    /**
     * AMap error codes compared with getErrorCode below.
     */
    public static final int NOT_PERMISSION = 12;

    public static final int NOT_OPEN_WIFI_OR_NO_SIM = 13;


    public WLLocationClientStrategyOfAmap(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The constructor is private, so only the outer class creates instances, one for each
     * initAmapLocation call.
     */
    public class MyAMapLocationListener implements AMapLocationListener {
        private MyAMapLocationListener() {
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location reports nothing, but the counter still advances.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Error code 0 means a fix was obtained; out-of-range coordinates still fail
                    // at once with code 1, whatever the counter is.
                    if (aMapLocation.getLatitude() < -90 || aMapLocation.getLatitude() > 90
                            || aMapLocation.getLongitude() < -180 || aMapLocation.getLongitude() > 180) {
                        onFailed(1, "latlon error");
                        addTracker(false, "latlon error");
                    } else {
                        // Each good fix replaces mWlLocation with a fresh object stamped in
                        // milliseconds since the epoch.
                        mWlLocation = new WLLocation();
                        mWlLocation.setRefreshTimestamp(new Date().getTime());
                        convertLocation(aMapLocation, mWlLocation);
                        // Reverse geocoding runs only when an address was requested and the fix
                        // lacks an address or a city; the client is not stopped here, so further
                        // fixes can arrive while the request is pending.
                        if (mWlLocationClientOption != null && mWlLocationClientOption.isNeedAddress()) {
                            if (mWlLocation.getAddress() == null || mWlLocation.getCity() == null) {
                                requestReverseGeoCode();
                            } else {
                                onSuccess();
                                addTracker(true, null);
                            }
                        } else {
                            onSuccess();
                            addTracker(true, null);
                        }
                    }
                } else if (aMapLocation.getErrorCode() == NOT_OPEN_WIFI_OR_NO_SIM) {
                    // With a maximum of 2, failures on callbacks 1 and 2 pass silently and the
                    // third is reported and stops the client; this branch records its own tracking
                    // event instead of calling addTracker.
                    if (mCurrentRepeatCount > mMaxRepeatCount) {
                        if (mWlLocationListener != null) {
                            mWlLocationListener.onLocationFailed(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("errInfo", aMapLocation.getErrorInfo());
                        Tracker2.getInstance().trackEvent("location", "location_no_hardware_supported", map);
                        stop();
                    }

                } else if (aMapLocation.getErrorCode() == NOT_PERMISSION) {
                    LogUtil.d(tag, "updateLocationPermission value=false");
                    // The permission flag is stored as false before any decision on reporting.
                    updateLocationPermission(mContext, false);
                    LogUtil.e(tag, "repeatCount=" + mCurrentRepeatCount);
                    // The second operand is true throughout this branch, so a permission error is
                    // reported and the client stopped on its first occurrence.
                    if (mCurrentRepeatCount > mMaxRepeatCount || aMapLocation.getErrorCode() == NOT_PERMISSION) {
                        if (mWlLocationListener != null) {
                            mWlLocationListener.onLocationFailed(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                        }
                        addTracker(false, aMapLocation.getErrorInfo());
                        stop();
                    }
                } else {
                    LogUtil.e(tag, "repeatCount=" + mCurrentRepeatCount);
                    // Any other error code follows the same threshold as the no-hardware case.
                    if (mCurrentRepeatCount > mMaxRepeatCount) {
                        if (mWlLocationListener != null) {
                            mWlLocationListener.onLocationFailed(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                        }
                        addTracker(false, aMapLocation.getErrorInfo());
                        stop();
                    }
                }
            }
            // Runs after every branch, so the threshold counts all callbacks, not only failures.
            mCurrentRepeatCount++;
        }
    }

    /**
     * NETWORK maps to Battery_Saving, DEVICE to Device_Sensors, and HYBRID or any other mode to
     * Hight_Accuracy.
     */
    private AMapLocationClientOption.AMapLocationMode convertLocationMode(WLLocationClientOption.WLLocationMode wlLocationMode) {
        switch (wlLocationMode) {
            case NETWORK:
                return AMapLocationClientOption.AMapLocationMode.Battery_Saving;
            case DEVICE:
                return AMapLocationClientOption.AMapLocationMode.Device_Sensors;
            case HYBRID:
                return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
            default:
                return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        }
    }

    private void initAmapLocation() {
        mAmapLocationListener = new MyAMapLocationListener();

        // A default option is created so the settings below, and the coordinate type check in
        // onSuccess, always have an option to read.
        if (mWlLocationClientOption == null) {
            mWlLocationClientOption = new WLLocationClientOption();
        }
        // An existing client is reused when start is called again without a stop in between; only
        // the listener and options are replaced.
        if (mAmapLocationClient == null) {
            mAmapLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        }
        mAmapLocationClient.setLocationListener(mAmapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption.AMapLocationMode wlLocationMode = convertLocationMode(mWlLocationClientOption.getLocationMode());
        mLocationOption.setLocationMode(wlLocationMode);
        mLocationOption.setNeedAddress(mWlLocationClientOption.isNeedAddress());
        // Continuous mode with a 2000 ms interval keeps fixes arriving until stop, which is what
        // lets the repeat counter see several callbacks.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);//定位间隔
        mAmapLocationClient.setLocationOption(mLocationOption);
        mMaxRepeatCount = mWlLocationClientOption.getRepeatCount();
        // Started last, after the listener and options are attached.
        mAmapLocationClient.startLocation();

    }

    private void convertLocation(AMapLocation aMapLocation, WLLocation wlLocation) {
        if (aMapLocation == null || wlLocation == null) {
            return;
        }
        // The fix's coordinates fill both the GCJ02 fields and the plain pair; later steps convert
        // from the plain pair and may overwrite it.
        wlLocation.setLatitudeGCJ02(aMapLocation.getLatitude());
        wlLocation.setLongitudeGCJ02(aMapLocation.getLongitude());
        wlLocation.setLatitude(aMapLocation.getLatitude());
        wlLocation.setLongitude(aMapLocation.getLongitude());
        wlLocation.setProvince(aMapLocation.getProvince());
        wlLocation.setCity(aMapLocation.getCity());
        wlLocation.setDistrict(aMapLocation.getDistrict());
        wlLocation.setAddress(aMapLocation.getAddress());
        wlLocation.setCityCode(aMapLocation.getCityCode());
    }

    private void onSuccess() {
        // Stopping first ends further location callbacks before the listener is told of the
        // result.
        stop();
        // WGS84 is computed from the plain pair before the BD09 step overwrites it; reversing the
        // two would feed BD09 values into the GCJ-02 conversion.
        convertPositionToWGS84(mWlLocation);
        // Stored before the BD09 step; getLastSuccessLocation repeats that step itself after
        // reading the stored copy.
        writeSerializationLocationToLocal(mContext, mWlLocation);
        updateLocationPermission(mContext, true);
        LogUtil.d(tag, "updateLocationPermission value=true");
        if (mWlLocationListener != null) {
            // The BD09 conversion happens only when a listener is present and the option's
            // coordinate type equals this literal.
            if (mWlLocationClientOption.getCoorType().equals("bd0911")) {
                convertPositionToBD09(mWlLocation);
            }
            mWlLocationListener.onReceiveLocation(mWlLocation);
        }
    }

    /**
     * Also stops the client, so a failure ends the session just as a success does.
     */
    private void onFailed(int code, String info) {
        stop();
        if (mWlLocationListener != null) {
            mWlLocationListener.onLocationFailed(code, info);
        }
    }

    /**
     * 逆地址转换的请求，根据位置坐标获取周边地址信息。
     */
    private void requestReverseGeoCode() {
        // The client at request time is captured so that a reply arriving after stop (field null)
        // or after a later start (new client) is ignored.
        final AMapLocationClient client = mAmapLocationClient;
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        LatLonPoint latLonPoint = new LatLonPoint(mWlLocation.getLatitude(), mWlLocation.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, GEOCODE_RANGE, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (client != mAmapLocationClient) {
                    return;
                }
                // Failures pass the service's rCode on to the listener.
                if (result == null || result.getRegeocodeAddress() == null) {
                    onFailed(rCode, "regeocode error");
                    addTracker(false, "regeocode error");
                    return;
                }
                RegeocodeAddress address = result.getRegeocodeAddress();
                // Only address, province and city are replaced; district and city code keep the
                // values from the fix.
                mWlLocation.setAddress(address.getFormatAddress());
                mWlLocation.setProvince(address.getProvince());
                mWlLocation.setCity(address.getCity());
                onSuccess();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void addTracker(boolean isSuccess, String info) {
        // Nothing is recorded when no tracker instance is available.
        if (Tracker2.getInstance() != null) {
            if (isSuccess) {
                Tracker2.getInstance().track("location", "location_success");
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("errInfo", info);
                Tracker2.getInstance().trackEvent("location", "location_failed", map);
            }
        }
    }

    /**
     * 将位置定位对象转化为bd-09坐标系
     */
    private void convertPositionToBD09(WLLocation wlLocation) {
        // Overwrites only the plain pair; the GCJ02 and WGS84 fields keep their values.
        WLLatLonPoint wlLatLonPoint = PositionUtil.gcj02_To_Bd09(wlLocation.getLatitude(), wlLocation.getLongitude());
        wlLocation.setLatitude(wlLatLonPoint.getLatitude());
        wlLocation.setLongitude(wlLatLonPoint.getLongitude());
    }

    /**
     * 将位置定位对象转化为gps84坐标系
     */
    private void convertPositionToWGS84(WLLocation wlLocation) {
        // Writes only the WGS84 fields, leaving the plain pair as input for a later BD09 step.
        WLLatLonPoint wlLatLonPoint = PositionUtil.gcj_To_Gps84(wlLocation.getLatitude(), wlLocation.getLongitude());
        wlLocation.setLatitudeWGS84(wlLatLonPoint.getLatitude());
        wlLocation.setLongitudeWGS84(wlLatLonPoint.getLongitude());
    }

    @Override
    public WLLocation getLastSuccessLocation() {
        // The stored copy replaces the current location, so getLocation returns it afterwards;
        // null means nothing was stored.
        mWlLocation = serializationLocationFromLocal(mContext);
        if (mWlLocation != null) {
            if (mWlLocationClientOption == null) {
                mWlLocationClientOption = new WLLocationClientOption();
            }
            if (mWlLocationClientOption.getCoorType().equals("bd0911")) {
                convertPositionToBD09(mWlLocation);
            }
            return mWlLocation;
        } else {
            return null;
        }
    }

    @Override
    public WLLocation getLocation() {
        // Returns the latest fix, which may still lack an address while reverse geocoding is
        // pending, or the copy loaded by getLastSuccessLocation.
        return mWlLocation;
    }

    @Override
    public boolean isStarted() {
        // True from start until stop or until the first reported success or failure, since both of
        // those call stop.
        return mAmapLocationClient != null;
    }

    @Override
    public void setLocationClientOption(WLLocationClientOption wlLocationClientOption) {
        // Read when initAmapLocation builds the client and again in onSuccess, so a change made
        // between start and the result affects only the coordinate type check.
        mWlLocationClientOption = wlLocationClientOption;
    }

    @Override
    public void setLocationListener(WLLocationListener wlLocationListener) {
        mWlLocationListener = wlLocationListener;
    }

    @Override
    public void start() {
        // Resetting the counter gives each session a fresh allowance of failed callbacks.
        mCurrentRepeatCount = 1;
        initAmapLocation();
    }

    @Override
    public void stop() {
        LogUtil.e(tag, "stop");
        // With no client this only logs; afterwards isStarted is false and pending reverse
        // geocoding replies are ignored.
        if (mAmapLocationClient != null) {
            mAmapLocationClient.unRegisterLocationListener(mAmapLocationListener);
            mAmapLocationClient.stopLocation();
            mAmapLocationClient.onDestroy();
        }
        mAmapLocationClient = null;
    }
}
