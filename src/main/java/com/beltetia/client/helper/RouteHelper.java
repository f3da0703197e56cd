package com.beltetia.client.helper;

import com.amap.api.services.route.DriveRouteResult;

/**
 * Whether a driving route search succeeded with at least one path.
 */
public final class RouteHelper {

    private RouteHelper() {
    }

    public static boolean isValidRoute(DriveRouteResult result, int rCode) {
        return rCode == ResultChecker.SUCCESS_CODE && result != null && result.getPaths() != null
                && !result.getPaths().isEmpty();
    }
}
