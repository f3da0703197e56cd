/*
 * Gives JavaScript a single entry point, method on the "rnbridge" module, which hands the whole
 * request map and its Promise to the shared ReactModuleAdapter for parsing, routing and answering.
 */
package com.lorvonix.app_crm.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class RNBridgeModule extends ReactContextBaseJavaModule {
    public RNBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "rnbridge";
    }

    @ReactMethod
    public void method(ReadableMap data, final Promise promise) {
        ReactModuleAdapter.getInstance().adapt(data, promise);
    }
}
