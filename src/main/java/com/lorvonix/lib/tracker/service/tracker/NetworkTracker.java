/*
 * Records one network request as a "network" event, putting path, HTTP code, success flag, error
 * text and elapsed time into the parameters in that order; the caller must still call track to
 * send it.
 */
package com.lorvonix.lib.tracker.service.tracker;

import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

/** A network request's outcome: path, HTTP code, success, error and time taken. */
public class NetworkTracker extends BaseTracker<NetworkTracker> {
    private NetworkTracker(TrackerModuleInfo module) {
        super(module);
        eventType = "network";
    }

    public static BaseTracker create(TrackerModuleInfo module, String path, int code, boolean success, String error, long time) {
        NetworkTracker t = new NetworkTracker(module);
        t.param("path", path).param("http_code", code).param("success", success).param("error", error).param("time", time);
        return t;
    }
}
