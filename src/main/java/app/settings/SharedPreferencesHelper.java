/*
 * Static helpers for saved settings. putBoolean, putProductVersion and the methods ending in 3
 * open the private file named by PREFS_NAME through a Context. The product type, search type and
 * step methods go through CrmApplication.getPreferences() instead. Every write ends in commit(),
 * so it finishes on the calling thread before returning.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorvonix.app_crm.CrmApplication;

@SuppressLint("ApplySharedPref")
public final class SharedPreferencesHelper {
    public static final String LOG_TAG = "SharedPreferencesUtil";
    public static final String PREFS_NAME = "SharedPreferences";

    /**
     * Throws so the helper cannot be instantiated.
     */
    public SharedPreferencesHelper() {
        throw new AssertionError("Don't instance! ");
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sharedPref = CrmApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Stores the version as an int under PRODUCT_VERSION_KEY, in the PREFS_NAME file opened from
     * the given context.
     */
    public static void putProductVersion(Context context, int value) {
        String key = Constants.PRODUCT_VERSION_KEY;
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    public static void putLong3(String key, long value) {
        CrmApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void putString3(String key, String value) {
        CrmApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Reads come from the same PREFS_NAME file that the put methods above write to.
     */
    public static boolean getBoolean3(String key, boolean defaultValue) {
        return CrmApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static String getString3(String key, String defaultValue) {
        return CrmApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    public static void setProductType(String productType) {
        SharedPreferences.Editor editor = CrmApplication.getPreferences().edit();
        editor.putString(Constants.PRODUCT_TYPE_KEY, productType);
        editor.commit();
    }

    public static String getProductType() {
        // When nothing was saved, returns the key text itself, ProductType, as the value.
        return CrmApplication.getPreferences().getString(Constants.PRODUCT_TYPE_KEY, Constants.PRODUCT_TYPE_KEY);
    }

    public static void setSearchType(String productType) {
        SharedPreferences.Editor editor = CrmApplication.getPreferences().edit();
        editor.putString(Constants.SEARCH_TYPE_KEY, productType);
        editor.commit();
    }

    public static String getSearchType() {
        // Falls back to VehicleUser when no search type has been stored.
        return CrmApplication.getPreferences().getString(Constants.SEARCH_TYPE_KEY, Constants.VEHICLE_USER_KEY);
    }

    public static void setStep(int productType) {
        SharedPreferences.Editor editor = CrmApplication.getPreferences().edit();
        editor.putInt(Constants.STEP_KEY, productType);
        editor.commit();
    }

    public static int getStep() {
        // Falls back to DEFAULT_VALUE, which is 0, when no step was stored.
        return CrmApplication.getPreferences().getInt(Constants.STEP_KEY, Constants.DEFAULT_VALUE);
    }
}
