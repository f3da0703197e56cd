/*
 * Keeps the employee's work region and address in preferences through PreferenceUtil, under keys
 * made of a prefix plus a part name, such as employee_region_city. getInstance returns the one
 * shared instance. saveRegion only writes the region, and saveAddress writes the address parts and
 * then notifies listeners. isEnabled, isSameCity and getFallbackAddress read the region, while
 * getCachedAddress reads the address. clear blanks both sets and notifies nobody.
 */
package com.beltetia.client.employeeLocation;

import android.text.TextUtils;

import com.beltetia.client.util.PreferenceUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The city the employee works in: a region (province, city, area) and an address, kept in the client's preferences.
 * The address is either located (auto) or confirmed by the employee; listeners hear each saved address's city.
 */
public final class EmployeeLocationManager {

    public interface EmployeeLocationListener {
        void onCityChanged(String city);
    }

    private static final String REGION = "employee_region_";
    private static final String ADDRESS = "employee_address_";

    private static final EmployeeLocationManager INSTANCE = new EmployeeLocationManager();

    /**
     * A copy-on-write list, so a listener may add or remove listeners inside onCityChanged without
     * breaking the loop in saveAddress; that loop walks the list as it stood when the loop began.
     */
    private final List<EmployeeLocationListener> listeners = new CopyOnWriteArrayList<>();

    private EmployeeLocationManager() {
    }

    public static EmployeeLocationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(EmployeeLocationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EmployeeLocationListener listener) {
        listeners.remove(listener);
    }

    /** Whether the employee has a saved region. */
    public boolean isEnabled() {
        return !TextUtils.isEmpty(PreferenceUtil.getString(REGION + "city", ""));
    }

    /** The city of the saved address, "" when none. */
    public String getCachedAddress() {
        return PreferenceUtil.getString(ADDRESS + "city", "");
    }

    /** The city of the saved region, "" when none. */
    public String getFallbackAddress() {
        return PreferenceUtil.getString(REGION + "city", "");
    }

    /**
     * Compares against the saved region, not the address, and both parts must match;
     * TextUtils.equals treats null and "" as different.
     */
    public boolean isSameCity(String province, String city) {
        return TextUtils.equals(province, PreferenceUtil.getString(REGION + "province", ""))
                && TextUtils.equals(city, PreferenceUtil.getString(REGION + "city", ""));
    }

    public void saveRegion(String province, String city, String area) {
        PreferenceUtil.putString(REGION + "province", province);
        PreferenceUtil.putString(REGION + "city", city);
        PreferenceUtil.putString(REGION + "area", area);
    }

    public void saveAddress(String province, String city, String area, String formattedAddress,
                            double latitude, double longitude, boolean auto) {
        PreferenceUtil.putString(ADDRESS + "province", province);
        PreferenceUtil.putString(ADDRESS + "city", city);
        PreferenceUtil.putString(ADDRESS + "area", area);
        PreferenceUtil.putString(ADDRESS + "formatted", formattedAddress);
        // Coordinates are stored as text, so 31.25 becomes "31.25", and a reader must parse them
        // back.
        PreferenceUtil.putString(ADDRESS + "latitude", String.valueOf(latitude));
        PreferenceUtil.putString(ADDRESS + "longitude", String.valueOf(longitude));
        PreferenceUtil.putBoolean(ADDRESS + "auto", auto);
        // Listeners hear the city on every save, even when it equals the one saved before.
        for (EmployeeLocationListener listener : listeners) {
            listener.onCityChanged(city);
        }
    }

    /**
     * Writes empty values instead of removing keys, so afterwards isEnabled is false and both city
     * getters return ""; listeners are not told.
     */
    public void clear() {
        for (String key : new String[]{"province", "city", "area"}) {
            PreferenceUtil.putString(REGION + key, "");
        }
        for (String key : new String[]{"province", "city", "area", "formatted", "latitude", "longitude"}) {
            PreferenceUtil.putString(ADDRESS + key, "");
        }
        PreferenceUtil.putBoolean(ADDRESS + "auto", false);
    }
}
