package com.lorvonix.lib.rn.config;

/**
 * Broadcast actions and extras between the RN patch sync and RNActivity.
 */
public final class RNConstants {
    public static final String PATCH_INIT_ACTION = "com.lorvonix.lib.rn.PATCH_INIT";
    public static final String PATCH_INIT_SUCCESS = "patch_init_success";
    public static final String PATCH_INIT_MESSAGE = "patch_init_message";
    public static final String NATIVE_ERROR_ACTION = "com.lorvonix.lib.rn.NATIVE_ERROR";

    private RNConstants() {
    }
}
