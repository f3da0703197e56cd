/*
 * Draws a driving route on an AMap map. When DriveRouteResultHelper already holds a result, the
 * screen titles itself with the strategy of the result's first path and draws it once the map
 * loads. Otherwise it runs its own search. The driving mode comes from the TYPE extra or from a
 * dialog. The device is located first when no start point was given. The result comes back in
 * onDriveRouteSearched, which draws it. The map view's lifecycle calls are passed on to mapView,
 * and the helper is cleared when the screen finishes.
 */
package com.beltetia.client.mileagecalculation.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.wllocation.WLLocation;
import com.beltetia.wllocation.WLLocationClientOption;
import com.beltetia.wllocation.WLLocationListener;
import com.beltetia.wllocation.WLLocationManager;
import com.beltetia.wllocation.utils.DriveRouteResultHelper;
import com.lorvonix.app_crm.R;

import toast.ToastHelper;

public class MileageCalculationMapActivity extends AdminBaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * TYPE extra value that makes the screen ask the user for a driving mode in a dialog.
     */
    public static final int INVALID_TYPE = -1;
    public static final String START_POINT = "startPoint";
    public static final String END_POINT = "endPoint";
    public static final String TYPE = "type";
    public static final String TAG = "MileageCalculationMapActivity";

    private ProgressBar progressBar;
    private MapView mapView;
    private AMap aMap;
    private RouteSearch routeSearch;
    private WLLocationManager locationManager;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private boolean locationFailed;
    /**
     * Mode used in the drive query. It is set from routeType or from the dialog choice before each
     * search.
     */
    private int drivingMode = 0;
    private DriveRouteResult routeResult;
    /**
     * Without a TYPE extra this keeps the field default 0, so the dialog opens only when
     * INVALID_TYPE is passed explicitly.
     */
    private int routeType;

    /**
     * Launch for a screen that searches on its own: the start and end points travel as parcelable
     * extras.
     */
    public static void startActivity(Context context, int type, LatLonPoint start, LatLonPoint end) {
        Intent intent = new Intent(context, MileageCalculationMapActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(START_POINT, start);
        intent.putExtra(END_POINT, end);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, DriveRouteResult result) {
        Intent intent = new Intent(context, MileageCalculationMapActivity.class);
        // The result travels through the DriveRouteResultHelper singleton, not the intent.
        // loadIntentExtras reads it back and onDestroy clears it once the screen finishes, so a
        // later launch does not reuse a stale route while a re-created screen still reads it.
        DriveRouteResultHelper.getInstance().putDriverResult(result);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the routeResult check, because it fills routeResult from the helper as
        // well as reading the extras. setupView is the only place that assigns mapView, which is
        // used on the next line.
        loadIntentExtras();
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // drawRoute returns early while no route exists. A search that finishes after the map has
        // loaded draws the route itself.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                drawRoute();
            }
        });
        if (routeResult == null) {
            // The listener is attached before any query, so search results arrive in
            // onDriveRouteSearched.
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            if (routeType == INVALID_TYPE) {
                showDrivingModeDialog();
            } else {
                drivingMode = routeType;
                searchRoute();
            }
        } else {
            mTitleBarWidget.setTitleText(routeResult.getPaths().get(0).getStrategy());
        }

    }

    @Override
    protected void setupView() {
        mapView = (MapView) findViewById(R.id.route_map);
        progressBar = (ProgressBar) findViewById(R.id.route_progress);
    }

    private void loadIntentExtras() {
        // Read before the bundle check, because the launch that passes a result carries no extras.
        routeResult = DriveRouteResultHelper.getInstance().getDriverResult();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(TYPE)) {
            routeType = bundle.getInt(TYPE, INVALID_TYPE);
        }
        if (bundle.containsKey(START_POINT)) {
            startPoint = bundle.getParcelable(START_POINT);
        }
        if (bundle.containsKey(END_POINT)) {
            endPoint = bundle.getParcelable(END_POINT);
        }
    }

    private void drawRoute() {
        if (routeResult == null) {
            return;
        }
        // Only the first path is drawn. aMap.clear removes any earlier route and markers first.
        DrivePath drivePath = routeResult.getPaths().get(0);
        aMap.clear();
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                routeResult.getStartPos(),
                routeResult.getTargetPos());
        addOverlay(drivingRouteOverlay);
    }

    /**
     * Hides node and through-point icons, fits the camera to the whole route, and hides the
     * progress bar once the route is shown.
     */
    private void addOverlay(DrivingRouteOverlay drivingRouteOverlay) {
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.setNodeIconVisibility(false);
        drivingRouteOverlay.setThroughPointIconVisibility(false);
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        progressBar.setVisibility(View.GONE);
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
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (isFinishing()) {
            DriveRouteResultHelper.getInstance().clear();
        }
    }

    private void showDrivingModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.please_choice));

        // Labels come from driving_mode_str and values from driving_mode at the same index, so
        // picking item 1 uses modes[1]. The two arrays must stay in the same order.
        builder.setItems(getResources().getStringArray(R.array.driving_mode_str), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int[] modes = getResources().getIntArray(R.array.driving_mode);
                drivingMode = modes[i];
                searchRoute();
            }
        });
        builder.show();
    }

    private void searchRoute() {
        // The progress bar appears before the checks. Once a location attempt has failed, later
        // calls stop here and do not retry.
        progressBar.setVisibility(View.VISIBLE);
        if (locationFailed) {
            return;
        }
        // With no start point the device is located first. onReceiveLocation then sets startPoint
        // and calls this method again, which now takes the calculate branch.
        if (startPoint == null) {
            startLocation();
        } else {
            calculateDriveRoute();
        }
    }

    private void calculateDriveRoute() {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // No waypoints, no areas to avoid, and an empty name for a road to avoid. The answer
        // arrives later in onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        LogUtil.log("onRideRouteSearched");
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        LogUtil.log("onBusRouteSearched");
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // Code 0 counts as success. Any other code hides the progress bar and shows a toast, and
        // the route already held stays as it was.
        if (i == 0) {
            this.routeResult = driveRouteResult;
            drawRoute();
        } else {
            progressBar.setVisibility(View.GONE);
            ToastHelper.getInstance().show(R.string.search_route_failed);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        LogUtil.log("onWalkRouteSearched");
    }

    private void startLocation() {
        // The manager and its listener are built once and reused; each later call only starts the
        // manager again.
        if (locationManager == null) {
            locationManager = new WLLocationManager(this, "amap");
            WLLocationClientOption option = new WLLocationClientOption();
            option.setIsNeedAddress(true);
            option.setLocationMode(WLLocationClientOption.WLLocationMode.HYBRID);
            // gcj02 is the coordinate system AMap works in, so the located point can go to the
            // camera and the route query without conversion.
            option.setCoorType("gcj02");
            locationManager.setWLLocationClientOption(option);
            locationManager.setWLLocationListener(new WLLocationListener() {
                @Override
                public void onReceiveLocation(WLLocation wlLocation) {
                    // Centres the map on the device at zoom level 16, then uses the same point as
                    // the route start.
                    LatLng currentPoint = new LatLng(wlLocation.getLatitude(), wlLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentPoint));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16F));
                    startPoint = new LatLonPoint(currentPoint.latitude, currentPoint.longitude);
                    searchRoute();
                }

                @Override
                public void onLocationFailed(int errorCode, String errorMsg) {
                    // Sets the flag that makes every later searchRoute call return early.
                    locationFailed = true;
                    showToast(R.string.request_address_failed);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        locationManager.start();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.mileage_map_activity;
    }
}
