package com.solnorix.login;

import java.util.HashMap;
import java.util.Map;

/**
 * How a login was started: by the user or automatically from stored credentials, and with which
 * kind of credential.
 */
public enum LoginMode {
    MANUAL_ACCOUNT(false),
    MANUAL_PHONE(false),
    AUTO_ACCOUNT(true),
    AUTO_PHONE(true),
    AUTO_AUTH_CODE(true);

    private final boolean auto;

    LoginMode(boolean auto) {
        this.auto = auto;
    }

    /** The login request's fields that tell the server how the login was started. */
    public static Map<String, Object> getLoginModeRequestParams(LoginMode mode) {
        Map<String, Object> params = new HashMap<>(2);
        if (mode != null) {
            params.put("loginMode", mode.name());
            params.put("isAutoLogin", mode.auto ? 1 : 0);
        }
        return params;
    }
}
