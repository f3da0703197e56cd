package app.action;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the device information of the device service; the value is a JSONObject of its entries.
 */
public class DeviceInfoAction extends ValueHolder {

    @Override
    public void execute(String params) throws CallServiceException {
        DeviceInfoMapAction mapAction = new DeviceInfoMapAction();
        mapAction.execute(params);
        value = new JSONObject((Map) mapAction.getValue());
    }
}
