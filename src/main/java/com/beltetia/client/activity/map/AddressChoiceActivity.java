/*
 * Lets the user pick an address by panning a map under a fixed marker pin, then returns it to the
 * caller. onCreate asks for a device location fix that recenters the map. Each time the camera
 * stops, the point under the pin is reverse geocoded, and the reply fills the shared location
 * object and the search label. A POI search screen can also move the camera. The confirm button
 * returns the location, or cancels if no address has arrived yet, and the MapView receives every
 * lifecycle call the activity gets.
 */
package com.beltetia.client.activity.map;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solnorix.model.JsonConverter;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.helper.ResultChecker;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.beltetia.wllocation.WLLocation;
import com.beltetia.wllocation.WLLocationClientOption;
import com.beltetia.wllocation.WLLocationListener;
import com.beltetia.wllocation.WLLocationManager;
import com.lorvonix.app_crm.R;

import listener.OnWLClickListener;

import java.math.BigDecimal;

/**
 * 地址选择界面
 */
public class AddressChoiceActivity extends AdminBaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private LinearLayout closeLayout;

    private TextView searchAddressView;

    private ImageView locationButton;

    private MapView mapView;

    private ImageView mapMarker;

    private TextView ensureView;

    /**
     * Obtained from mapView only after mapView.onCreate has run.
     */
    private AMap aMap;

    private GeocodeSearch geocodeSearch;

    /**
     * Shared by the camera, reverse-geocode and confirm steps: reverseGeocode writes its
     * coordinates and blanks its address, onRegeocodeSearched fills address, province, city and
     * city code, and the confirm button reads it.
     */
    private WLLocation location;

    /**
     * 高德地图构造参数（搜索半径）
     */
    private static final float SEARCH_RADIUS = 200;

    /**
     * Created on the first startLocation call and reused by later ones, so its option and listener
     * are set only once.
     */
    private WLLocationManager locationManager;

    private static final int REQUEST_POI_SEARCH = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // The MapView must receive onCreate with the saved state before getMap is called; the
        // lifecycle overrides below forward the remaining calls the same way.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();

        location = new WLLocation();

        geocodeSearch = new GeocodeSearch(this);

        // Replies arrive in onRegeocodeSearched and onGeocodeSearched on this activity.
        geocodeSearch.setOnGeocodeSearchListener(this);

        setupListeners();

        startLocation();
    }

    private void initViews() {
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);

        searchAddressView = (TextView) findViewById(R.id.tv_search_address);

        ensureView = (TextView) findViewById(R.id.tv_map_ensure);

        mapView = (MapView) findViewById(R.id.map);

        mapMarker = (ImageView) findViewById(R.id.iv_map_mark);

        locationButton = (ImageView) findViewById(R.id.iv_location);
    }

    private void setupListeners() {
        closeLayout.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        searchAddressView.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                // The city code is whatever onRegeocodeSearched last stored; the chosen POI comes
                // back through onActivityResult under REQUEST_POI_SEARCH.
                PoiSearchActivity.start(AddressChoiceActivity.this, location.getCityCode(), REQUEST_POI_SEARCH);
            }
        });

        locationButton.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                startLocation();
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(final CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(final CameraPosition cameraPosition) {
                // The geographic point is taken at the pin's bottom center, the tip of the marker
                // image: with left 100, right 140 and bottom 300, the width is 40 and the point is
                // (120, 300).
                int bottom = mapMarker.getBottom();
                int width = mapMarker.getRight() - mapMarker.getLeft();
                int left = mapMarker.getLeft() + width / 2;

                Point markerPoint = new Point(left, bottom);
                LatLng markerLatLng = aMap.getProjection().fromScreenLocation(markerPoint);

                reverseGeocode(markerLatLng);
            }
        });

        ensureView.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                // An empty address means no reverse-geocode reply has arrived since the last
                // camera stop, so the caller gets a cancel rather than coordinates without an
                // address.
                if (!TextUtils.isEmpty(location.getAddress())) {
                    // Both coordinates are rounded half-up to 12 decimal places through the exact
                    // BigDecimal value of the double; a value whose exact expansion is
                    // 39.90870000000000031... becomes 39.908700000000.
                    location.setLatitude(new BigDecimal(location.getLatitude())
                            .setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue());
                    location.setLongitude(new BigDecimal(location.getLongitude())
                            .setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue());

                    Intent intent = new Intent();
                    // The same location is returned twice, as the object under data and as a JSON
                    // string under jsonData.
                    intent.putExtra(
                            "data", location);
                    intent.putExtra(
                            "jsonData", JsonConverter.getInstance().toJson(location));
                    setResult(RESULT_OK, intent);
                }
                else {
                    setResult(RESULT_CANCELED);
                }

                finish();
            }
        });
    }

    private void startLocation() {
        if (locationManager == null) {
            locationManager = new WLLocationManager(this, "amap");
            WLLocationClientOption option = new WLLocationClientOption();
            option.setIsNeedAddress(true);
            // Hybrid mode and gcj02 coordinates are requested, so the fix can be given to the map
            // camera without conversion.
            option.setLocationMode(WLLocationClientOption.WLLocationMode.HYBRID);
            option.setCoorType("gcj02");
            locationManager.setWLLocationClientOption(option);
            locationManager.setWLLocationListener(new WLLocationListener() {
                @Override
                public void onReceiveLocation(WLLocation wlLocation) {
                    LatLng latLng = new LatLng(wlLocation.getLatitude(), wlLocation.getLongitude());
                    // Centers on the fix and then zooms to level 16; the camera stop that follows
                    // leads to onCameraChangeFinish and a reverse geocode of the new center.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
                }

                @Override
                public void onLocationFailed(int failureCode, String reason) {
                    // Only a toast is shown, and the map stays where it was.
                    showToast(R.string.request_address_failed);
                }
            });
        }

        locationManager.start();
    }

    private void reverseGeocode(LatLng latLng) {

        // 高德坐标转换成百度坐标
        WLLatLonPoint point = PositionUtil.gcj02_To_Bd09(latLng.latitude, latLng.longitude);

        // Only location receives the converted coordinates; the query built below still uses the
        // unconverted latLng.
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());


        /**
         * 清空之前缓存的地址其他信息，确保ensure操作时，返回的是最新数据。
         */
        location.setAddress("");

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Searches within SEARCH_RADIUS (200) around the point, and the reply comes back in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, SEARCH_RADIUS, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (ResultChecker.isSuccess(result, rCode)) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            // The formatted address is shown in the search label and stored, so the confirm button
            // will now accept the pick.
            searchAddressView.setText(regeocodeAddress.getFormatAddress());

            location.setAddress(regeocodeAddress.getFormatAddress());
            location.setProvince(regeocodeAddress.getProvince());
            location.setCity(regeocodeAddress.getCity());
            location.setCityCode(regeocodeAddress.getCityCode());
        }
        else {
            // On failure the address stays blank, so confirming at this point returns a cancel.
            showToast(R.string.request_address_failed);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (ResultChecker.isSuccess(result, rCode)) {
            // Even a successful reply may carry no addresses; only the first entry is used to move
            // the camera.
            if (null == result || null == result.getGeocodeAddressList()
                    || result.getGeocodeAddressList().size() <= 0) {
                return;
            }

            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            LatLonPoint llp = address.getLatLonPoint();

            LatLng latLng = new LatLng(llp.getLatitude(), llp.getLongitude());

            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        else {
            showToast(R.string.request_address_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results are ignored, and a REQUEST_POI_SEARCH result without data does nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_POI_SEARCH:
                if (data != null) {
                    PoiResult result = (PoiResult) data.getSerializableExtra(PoiSearchActivity.POI_RESULT);
                    showPoiResult(result);
                }

                break;
            default:
                break;
        }
    }

    private void showPoiResult(PoiResult result) {
        // The POI title is shown at once; after the camera stops, the reverse geocode replaces it
        // with the formatted address of the new center.
        searchAddressView.setText(result.title);

        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(result.latitude, result.longitude)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_choice_address;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }
}
