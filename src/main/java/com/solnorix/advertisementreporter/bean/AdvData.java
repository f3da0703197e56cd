/*
 * Wraps an AdvBean as a log record of type "10008" and turns its fields into JSON.
 */
package com.solnorix.advertisementreporter.bean;

import com.solnorix.ulreporter.BaseLogData;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvData extends BaseLogData {
    public final AdvBean mDataBean;

    public static final String TYPE = "10008";

    public AdvData(AdvBean bean) {
        super(TYPE);
        mDataBean = bean;
    }

    @Override
    public JSONObject getValues() {
        // Without a bean there are no values, and null is returned.
        if (mDataBean == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("adv_id", mDataBean.advId);
            // A null event type leaves the "type" key out.
            if (mDataBean.eventType != null) {
                result.put("type", mDataBean.eventType.toString());
            }

            // JSONObject.put with a null value removes the name, so a null resolution is simply
            // absent.
            result.put("resolution", mDataBean.resolution);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
