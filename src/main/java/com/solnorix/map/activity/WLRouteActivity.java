/*
 * Shows a driving route on an AMap map. The route comes either from a result handed over through
 * DriveRouteResultHelper or from a search between two points. onCreate reads the stored result and
 * the intent extras. With no stored result it builds a RouteSearch, takes the driving mode from
 * the TYPE extra or from a dialog, and searchRoute locates the device first when no start point
 * was given. Both the map-loaded callback and onDriveRouteSearched call drawPathToMap, which draws
 * only once a result is present, so either may arrive first. The progress bar appears when a
 * search starts and is hidden once the overlay is drawn or a search or location request fails.
 */
package com.solnorix.map.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.solnorix.map.R;
import com.beltetia.wllocation.WLLocation;
import com.beltetia.wllocation.WLLocationClientOption;
import com.beltetia.wllocation.WLLocationListener;
import com.beltetia.wllocation.WLLocationManager;
import com.beltetia.wllocation.utils.DriveRouteResultHelper;

/**
 * 显示路线界面
 */
public class WLRouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    public static final String TAG = WLRouteActivity.class.getSimpleName();
    public static final String TYPE = "type";
    public static final String START_POINT = "startPoint";
    public static final String END_POINT = "endPoint";
    /**
     * Passing this as type makes the screen ask the user for a driving mode. mType only takes this
     * value when the caller supplies it, because the field otherwise defaults to 0.
     */
    public static final int INVALID_TYPE = -1;
    /**
     * Index into the driving_mode array that is used when the mode dialog is cancelled.
     */
    public static final int DEFAULT_POSITION = 2;

    public ImageView mBackButton;
    public TextView mTitleTextView;
    public MapView mMapView;
    public AMap mAmap;
    public LatLonPoint mStartPoint;
    public LatLonPoint mEndPoint;
    public RouteSearch mRouteSearch;
    public WLLocationManager mWLLocationManager;
    public DriveRouteResult mDriveRouteResult;
    public ProgressBar mProgressBar;
    /**
     * Set when a location request fails. From then on searchRoute shows the progress bar and
     * returns without searching.
     */
    public boolean mIsLocationFiled;
    public int mType;
    /**
     * Mode sent in the drive query, taken either from mType or from the dialog choice.
     */
    public int mDrivingMode = 0;

    /**
     * 打开路线显示界面
     *
     * @param type       为避让距离，详见{@link RouteSearch}#DrivingDefault
     */
    public static void startActivity(Context context, int type, LatLonPoint startPoint, LatLonPoint endPoint) {
        // The extras carry the mode and both points. A null startPoint makes the screen locate the
        // device and use that fix as the start.
        Intent intent = new Intent(context, WLRouteActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(START_POINT, startPoint);
        intent.putExtra(END_POINT, endPoint);
        context.startActivity(intent);
    }

    /**
     * 打开路线显示界面，直接传输路线查询结果
     *
     * @param result  路线查询结果
     */
    public static void startActivity(Context context, DriveRouteResult result) {
        Intent intent = new Intent(context, WLRouteActivity.class);
        // The result travels through the helper singleton rather than the intent. When it is
        // non-null, onCreate skips searching and the route is drawn once the map loads.
        DriveRouteResultHelper.getInstance().putDriverResult(result);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity);
        initView();
        initParam();

        // MapView must receive the lifecycle calls forwarded here and in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mAmap = mMapView.getMap();
        // Drawing waits for the map to load. drawPathToMap returns if no result is there yet, and
        // onDriveRouteSearched draws again when one arrives.
        mAmap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                drawPathToMap();
            }
        });

        // A handed-over result needs no search. Otherwise the listener must be set before any
        // query so that onDriveRouteSearched receives the reply.
        if (mDriveRouteResult == null) {
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            if (mType == INVALID_TYPE) {
                showDrivingModeDialog();
            } else {
                mDrivingMode = mType;
                searchRoute();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Drops the result stored by startActivity(Context, DriveRouteResult) once the screen is
        // left, so a later launch does not reuse it; a screen re-created after a rotation still
        // reads it.
        if (isFinishing()) {
            DriveRouteResultHelper.getInstance().clear();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Only code 1000 is treated as success. Any other code hides the progress bar and shows a
        // toast, leaving the map unchanged.
        if (errorCode == 1000) {
            mDriveRouteResult = driveRouteResult;
            drawPathToMap();
        } else {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.search_route_failed), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 初始化参数
     */
    private void initParam() {
        // The helper's result is read first and, when present, makes onCreate skip the search
        // entirely.
        mDriveRouteResult = DriveRouteResultHelper.getInstance().getDriverResult();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Each key is read only if present, so a missing TYPE leaves mType at its default 0 rather
        // than INVALID_TYPE.
        if (bundle.containsKey(TYPE)) {
            mType = bundle.getInt(TYPE, INVALID_TYPE);
        }
        if (bundle.containsKey(START_POINT)) {
            mStartPoint = bundle.getParcelable(START_POINT);
        }
        if (bundle.containsKey(END_POINT)) {
            mEndPoint = bundle.getParcelable(END_POINT);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.headview_back_imageview);
        mTitleTextView = (TextView) findViewById(R.id.headview_title_textview);
        mMapView = (MapView) findViewById(R.id.route_map);
        mProgressBar = (ProgressBar) findViewById(R.id.route_progress);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置标题
     */
    private void setTitleText(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * 请求驾车路线规划
     */
    private void calculateDriveRouteAsyn() {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Only the endpoints and mDrivingMode vary between queries. The reply is delivered to
        // onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mDrivingMode, null,
                null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 将路线路线绘制到地图上
     */
    private void drawPathToMap() {
        if (mDriveRouteResult == null) {
            return;
        }
        // Only the first path of the result is drawn.
        DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
        // Clearing first stops a second call, made when both map load and the search result
        // trigger a draw, from stacking two overlays.
        mAmap.clear();
        final DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, mAmap, drivePath, mDriveRouteResult.getStartPos(),
                mDriveRouteResult.getTargetPos());
        asyncDrawPath(drivingRouteOverlay);
    }

    /**
     * 使用异步绘制路线
     */
    @TargetApi(3)
    private void asyncDrawPath(DrivingRouteOverlay drivingRouteOverlay) {
        new AsyncTask<DrivingRouteOverlay, Void, Void>() {

            @Override
            public Void doInBackground(DrivingRouteOverlay... params) {
                DrivingRouteOverlay drivingRouteOverlay = params[0];
                // Node and through-point icons are hidden before the overlay is added, and
                // zoomToSpan then fits the camera to the whole route.
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.setThroughPointIconVisibility(false);
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs after the overlay is drawn and ends the progress state started by
                // searchRoute.
                mProgressBar.setVisibility(View.GONE);
            }
        }.execute(drivingRouteOverlay);
    }

    /**
     * 显示选择行驶方式对话框
     */
    private void showDrivingModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.please_choice));
        builder.setItems(getResources().getStringArray(R.array.driving_mode_str), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The int array driving_mode must line up with the labels in driving_mode_str,
                // because the chosen row index selects the mode.
                int[] drivingMode = getResources().getIntArray(R.array.driving_mode);
                mDrivingMode = drivingMode[which];
                searchRoute();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling still searches, using the mode at DEFAULT_POSITION, so the array
                // needs at least three entries.
                int[] drivingMode = getResources().getIntArray(R.array.driving_mode);
                mDrivingMode = drivingMode[DEFAULT_POSITION];
                searchRoute();
            }
        });
        builder.show();
    }

    /**
     * 开始搜索路线
     */
    private void searchRoute() {
        mProgressBar.setVisibility(View.VISIBLE);

        // After a failed location, the search is not retried from here.
        if (mIsLocationFiled) {
            return;
        }

        // With no start point the device is located first. onReceiveLocation then sets mStartPoint
        // and calls back into this method, which now sends the query.
        if (mStartPoint == null) {
            requestLocation();
        } else {
            calculateDriveRouteAsyn();
        }
    }

    /**
     * 定位
     */
    private void requestLocation() {
        // The manager and its listener are built once and then reused, while start runs on every
        // call.
        if (mWLLocationManager == null) {
            mWLLocationManager = new WLLocationManager(this, "amap");
            WLLocationClientOption clientOption = new WLLocationClientOption();
            clientOption.setIsNeedAddress(true);
            clientOption.setLocationMode(WLLocationClientOption.WLLocationMode.HYBRID);
            // Requests gcj02 coordinates, the system AMap maps use, so the fix can feed the route
            // query directly.
            clientOption.setCoorType("gcj02");
            mWLLocationManager.setWLLocationClientOption(clientOption);
            mWLLocationManager.setWLLocationListener(new WLLocationListener() {
                @Override
                public void onLocationFailed(int code, String msg) {
                    // Blocks later searches through the early return in searchRoute.
                    mIsLocationFiled = true;
                    Toast.makeText(WLRouteActivity.this, getString(R.string.request_address_failed), Toast.LENGTH_SHORT).show();
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceiveLocation(WLLocation loc) {
                    LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    mAmap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    // Centres the camera on the fix at zoom 16 until the route overlay later
                    // refits it.
                    mAmap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    mStartPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                    searchRoute();
                }
            });
        }
        mWLLocationManager.start();
    }

}
