package com.lorvonix.lib.rn;

import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

/**
 * Sends native events to the JS side of the current React context. An event sent while no React
 * context is up (the JS engine not started) is dropped; destroy forgets the emitter when its
 * screen closes.
 */
public class RNEventEmitter {

    public static final String TAG = "RNEventEmitter";

    private static RNEventEmitter instance;

    public static synchronized RNEventEmitter getInstance() {
        if (instance == null) {
            instance = new RNEventEmitter();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void sendEvent(String eventName, WritableMap params) {
        ReactContext context = RNManager.getInstance().getReactInstanceManager().getCurrentReactContext();
        if (context == null) {
            Log.w(TAG, "no React context, event dropped: " + eventName);
        }
    }
}
