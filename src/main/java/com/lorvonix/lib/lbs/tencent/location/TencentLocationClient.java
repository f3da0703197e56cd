/*
 * Adapts the Tencent location SDK to the app's ILocationClient. setOptions builds a request, start
 * subscribes one SDK listener on the main looper, and every SDK result is turned into a
 * LocationInfo and passed to each registered listener. start passes whatever mRequest setOptions
 * last built, which is null if setOptions was never called. Conversion keeps the SDK's GCJ-02
 * coordinates, adds BD-09 and WGS-84 conversions, and applies two regional address rewrites from
 * LbsCommonUtil.
 */
package com.lorvonix.lib.lbs.tencent.location;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.lorvonix.lib.lbs.common.LbsCommonUtil;
import com.lorvonix.lib.lbs.common.PositionUtil;
import com.lorvonix.lib.location.service.ILocationClient;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.OnLocationResultListener;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位实现：腾讯地图SDK
 */
public class TencentLocationClient implements ILocationClient {

    public TencentLocationManager mLocationManager;
    /**
     * Iteration works on a snapshot, so listeners may register or unregister from any thread, even
     * inside a callback, without breaking a dispatch in progress.
     */
    public CopyOnWriteArrayList<OnLocationResultListener> mListenerList = new CopyOnWriteArrayList<>();
    public TencentLocationRequest mRequest;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 腾讯定位回调，转换成内部通用的定位类，回调所有注册过的监听器。
     */
    public TencentLocationListener mTencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            LocationInfo info = convertLocation(tencentLocation, i, s);
            // Conversion, and logging of failures, happens even when no listener is registered.
            if (mListenerList.isEmpty()) {
                return;
            }
            Iterator<OnLocationResultListener> iterator = mListenerList.iterator();
            while (iterator.hasNext()) {
                OnLocationResultListener listener = iterator.next();
                // Failures are delivered too, as a LocationInfo whose success flag is false.
                listener.onGetLocationResult(info);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };

    public TencentLocationClient(Context context) {
        // The application context is used so the manager does not keep the caller's component
        // alive.
        mLocationManager = TencentLocationManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void init() {

    }

    @Override
    public void setOptions(LocationOptions options) {
        // A new request is built on every call, replacing the previous one.
        mRequest = TencentLocationRequest.create();
        mRequest.setAllowGPS(true);
        mRequest.setInterval(options.getLocInterval());
        mRequest.setAllowDirection(true);
        // Option values other than 0, 1 or 2 leave the request's default mode unchanged.
        switch (options.getLocMode()) {
            case 0:
                mRequest.setLocMode(11);
                break;
            case 1:
                mRequest.setLocMode(12);
                break;
            case 2:
                mRequest.setLocMode(10);
                break;
        }
    }

    @Override
    public void start() {
        // Passing the main looper means the SDK delivers results, and so listener callbacks, on
        // the main thread.
        mLocationManager.requestLocationUpdates(mRequest, mTencentLocationListener,
                Looper.getMainLooper());
    }

    @Override
    public void stop() {
        mLocationManager.removeUpdates(mTencentLocationListener);
    }

    @Override
    public void registerLocationListener(OnLocationResultListener listener) {
        // Duplicates are ignored by equals, so a listener receives each result only once.
        if (mListenerList.contains(listener)) {
            return;
        }
        mListenerList.add(listener);
    }

    @Override
    public void unregisterLocationListener(OnLocationResultListener listener) {
        mListenerList.remove(listener);
    }

    private LocationInfo convertLocation(TencentLocation tencentLocation, int errorCode,
                                         String message) {
        LocationInfo info = new LocationInfo();
        // The source tag is set before the branch, so failure results carry it too.
        info.setSource(3);
        // A null location or any nonzero error code yields a failure result that holds only
        // source, code and message, with no coordinates.
        if (tencentLocation == null || errorCode != 0) {
            info.setIsSuccess(false);
            info.setErrorCode(errorCode);
            info.setErrorMessage(message);
            Ymmlog.i("TencentLBS-Location", "Locate failed : " + errorCode + "," + message);
            return info;
        }
        // Both converters are fed the same raw SDK latitude and longitude, which their names mark
        // as GCJ-02.
        info.setLatitude(tencentLocation.getLatitude());
        info.setLongitude(tencentLocation.getLongitude());
        // 自动转为bd09
        LocationInfo info1 = PositionUtil.gcj02_To_Bd09(tencentLocation.getLatitude(),
                tencentLocation.getLongitude());
        info.setLongitudeBD09(info1.getLongitude());
        info.setLatitudeBD09(info1.getLatitude());

        // 自动转为GPS
        LocationInfo info2 = PositionUtil.gcj_To_Gps84(
                tencentLocation.getLatitude(),
                tencentLocation.getLongitude());
        info.setLatitudeWGS84(info2.getLatitude());
        info.setLongitudeWGS84(info2.getLongitude());

        info.setProvider(tencentLocation.getProvider());
        info.setProvince(tencentLocation.getProvince());
        info.setCity(tencentLocation.getCity());
        info.setDistrict(tencentLocation.getDistrict());
        info.setAddress(tencentLocation.getAddress());
        info.setStreet(tencentLocation.getStreet());
        info.setStreetNumber(tencentLocation.getStreetNo());
        info.setLocationTime(DATE_FORMAT.format(new Date(tencentLocation.getTime())));
        info.setAccuracy(tencentLocation.getAccuracy());
        info.setSpeed(tencentLocation.getSpeed());
        info.setPoiName(tencentLocation.getName());//设定poi名字

        //直通子
        if (LbsCommonUtil.isZhiTongZiCity(info.getProvince(), info.getCity()) &&
                !TextUtils.isEmpty(tencentLocation.getTown())) {
            info.setDistrict(tencentLocation.getTown());
        }

        //处理雄安新区
        if (LbsCommonUtil.isNeedHandlerXAXQ(info.getProvince(), info.getCity())) {
            info.setCity("保定市");
        }

        info.setIsSuccess(true);
        // A NaN direction is reported as 0.
        info.setDirection(Double.isNaN(tencentLocation.getDirection()) ? 0 :
                (float) tencentLocation.getDirection());
        return info;
    }
}
