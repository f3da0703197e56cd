/*
 * Wraps a location callback so that each result is logged with its scene, client name, success
 * flag, error code and the time elapsed since this listener was created. Subclasses call super
 * first and then handle the result themselves.
 */
package com.lorvonix.lib.location;

import android.os.SystemClock;

import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.OnLocationResultListener;

public class LocationResultLogListener implements OnLocationResultListener {
    public String mClientName;
    public long mStartTime;
    public String mScene;

    public LocationResultLogListener(String clientName, String scene) {
        this.mClientName = clientName;
        // elapsedRealtime is monotonic, so the measured duration is unaffected by changes to the
        // wall clock.
        this.mStartTime = SystemClock.elapsedRealtime();
        this.mScene = scene;
    }

    @Override
    public void onGetLocationResult(LocationInfo locationInfo) {
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        // A null result is logged as a failure in the success flag.
        LogHelper.logLbsResult(mScene, duration, mClientName, locationInfo == null ? false : locationInfo.isSuccess(), locationInfo == null ? 0 : locationInfo.getErrorCode());
    }
}
