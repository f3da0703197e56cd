/*
 * Keeps the current location in a static field and persists the selected region id and the last
 * location time in preferences. setCachedLocation stores the location and, when its city name
 * matches a known region, calls saveSelectedRegion. That method stamps the region id and a time
 * onto the cached location and writes both preference keys together. getRegionAndTime prefers the
 * in-memory values and falls back to the stored ones.
 */
package location;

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

/**
 * 集中处理定位数据和地址选择器选择地区的数据
 * <p>
 * 此类中只返回真实保存中的数据
 */
public class LocationCache {
    public static final String KEY_LAST_LOCATION_CACHE_TIME = "last_location_cache_time";
    /**
     * Null, or coordinates of exactly 0,0, counts as having no location in hasLocation.
     */
    public static com.solnorix.model.AddressComponent cachedLocation;

    public static com.solnorix.model.AddressComponent getCachedLocation() {
        // A field set with 0,0 coordinates still yields null here.
        return hasLocation() ? cachedLocation : null;
    }

    /**
     * 获取当前定位的城市id和定位时间
     *
     * @return 城市id和定位时间，没有时返回null
     */
    @Nullable
    public static Pair<Long, Long> getRegionAndTime() {
        // The in-memory pair needs both a positive region id and a positive time. For example,
        // region 5 with time 0 falls through to the stored values.
        if (cachedLocation != null && cachedLocation.cityRegionId > 0) {

            if (cachedLocation.getLocationTime() > 0L) {
                return Pair.create(cachedLocation.cityRegionId, cachedLocation.getLocationTime());
            }
        }

        long userSelectedRegionId = getUserSelectedRegionId();
        long cachedTime = getLastLocationTime();
        // The fallback also needs both values positive, and getUserSelectedRegionId already maps
        // non-positive ids to -1.
        if (userSelectedRegionId > 0L && cachedTime > 0L) {
            return Pair.create(userSelectedRegionId, cachedTime);
        }

        return null;
    }

    public static long getUserSelectedRegionId() {
        long regionId = PreferenceUtil.open(AppContext.getContext()).getLong("USER_SELECTED_REGION");
        return regionId > 0 ? regionId : -1L;
    }

    public static long getLastLocationTime() {
        // Returned as stored, without the non-positive check applied to the region id.
        return PreferenceUtil.open(AppContext.getContext()).getLong(KEY_LAST_LOCATION_CACHE_TIME);
    }

    public static Region getUserSelectedRegion() {
        long regionId = PreferenceUtil.open(AppContext.getContext()).getLong("USER_SELECTED_REGION");
        // Reads the raw stored id and returns the nationwide region when RegionManager does not
        // know it.
        return RegionManager.isKnownId(regionId) ? RegionManager.getRegion(regionId) : RegionManager.createNationwideRegion();
    }

    public static boolean hasLocation() {
        // Only the exact point 0,0 counts as missing, so a point with zero latitude and nonzero
        // longitude still counts.
        return cachedLocation != null && (cachedLocation.getLongitude() != 0 || cachedLocation.getLatitude() != 0);
    }

    /**
     * 获取保留12位小数位的地图缓存
     *
     * @return 缓存的定位，没有时返回null
     */
    public static com.solnorix.model.AddressComponent getRoundedLocation() {
        if (hasLocation()) {
            // The exact binary value of the double is rounded half up to 12 decimals, then
            // converted back to double.
            BigDecimal bLon = new BigDecimal(cachedLocation.getLongitude());
            double roundedLongitude = bLon.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal bLat = new BigDecimal(cachedLocation.getLatitude());
            double roundedLatitude = bLat.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The shared cached object is changed in place, so later readers of cachedLocation see
            // the rounded values.
            cachedLocation.setLatitude(roundedLatitude);
            cachedLocation.setLongitude(roundedLongitude);
            return cachedLocation;
        } else {
            return null;
        }
    }

    /**
     * 缓存经纬度和城市信息。
     */
    public static void setCachedLocation(com.solnorix.model.AddressComponent cachedLocation) {
        // The field is assigned before the null check, so passing null clears the in-memory cache
        // and leaves preferences untouched.
        LocationCache.cachedLocation = cachedLocation;
        if (cachedLocation == null) {
            return;
        }
        LocationStoreUtil.storeUserLocation(cachedLocation);
        // The region is saved only for a non-blank city that findRegionByName matches, otherwise
        // the previously stored region id stays.
        if (StringUtil.isNotBlank(LocationCache.cachedLocation.getCity())) {
            Region region = RegionManager.findRegionByName(LocationCache.cachedLocation.getCity());
            if (region != null) {
                saveSelectedRegion(region);
            }
        }
    }

    /**
     * regionToBeSaved must not be null because its id is read unconditionally.
     */
    public static void saveSelectedRegion(Region regionToBeSaved) {
        if (cachedLocation != null) {
            cachedLocation.cityRegionId = regionToBeSaved.getId();
            // An existing location time is kept, and the current time is used only when none is
            // set.
            if (cachedLocation.getLocationTime() <= 0L) {
                cachedLocation.setLocationTime(System.currentTimeMillis());
            }
        }
        PreferenceUtil.PreferencesAction preferencesAction = PreferenceUtil.open(AppContext.getContext());
        // The stored time is the location's time, or the current time when no location is cached.
        if (cachedLocation != null) {
            preferencesAction.putLong(KEY_LAST_LOCATION_CACHE_TIME, cachedLocation.getLocationTime());
        } else {
            preferencesAction.putLong(KEY_LAST_LOCATION_CACHE_TIME, System.currentTimeMillis());
        }

        // One flush writes both the time and the region id put through the same action.
        preferencesAction
                .putLong("USER_SELECTED_REGION", regionToBeSaved.getId())
                .flush();
    }
}
