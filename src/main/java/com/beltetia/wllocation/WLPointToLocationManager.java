/*
 * Turns a latitude/longitude pair into an address through AMap reverse geocoding. convert checks
 * the point, stores it and starts an asynchronous request, and the reply reaches the listener set
 * with setWlLocationListener as a WLLocation holding the requested coordinates plus address,
 * province, city and district. The listener field is read when the reply arrives, not when the
 * request is sent. A null or out-of-range point, or an empty reply, goes to onLocationFailed with
 * code 0.
 */
package com.beltetia.wllocation;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 *
 * 定位服务提供，可根据经纬度获取对应的地址信息。
 *
 */
public class WLPointToLocationManager {

    /**
     * Search radius passed to RegeocodeQuery, in metres as the AMap API defines it.
     */
    public static final float GEOCODE_RANGE = 200;
    public Context mContext;
    /**
     * May be null, in which case results and failures are dropped without notice.
     */
    public WLLocationListener mWlLocationListener;
    /**
     * Holds the last point given to convert, including null or out-of-range ones, since it is
     * assigned before validation.
     */
    public WLLatLonPoint mWLLatLonPoint;

    /**
     * 构造方法
     */
    public WLPointToLocationManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 逆地址转换的请求，根据位置坐标获取周边地址信息。
     */
    private void requestReverseGeoCode() {
        // Each request gets its own GeocodeSearch and callback, so overlapping requests each
        // report separately, in whatever order the replies arrive.
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        final WLLatLonPoint requestPoint = mWLLatLonPoint;
        LatLonPoint latLonPoint = new LatLonPoint(mWLLatLonPoint.getLatitude(), mWLLatLonPoint.getLongitude());
        // GeocodeSearch.AMAP tells the service the point is already in AMap's own coordinate
        // system, so no conversion is applied to it.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, GEOCODE_RANGE, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (result != null && result.getRegeocodeAddress() != null) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    WLLocation wlLocation = new WLLocation();
                    // Taken when the query was sent, so a later convert call before the reply
                    // does not change the coordinates reported here.
                    wlLocation.setLatitude(requestPoint.getLatitude());
                    wlLocation.setLongitude(requestPoint.getLongitude());
                    // Only address, province, city and district are filled; city code and the
                    // alternate coordinate fields stay unset.
                    wlLocation.setAddress(address.getFormatAddress());
                    wlLocation.setProvince(address.getProvince());
                    wlLocation.setCity(address.getCity());
                    wlLocation.setDistrict(address.getDistrict());
                    if (mWlLocationListener != null) {
                        mWlLocationListener.onReceiveLocation(wlLocation);
                    }
                } else {
                    if (mWlLocationListener != null) {
                        // A null result or address is reported with code 0; rCode is not passed on.
                        mWlLocationListener.onLocationFailed(0, "err");
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {


            }
        });
        // Returns at once; the result arrives later through onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * 逆地址转换，根据位置坐标获取周边地址信息。
     */
    public void convert(WLLatLonPoint latLonPoint) {
        mWLLatLonPoint = latLonPoint;
        // Bounds are inclusive: latitude 90 and longitude -180 pass, while latitude 90.1 fails
        // synchronously with code 0 and no request is sent.
        if (latLonPoint == null) {
            if (mWlLocationListener != null) {
                mWlLocationListener.onLocationFailed(0, "latLon is Invalid");
            }
        } else if (latLonPoint.getLatitude() < -90 || latLonPoint.getLatitude() > 90
                || latLonPoint.getLongitude() < -180 || latLonPoint.getLongitude() > 180) {
            if (mWlLocationListener != null) {
                mWlLocationListener.onLocationFailed(0, "latLon is Invalid");
            }
        } else {
            requestReverseGeoCode();
        }
    }


    /**
     * 设置定位回调。
     */
    public void setWlLocationListener(WLLocationListener wlLocationListener) {
        // Replacing the listener also redirects replies to requests that are still pending.
        mWlLocationListener = wlLocationListener;
    }



}
