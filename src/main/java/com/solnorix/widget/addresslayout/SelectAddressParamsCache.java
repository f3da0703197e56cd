/*
 * Stores the address picker's last result as a JSON string in its own preference file, through a
 * single eager instance.
 */
package com.solnorix.widget.addresslayout;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

/**
 * Keeps the address picker's last result (SelectAddressParams as JSON) in the preferences.
 */
public final class SelectAddressParamsCache {

    private static final String PREFS_NAME = "select_address_params";
    private static final String KEY_LAST = "last_params";
    /**
     * The instance is created when the class loads; the private constructor keeps it the only one.
     */
    private static final SelectAddressParamsCache INSTANCE = new SelectAddressParamsCache();

    private SelectAddressParamsCache() {
    }

    public static SelectAddressParamsCache getInstance() {
        return INSTANCE;
    }

    public void save(String json) {
        // Each save overwrites the previous value under the same key.
        PreferenceUtil.open(AppContext.getContext(), PREFS_NAME).putString(KEY_LAST, json);
    }
}
