/*
 * Caches the user, city and county ids in static fields backed by the default preferences. Each
 * getter returns the cached value when it is positive and otherwise reads the stored one. Each
 * setter updates both the cache and storage, flushing at once.
 */
package auth;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

public class UserIdentity {
    public static final String TAG = "AuthenticationHolder";
    public static final String USER_ID_KEY = "userId";
    public static long userId;
    private static final String USER_CITY_ID_KEY = "user_city_id";
    public static long cityId;
    private static final String USER_COUNTY_ID_KEY = "user_county_id";
    public static long countyId;

    public static long getUserId() {
        if (userId > 0) {
            return userId;
        }

        // The stored value does not refill the cache, so every call made while the cache is not
        // positive reads storage again; setting 0 or a negative id stores that value and makes the
        // getter fall back to it.
        return PreferenceUtil.open(AppContext.getContext()).getLong(USER_ID_KEY);
    }

    public static void setUserId(long id) {
        userId = id;
        PreferenceUtil.open(AppContext.getContext()).putLong(USER_ID_KEY, id).flush();
    }

    public static long getCityId() {
        if (cityId > 0) {
            return cityId;
        }

        return PreferenceUtil.open(AppContext.getContext()).getLong(USER_CITY_ID_KEY);
    }

    public static void setCityId(long cityId) {
        UserIdentity.cityId = cityId;
        PreferenceUtil.open(AppContext.getContext()).putLong(USER_CITY_ID_KEY, cityId).flush();
    }

    public static long getCountyId() {
        if (countyId > 0) {
            return countyId;
        }

        return PreferenceUtil.open(AppContext.getContext()).getLong(USER_COUNTY_ID_KEY);
    }

    public static void setCountyId(long countyId) {
        UserIdentity.countyId = countyId;
        PreferenceUtil.open(AppContext.getContext()).putLong(USER_COUNTY_ID_KEY, countyId).flush();
    }
}
