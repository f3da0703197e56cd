/*
 * Lets the user pick an address on an AMap map and hands it back to the caller as a WLLocation.
 * onCreate starts a device fix, and the fix moves the camera. Every finished camera move
 * reverse-geocodes the point under the bottom centre of the fixed marker image, and
 * onRegeocodeSearched fills the shared mWLLocationResult and the address field. Tapping the
 * address field opens WLKeywordInputActivity; the chosen tip is forward-geocoded and the camera
 * animates there, which triggers the same reverse lookup. The complete button returns
 * mWLLocationResult only when a lookup has filled its address.
 */
package com.solnorix.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.solnorix.map.R;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.beltetia.wllocation.WLLocation;
import com.beltetia.wllocation.WLLocationClientOption;
import com.beltetia.wllocation.WLLocationListener;
import com.beltetia.wllocation.WLLocationManager;

import java.math.BigDecimal;

import json.JsonUtils2;

/**
 * 地址收集界面
 */
public class WLAddressCollectionActivity extends Activity implements GeocodeSearch.OnGeocodeSearchListener {

    public static final String TAG = WLAddressCollectionActivity.class.getSimpleName();
    /**
     * Request code for WLKeywordInputActivity; onActivityResult acts only on this code when the
     * result is RESULT_OK.
     */
    public static final int ACTIVITY_REQUES_KEYWORD_INPUT = 1;
    /**
     * Extra key for the WLLocation put by the complete button; a JSON copy of the same object goes
     * under "jsonData".
     */
    public static final String RESULT_DATA = "data";
    /**
     * Created on the first requestLocation call and reused on later ones.
     */
    public WLLocationManager mWLLocationManager;

    public Button mLocationButton;
    public TextView mTitleTextView;
    public ImageView mBackImageView;
    public ImageView mMarkerImageView;
    public TextView mAddressTextView;
    public Button mCompleteButton;
    public ProgressBar mProgressBar;
    public MapView mMapView;
    public AMap mAmap;
    public GeocodeSearch mGeocodeSearch;

    /**
     * Result shared by the lookups and the buttons: requestAddress writes bd09 coordinates and
     * clears the address, onRegeocodeSearched fills address, province, city and city code, and the
     * address field passes that city code on.
     */
    public WLLocation mWLLocationResult;

    // 反查搜索的范围
    public static final float GEOCODE_RANGE = 200;

    /**
     * Binds the views and wires the four click handlers; it runs before the map and
     * mWLLocationResult exist, which works because the handlers only read those fields when
     * tapped.
     */
    private void initView() {
        mLocationButton = (Button) findViewById(R.id.address_collection_location);
        mTitleTextView = (TextView) findViewById(R.id.headview_title_textview);
        mBackImageView = (ImageView) findViewById(R.id.headview_back_imageview);
        mMarkerImageView = (ImageView) findViewById(R.id.address_collection_marker);
        mAddressTextView = (TextView) findViewById(R.id.address_collection_address_edittext);
        mCompleteButton = (Button) findViewById(R.id.address_collection_complete_button);
        mProgressBar = (ProgressBar) findViewById(R.id.address_collection_progress);
        mMapView = (MapView) findViewById(R.id.map);

        mTitleTextView.setText(getString(R.string.select_address));

        // 完成按钮
        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提供的定位结果，并把结果保留小数点后十二位
                if (!TextUtils.isEmpty(mWLLocationResult.getAddress())) {
                    BigDecimal bigDecimal;
                    // new BigDecimal(double) takes the exact binary value; HALF_UP at scale 12
                    // then turns, for example, 116.3974123456789 into 116.397412345679 before it
                    // is stored back as a double.
                    bigDecimal = new BigDecimal(mWLLocationResult.getLatitude());
                    bigDecimal = bigDecimal.setScale(12, BigDecimal.ROUND_HALF_UP);
                    mWLLocationResult.setLatitude(bigDecimal.doubleValue());
                    bigDecimal = new BigDecimal(mWLLocationResult.getLongitude());
                    bigDecimal = bigDecimal.setScale(12, BigDecimal.ROUND_HALF_UP);
                    mWLLocationResult.setLongitude(bigDecimal.doubleValue());

                    Intent intent = new Intent();
                    intent.putExtra(RESULT_DATA, mWLLocationResult);
                    // The same object is sent twice, once as a parcelable extra and once
                    // serialized to a JSON string.
                    intent.putExtra("jsonData", JsonUtils2.getInstance().toJson(mWLLocationResult));
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }

                finish();
            }
        });

        // 回退按钮
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // 地址按钮
        mAddressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the city code from the last reverse lookup so that suggestions can be
                // limited to that city; the keyword screen treats a missing code as an empty one.
                Intent intent = new Intent(WLAddressCollectionActivity.this, WLKeywordInputActivity.class);
                intent.putExtra("cityCode", mWLLocationResult.getCityCode());
                startActivityForResult(intent, ACTIVITY_REQUES_KEYWORD_INPUT);
            }
        });

        // 定位按钮
        mLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });
    }

    /**
     * 通过反解地理位置获取信息
     * @param latLng 地图上的坐标（gcj02）
     */
    private void requestAddress(LatLng latLng) {
        // Shows progress and blanks the address, so the complete button cancels until this lookup
        // answers; onRegeocodeSearched hides the progress again.
        mProgressBar.setVisibility(View.VISIBLE);
        mAddressTextView.setText("");

        // The stored coordinates are converted to bd09, while the query below still uses the gcj02
        // point from the map, so mWLLocationResult holds bd09 coordinates next to an address
        // looked up in gcj02.
        WLLatLonPoint wlLatLonPoint = PositionUtil.gcj02_To_Bd09(latLng.latitude, latLng.longitude);
        mWLLocationResult.setLatitude(wlLatLonPoint.getLatitude());
        mWLLocationResult.setLongitude(wlLatLonPoint.getLongitude());
        mWLLocationResult.setAddress("");

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Answered asynchronously in onRegeocodeSearched; GeocodeSearch.AMAP selects AMap's
        // coordinate system for the query point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, GEOCODE_RANGE, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 通过关键字请求地理位置
     * @param name 关键字
     * @param cityCode 城市编码
     */
    private void requestGeoCode(String name, String cityCode) {
        // The result arrives in onGeocodeSearched, which hides the progress bar; cityCode here is
        // the tip's adcode.
        mProgressBar.setVisibility(View.VISIBLE);

        GeocodeQuery query = new GeocodeQuery(name, cityCode);
        mGeocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The manager and its listener are built once; later taps of the location button only call
        // start again.
        if (mWLLocationManager == null) {
            mWLLocationManager = new WLLocationManager(this, "amap");
            final WLLocationClientOption option = new WLLocationClientOption();
            option.setIsNeedAddress(true);
            option.setLocationMode(WLLocationClientOption.WLLocationMode.HYBRID);
            // Fixes come in gcj02, the frame that AMap's LatLng uses, so onReceiveLocation hands
            // them to the camera without conversion.
            option.setCoorType("gcj02");
            mWLLocationManager.setWLLocationClientOption(option);
            mWLLocationManager.setWLLocationListener(new WLLocationListener() {
                @Override
                public void onLocationFailed(int errCode, String errString) {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(WLAddressCollectionActivity.this, getString(R.string.request_address_failed), Toast.LENGTH_SHORT)
                        .show();
                }
                @Override
                public void onReceiveLocation(WLLocation wlLocation) {
                    LatLng latLng = new LatLng(wlLocation.getLatitude(), wlLocation.getLongitude());
                    // Only the camera moves here; a fix does not hide the progress bar, and the
                    // address comes from the lookup that onCameraChangeFinish starts.
                    mAmap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    // Zoom is set after the centre; each camera move can end in
                    // onCameraChangeFinish, which starts a reverse lookup of the marker point.
                    mAmap.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
                }
            });
        }

        mWLLocationManager.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a keyword pick with RESULT_OK and data does anything; a back press from the keyword
        // screen leaves the map unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTIVITY_REQUES_KEYWORD_INPUT) {
                if (data != null) {
                    Tip tip = data.getParcelableExtra("tip");
                    String name = tip.getName();
                    String adcode = tip.getAdcode();
                    // The adcode is passed as the city argument of the forward geocode.
                    requestGeoCode(name, adcode);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_collection_activity);
        initView();

        // MapView.onCreate must run before getMap, and initView above must follow setContentView
        // so that findViewById finds the views.
        mMapView.onCreate(savedInstanceState);
        mAmap = mMapView.getMap();
        mAmap.getUiSettings();
        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // 取View下方的坐标
                int y = mMarkerImageView.getBottom();
                // x is the marker's horizontal centre: left 500 and right 560 give width 60, half
                // 30, so x = 530. y is its bottom edge, so the pin's tip marks the picked point.
                // These values are relative to the marker's parent.
                int x = mMarkerImageView.getRight() - mMarkerImageView.getLeft();
                x = x / 2;
                x = mMarkerImageView.getLeft() + x;

                Point markerPoint = new Point(x, y);
                // 将标记底部中点的屏幕坐标转成地图坐标
                LatLng latLng = mAmap.getProjection().fromScreenLocation(markerPoint);
                requestAddress(latLng);
            }
        });

        // Created before requestLocation, so a fix that leads to requestAddress finds both the
        // result object and the search client ready.
        mWLLocationResult = new WLLocation();
        mGeocodeSearch = new GeocodeSearch(WLAddressCollectionActivity.this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        requestLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs each lifecycle call forwarded; this method, onPause, onResume and
        // onSaveInstanceState all pass theirs on.
        mMapView.onDestroy();
    }

    // 通过关键字获取到的坐标结果显示地图
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // 1000 is the search library's success code. On success only the first hit is used, and an
        // empty list leaves the camera where it is. The camera animation leads to
        // onCameraChangeFinish and thus to a reverse lookup, which sets the address.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                mAmap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        } else {
            Toast.makeText(this, getString(R.string.request_address_failed), Toast.LENGTH_SHORT).show();
        }

        // Hidden on success and failure alike; the reverse lookup that follows a camera move shows
        // it again.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a successful lookup gives mWLLocationResult an address; on failure it stays empty
        // from requestAddress, so the complete button cancels.
        if (rCode == 1000) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            mAddressTextView.setText(address.getFormatAddress());
            mWLLocationResult.setAddress(address.getFormatAddress());
            mWLLocationResult.setProvince(address.getProvince());
            mWLLocationResult.setCity(address.getCity());
            mWLLocationResult.setCityCode(address.getCityCode());
        } else {
            Toast.makeText(this, getString(R.string.request_address_failed), Toast.LENGTH_SHORT).show();
        }

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
