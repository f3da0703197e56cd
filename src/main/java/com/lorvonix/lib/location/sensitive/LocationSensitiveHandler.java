/*
 * Static helper that downgrades a LocationInfo in place to city-level data.
 */
package com.lorvonix.lib.location.sensitive;

import com.lorvonix.lib.location.provider.LocationSensitiveInfoProvider;
import com.lorvonix.lib.location.service.LocationInfo;

/** Strips street-level detail from a fix when the provider does not allow it. */
public final class LocationSensitiveHandler {
    private LocationSensitiveHandler() {
    }

    public static void handler(LocationInfo info, LocationSensitiveInfoProvider provider) {
        // Does nothing for a null info or a null provider, so a missing provider keeps full
        // detail.
        if (info == null || provider == null || provider.allowDetail()) {
            return;
        }
        info.setStreet(null);
        info.setStreetNumber(null);
        info.setPoiName(null);
        // Null parts become empty strings; for example, province "P", city null and district "D"
        // give address "PD", and all three null give "".
        String city = info.getCity() == null ? "" : info.getCity();
        String district = info.getDistrict() == null ? "" : info.getDistrict();
        info.setAddress((info.getProvince() == null ? "" : info.getProvince()) + city + district);
    }
}
