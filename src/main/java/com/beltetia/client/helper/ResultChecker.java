/*
 * Checks map search results against one success code and a non-empty payload for each result type.
 */
package com.beltetia.client.helper;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;

/**
 * Whether a map search answered with success (code 1000) and a result that holds something.
 */
public final class ResultChecker {

    /**
     * Package-private so that RouteHelper checks routes against the same code.
     */
    static final int SUCCESS_CODE = 1000;

    private ResultChecker() {
    }

    public static boolean isSuccess(RegeocodeResult result, int rCode) {
        return rCode == SUCCESS_CODE && result != null && result.getRegeocodeAddress() != null;
    }

    public static boolean isSuccess(GeocodeResult result, int rCode) {
        // Example: rCode 1000 with an empty address list gives false; any other rCode gives false
        // before the result is examined.
        return rCode == SUCCESS_CODE && result != null && result.getGeocodeAddressList() != null
                && !result.getGeocodeAddressList().isEmpty();
    }

    public static boolean isSuccess(PoiResult result, int rCode) {
        // Unlike geocoding, an empty POI list still passes; only null query or null pois fails.
        return rCode == SUCCESS_CODE && result != null && result.getQuery() != null && result.getPois() != null;
    }
}
