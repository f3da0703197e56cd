/*
 * Holds the latest device location in a static field and persists the chosen city region and its
 * time to preferences, so the region outlives the in-memory location. cacheLocation stores a
 * location and, when its city name maps to a known region, calls cacheRegion. cacheRegion stamps
 * the region id and a time on the cached location and writes both values to preferences. Readers
 * prefer the in-memory location and fall back to the stored values.
 */
package app.location;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.solnorix.model.AddressComponent;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LocationStoreUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.io.PreferenceUtil;

import java.math.BigDecimal;

public class LocationCache {
    public static final String KEY_LAST_LOCATION_TIME = "last_location_cache_time";

    /**
     * Shared mutable state. getRoundedLocation changes its coordinates in place, and a location
     * whose latitude and longitude are both zero counts as absent.
     */
    public static AddressComponent _cachedLocation;

    /**
     * 若当前缓存的定位结果为有效定位则返回，否则返回 null
     */
    public static AddressComponent getValidLocation() {
        return hasLocation() ? _cachedLocation : null;
    }

    public static long getLocationTime() {
        return PreferenceUtil
                .open(AppContext.getContext())
                .getLong(KEY_LAST_LOCATION_TIME);
    }

    @Nullable
    public static Pair<Long, Long> getCachedRegionAndTime() {
        AddressComponent cachedLocation = _cachedLocation;
        // The in-memory pair is used only when both the region id and the time are positive.
        // Otherwise the stored pair is tried, and null is returned if either stored value is not
        // positive.
        if (cachedLocation != null
                && cachedLocation.cityRegionId > 0L
                && cachedLocation.getLocationTime() > 0L) {
            return Pair.create(cachedLocation.cityRegionId, cachedLocation.getLocationTime());
        }
        long regionId = getUserSelectedRegionId();
        long locationTime = getLocationTime();
        if (regionId > 0L && locationTime > 0L) {
            return Pair.create(regionId, locationTime);
        }
        return null;
    }

    public static long getUserSelectedRegionId() {
        final String KEY = "USER_SELECTED_REGION";
        long regionId = PreferenceUtil
                .open(AppContext.getContext())
                .getLong(KEY);
        // Any non-positive stored id, including zero, is returned as -1.
        if (regionId <= 0L) {
            regionId = -1L;
        }
        return regionId;
    }

    /**
     * 保留小数点12位
     */
    public static AddressComponent getRoundedLocation() {
        if (hasLocation()) {
            // Rounds half up to 12 decimal places via BigDecimal and writes the result back into
            // the shared cached object, so every holder of that object sees the rounded values.
            double bigLongitude = new BigDecimal(_cachedLocation.getLongitude())
                    .setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
            double bigLatitude = new BigDecimal(_cachedLocation.getLatitude())
                    .setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
            _cachedLocation.setLatitude(bigLatitude);
            _cachedLocation.setLongitude(bigLongitude);
            return _cachedLocation;
        } else {
            return null;
        }
    }

    public static Region getSelectedRegion() {
        long cityRegionId = PreferenceUtil.open(AppContext.getContext()).getLong("USER_SELECTED_REGION");
        // Reads the same preference key as getUserSelectedRegionId but checks the raw value
        // without normalizing it. An invalid id falls back to the default region.
        return RegionManager.isValidRegion(cityRegionId) ? RegionManager.getRegion(cityRegionId) : RegionManager.getDefaultRegion();
    }

    public static boolean hasLocation() {
        return _cachedLocation != null &&
                (_cachedLocation.getLongitude() != 0 || _cachedLocation.getLatitude() != 0);
    }

    public static void cacheLocation(AddressComponent location) {
        // A null location clears the cache but leaves the stored region and time untouched.
        _cachedLocation = location;
        if (location == null) {
            return;
        }
        LocationStoreUtil.storeUserLocation(location);
        if (StringUtil.isNotBlank(_cachedLocation.getCity())) {
            Region region = RegionManager.getRegionByCityName(_cachedLocation.getCity());
            if (region != null) {
                cacheRegion(region);
            }
        }
    }

    public static void cacheRegion(Region region) {
        if (_cachedLocation != null) {
            _cachedLocation.cityRegionId = region.getId();
            // An existing positive location time is kept, so caching a region again does not move
            // the timestamp.
            if (_cachedLocation.getLocationTime() <= 0) {
                _cachedLocation.setLocationTime(System.currentTimeMillis());
            }
        }
        PreferenceUtil.PreferencesAction spf = PreferenceUtil.open(AppContext.getContext());
        if (_cachedLocation != null) {
            spf.putLong(KEY_LAST_LOCATION_TIME, _cachedLocation.getLocationTime());
        } else {
            spf.putLong(KEY_LAST_LOCATION_TIME, System.currentTimeMillis());
        }
        spf.putLong("USER_SELECTED_REGION", region.getId())
                .flush();
    }

}
