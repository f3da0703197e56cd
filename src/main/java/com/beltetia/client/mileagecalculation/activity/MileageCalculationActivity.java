/*
 * Computes driving routes between two regions the user picks in GeneralRegionView. The list has
 * one row per route type. Each region change starts one asynchronous drive search per row, and
 * each callback updates only its own row. Tapping a row that holds a valid result opens
 * MileageCalculationMapActivity with that result. Picking the same region for both ends clears
 * every row instead of searching.
 */
package com.beltetia.client.mileagecalculation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.solnorix.map.utils.WLLocationUtils;
import com.solnorix.region.model.Region;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.helper.RouteHelper;
import com.beltetia.client.mileagecalculation.bean.SearchResult;
import com.beltetia.client.view.GeneralRegionView;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;

import routeadapter.RouteAdapter;

public class MileageCalculationActivity extends AdminBaseActivity {
    private GeneralRegionView regionView;
    private ListView routeTypeList;
    /**
     * Always two rows, TIME_PRIORITY then SAVE_MONEY. The adapter and the search callbacks share
     * these objects, so changing a SearchResult and notifying the adapter redraws its row.
     */
    private ArrayList<SearchResult> searchResults;
    private RouteAdapter routeAdapter;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MileageCalculationActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupView() {
        super.setupView();
        mTitleBarWidget.setRightBtnVisibility(View.GONE);
        regionView = (GeneralRegionView) findViewById(R.id.city_select);

        regionView.setFromBarringProvince(true);
        regionView.setToBarringProvince(true);
        regionView.setFromCityHint(getString(R.string.please_select_departure));
        regionView.setToCityHint(getString(R.string.please_select_destination));

        routeTypeList = (ListView) findViewById(R.id.routeTypeListView);
        searchResults = new ArrayList<>();
        searchResults.add(new SearchResult(SearchResult.RouteType.TIME_PRIORITY));
        searchResults.add(new SearchResult(SearchResult.RouteType.SAVE_MONEY));
        routeAdapter = new RouteAdapter(this, searchResults);
        routeTypeList.setAdapter(routeAdapter);
        routeTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows still searching, failed, or cleared have a null result, so tapping them
                // does nothing.
                DriveRouteResult driveRouteResult = searchResults.get(position).getDriveRouteResult();
                if (driveRouteResult != null) {
                    MileageCalculationMapActivity.startActivity(MileageCalculationActivity.this, driveRouteResult);
                }
            }
        });
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        regionView.setRegionChangeListener(new GeneralRegionView.OnRegionChangeListener() {
            @Override
            public void regionChange(Region fromProvince, Region toProvince) {
                // Nothing happens until both ends are chosen. Equal region ids show a toast and
                // wipe earlier results rather than searching.
                if (fromProvince == null || toProvince == null) {
                    return;
                }
                if (fromProvince.getId() != toProvince.getId()) {
                    searchRoute(fromProvince, toProvince);
                } else {
                    showToast(getString(R.string.same_place));
                    clearRouteResults();
                }
            }
        });
    }

    /**
     * Marks every row as not searched and drops its route, so results for an earlier pair of
     * regions do not stay on screen.
     */
    private void clearRouteResults() {
        for (int i = 0; i < searchResults.size(); i++) {
            searchResults.get(i).setSearched(false);
            searchResults.get(i).setDriveRouteResult((DriveRouteResult) null);
        }
        routeAdapter.notifyDataSetChanged();
    }

    private void searchRoute(Region fromLocation, Region toLocation) {
        if (fromLocation == null || toLocation == null) {
            return;
        }
        // Region coordinates are treated as degrees times one million; for example, a latitude of
        // 39904200 becomes 39.9042.
        final LatLonPoint startPoint = new LatLonPoint(fromLocation.getLat() / 1E6, fromLocation.getLng() / 1E6);
        final LatLonPoint endPoint = new LatLonPoint(toLocation.getLat() / 1E6, toLocation.getLng() / 1E6);
        for (int i = 0; i < searchResults.size(); i++) {
            // Each callback captures its own row through this final local, because the loop index
            // keeps moving.
            final SearchResult searchResult = searchResults.get(i);
            // Before each request, the row is marked as searching and its old route is dropped,
            // and the list redraws at once.
            searchResult.setSearched(true);
            searchResult.setDriveRouteResult((DriveRouteResult) null);
            routeAdapter.notifyDataSetChanged();
            // The row's route type code is the drive mode of its request. The two requests run at
            // the same time and can finish in either order.
            WLLocationUtils.calculateDriveRouteAsyn(this, startPoint, endPoint, searchResult.getRouteType().getCode(), new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    // The listener interface requires these callbacks. This code sends only drive
                    // searches, so they just log.
                    LogUtil.log("onRideRouteSearched");
                }

                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                    LogUtil.log("onBusRouteSearched");
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    // The searching flag is cleared whatever the outcome. The route is kept only
                    // when RouteHelper.isValidRoute accepts it with the returned code; otherwise
                    // the row keeps a null result.
                    searchResult.setSearched(false);
                    if (RouteHelper.isValidRoute(driveRouteResult, i)) {
                        searchResult.setDriveRouteResult(driveRouteResult);
                    }
                    routeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                    LogUtil.log("onWalkRouteSearched");
                }
            });
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.mileage_calculation_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.mileage_calculates;
    }

}
