/*
 * Goes through MainActionHolder's current action rather than the main action that the modem
 * actions use. It flattens the Bundle that getDeviceInfo returns into a HashMap, and leaves value
 * untouched on both failure paths.
 */
package app.action;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import deviceservice.DeviceService;
import service.MainActionHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the device information of the device service; the value is a Map of its entries. Without
 * a bound service it throws CallServiceException.
 */
public class DeviceInfoMapAction extends ValueHolder {
    public static final String TAG = "DeviceInfoMapAction";

    @Override
    public void execute(String params) throws CallServiceException {
        DeviceService service = MainActionHolder.getCurrentAction().getService();
        if (service == null) {
            Log.e(TAG, "device service not bound");
            throw new CallServiceException();
        }
        Bundle info;
        try {
            info = service.getDeviceInfo();
        } catch (RemoteException e) {
            Log.e(TAG, "device info with remote exception", e);
            throw new CallServiceException();
        }
        Map<String, Object> map = new HashMap<>();
        // A null Bundle yields an empty map rather than an error, so a key lookup on the result
        // gives null.
        if (info != null) {
            for (String key : info.keySet()) {
                // Each entry is copied one for one as the Bundle stores it, so values keep their
                // Bundle types.
                map.put(key, info.get(key));
            }
        }
        value = map;
    }
}
