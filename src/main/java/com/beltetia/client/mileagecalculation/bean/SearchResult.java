/*
 * Holds one driving-route search for a chosen RouteType: the strategy set at construction, a flag
 * telling whether the search has run, and the AMap DriveRouteResult once it arrives. RouteType
 * pairs each strategy with a numeric code and a string resource id for its display name.
 */
package com.beltetia.client.mileagecalculation.bean;

import com.amap.api.services.route.DriveRouteResult;
import com.lorvonix.app_crm.R;

public class SearchResult {

    /**
     * Starts false; only setSearched changes it, so callers decide when a search counts as done.
     */
    private boolean searched;
    private RouteType routeType;
    private DriveRouteResult driveRouteResult;

    public SearchResult(RouteType routeType) {
        this.routeType = routeType;
    }

    public boolean isSearched() {
        return searched;
    }

    public void setSearched(boolean searched) {
        this.searched = searched;
    }

    public DriveRouteResult getDriveRouteResult() {
        return driveRouteResult;
    }

    public void setDriveRouteResult(DriveRouteResult driveRouteResult) {
        this.driveRouteResult = driveRouteResult;
    }

    public RouteType getRouteType() {
        return routeType;
    }

    public void setRouteType(RouteType routeType) {
        this.routeType = routeType;
    }

    @Override
    public String toString() {
        // The searched flag is left out of this text.
        return "SearchResult{" +
                "mRouteType=" + routeType +
                ", mDriveRouteResult=" + driveRouteResult +
                '}';
    }

    /**
     * Codes are 0, 1, 2 and 4, so they are neither a continuous range nor the ordinal:
     * AVOID_CONGESTION has ordinal 3 but code 4.
     */
    public enum  RouteType{
        /**
         * 时间最短策略
         */
        TIME_PRIORITY(0, R.string.rt_time_priority),

        /**
         * 费用最短策略
         */
        SAVE_MONEY(1, R.string.rt_save_money),

        /**
         * 路程最短策略
         */
        SHORT_DISTANCE(2, R.string.rt_short_distance),

        /**
         * 躲避拥堵策略
         */
        AVOID_CONGESTION(4, R.string.rt_avoid_congestion);

        int mCode;
        int mNameResId;

        RouteType(int code, int nameResId) {
            this.mCode = code;
            this.mNameResId = nameResId;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * Returns a string resource id, not text; resolve it with getString before showing it.
         */
        public int getName() {
            return mNameResId;
        }
    }
}
