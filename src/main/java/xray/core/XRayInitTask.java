/*
 * Startup task that runs the full XRay initialization through XRayManager.initXRay.
 */
package xray.core;

import com.lorvonix.lib.init.InitTask;

import app.util.XRayManager;

public class XRayInitTask implements InitTask {
    public static final String TAG = "XRayInitTask";

    @Override
    public void init() {
        XRayManager.initXRay();
    }
}
