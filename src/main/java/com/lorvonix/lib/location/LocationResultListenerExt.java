/*
 * Holds the state of one location request: the caller's listener, the listener actually registered
 * on the client, the client, options, scene, a finished flag and whether the request joined a
 * main-thread batch. Dispatch code calls finish() and isFinished() so that each request is
 * answered at most once, and the timeout path calls stopForTimeout() to detach and stop the
 * client.
 */
package com.lorvonix.lib.location;

import com.lorvonix.lib.location.service.ILocationClient;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.OnLocationResultListener;

public class LocationResultListenerExt {

    public OnLocationResultListener originalLocationResultListener; //原始回调
    public OnLocationResultListener actionLocationResultListener; //真正定位时的回调
    public String scene;
    /**
     * Holds the finished flag behind finish() and isFinished(); a new request always starts with
     * its own instance.
     */
    public Process process;
    /**
     * Set only for requests issued on the main thread, which are dispatched through their
     * options-keyed batch instead of individually.
     */
    public boolean isMainThreadRequest;
    /**
     * Left null until a client is assigned; stopForTimeout does nothing while it is null.
     */
    public ILocationClient locationClient;

    public LocationOptions options;

    public LocationResultListenerExt(OnLocationResultListener originalLocationResultListener, LocationOptions options, String scene) {
        this.process = new Process();
        this.originalLocationResultListener = originalLocationResultListener;
        this.options = options;
        this.scene = scene;
    }

    public LocationOptions getOptions() {
        return options;
    }

    public OnLocationResultListener getOriginalLocationResultListener() {
        return originalLocationResultListener;
    }

    public String getScene() {
        return scene;
    }

    /**
     * Finishing is one-way here; nothing shown resets it.
     */
    public void finish() {
        process.finish();
    }

    public boolean isFinished() {
        return process.isFinished();
    }

    public boolean isMainThreadRequest() {
        return isMainThreadRequest;
    }

    public void setMainThreadRequest(boolean mainThreadRequest) {
        isMainThreadRequest = mainThreadRequest;
    }

    public void setLocationClient(ILocationClient locationClient) {
        this.locationClient = locationClient;
    }

    /**
     * Unregisters the action listener first, when one was set, so a result arriving during stop()
     * is not delivered, then stops the client.
     */
    public void stopForTimeout() {
        if (locationClient != null) {
            if (actionLocationResultListener != null) {
                locationClient.unregisterLocationListener(actionLocationResultListener);
            }
            locationClient.stop();
        }
    }

    public void setActionLocationResultListener(OnLocationResultListener actionLocationResultListener) {
        this.actionLocationResultListener = actionLocationResultListener;
    }
}
