package com.fentadex.logisitcs.websdk.handler;

import com.lorvonix.lib.web.framework.Supplier;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's profile for the bridge's "user" group, one for the whole app. The app sets
 * the real supplier after sign-in (NetworkManager.supplyJsBridge); until then it is empty.
 */
public class UserProfileSupplier implements Supplier<Map<String, Object>> {

    private static final UserProfileSupplier INSTANCE = new UserProfileSupplier();

    private volatile Supplier<Map<String, Object>> supplier;

    public static UserProfileSupplier getInstance() {
        return INSTANCE;
    }

    public void setSupplier(Supplier<Map<String, Object>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public Map<String, Object> get() {
        Supplier<Map<String, Object>> s = supplier;
        Map<String, Object> profile = s == null ? null : s.get();
        return profile == null ? new HashMap<String, Object>() : profile;
    }
}
