/*
 * Caches the user, city and county ids in static fields backed by preferences opened through
 * PreferenceUtil. Each setter updates its field and writes the preference. Each getter returns the
 * field when it is positive and otherwise reads storage, without copying the value back into the
 * field.
 */
package app.auth;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

public class UserContext {
    public static final String TAG = "AuthenticationHolder";
    public static final String KEY_USER_ID = "userId";

    public static long userId;
    public static long cityId;
    public static long countyId;

    public static long getCityId() {
        // For example, with cityId still 0 after a restart, the value is read from user_city_id on
        // every call until setCityId runs.
        return cityId > 0 ? cityId : PreferenceUtil.open(AppContext.getContext()).getLong("user_city_id");
    }

    public static long getCountyId() {
        return countyId > 0 ? countyId : PreferenceUtil.open(AppContext.getContext()).getLong("user_county_id");
    }

    public static long getUserId() {
        return userId > 0 ? userId : PreferenceUtil.open(AppContext.getContext()).getLong(KEY_USER_ID);
    }

    public static void setCityId(long cId) {
        cityId = cId;
        PreferenceUtil.open(AppContext.getContext())
                .putLong("user_city_id", cId)
                .flush();
    }

    public static void setCountyId(long cId) {
        countyId = cId;
        PreferenceUtil.open(AppContext.getContext())
                .putLong("user_county_id", cId)
                .flush();
    }

    public static void setUserId(long uId) {
        userId = uId;
        PreferenceUtil.open(AppContext.getContext())
                .putLong(KEY_USER_ID, uId)
                .flush();
    }
}
