package com.lorvonix.lib.location.provider;

/** Whether a permission is held, without asking the user. */
public interface PermissionCheckerProvider {
    boolean checkPermission(String permission);
}
