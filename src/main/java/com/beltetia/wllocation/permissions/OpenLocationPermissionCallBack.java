package com.beltetia.wllocation.permissions;

/**
 * Told by LocationPermissionsHelper whether location could be turned on for the app.
 */
public interface OpenLocationPermissionCallBack {

    void openPermissionSucceed();

    void openPermissionFailed();
}
