/*
 * Tells whether a reverse-geocode or forward-geocode search succeeded by handing both to
 * ResultChecker, so the code and address rules live in one place.
 */
package com.beltetia.client.helper;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Whether a geocode or reverse-geocode search succeeded with an address.
 */
public final class MapSearchHelper {

    private MapSearchHelper() {
    }

    public static boolean isSearchSucceeded(RegeocodeResult result, int rCode) {
        return ResultChecker.isSuccess(result, rCode);
    }

    /**
     * A forward search that returns code 1000 but an empty address list counts as a failure.
     */
    public static boolean isSearchSucceeded(GeocodeResult result, int rCode) {
        return ResultChecker.isSuccess(result, rCode);
    }
}
