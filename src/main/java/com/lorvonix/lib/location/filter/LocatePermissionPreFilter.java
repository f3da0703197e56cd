/*
 * Pre-filter that stops a request when the permission checker reports neither fine nor coarse
 * location permission. It reads the checker from LocationConfigManager on every call, so a checker
 * set later takes effect. With no checker configured, every request goes through.
 */
package com.lorvonix.lib.location.filter;

import android.Manifest;

import com.lorvonix.lib.location.LocationConfigManager;
import com.lorvonix.lib.location.provider.PermissionCheckerProvider;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.OnLocationResultListener;

/** Fails at once, with code 12, when the app holds neither location permission. */
public class LocatePermissionPreFilter implements LocatePreFilter {
    public static final int ERROR_NO_PERMISSION = 12;

    @Override
    public boolean filter(String scene, LocationOptions options, OnLocationResultListener listener) {
        PermissionCheckerProvider checker = LocationConfigManager.get().getPermissionCheckerProvider();
        // Holding either permission is enough, and a null checker counts as allowed, so the
        // request continues.
        if (checker == null || checker.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || checker.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return false;
        }
        if (listener != null) {
            LocationInfo info = new LocationInfo();
            info.setIsSuccess(false);
            info.setErrorCode(ERROR_NO_PERMISSION);
            info.setErrorMessage("No permission");
            listener.onGetLocationResult(info);
        }
        // Returns true even when the listener is null, so the request is dropped without any
        // callback.
        return true;
    }

    @Override
    public String name() {
        return "permission";
    }
}
