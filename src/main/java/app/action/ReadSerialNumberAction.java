package app.action;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;

import java.util.Map;

/**
 * Reads the device's serial number (entry "SN" of the device information); the value is a String,
 * or null when the service gives none.
 */
public class ReadSerialNumberAction extends ValueHolder {
    public static final String KEY_SN = "SN";

    @Override
    public void execute(String params) throws CallServiceException {
        DeviceInfoMapAction mapAction = new DeviceInfoMapAction();
        mapAction.execute(params);
        Object sn = ((Map) mapAction.getValue()).get(KEY_SN);
        value = sn != null ? sn.toString() : null;
    }
}
