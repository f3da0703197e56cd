/*
 * Wraps an EventBean as a log entry of type 10010 and turns it into JSON with "eid", "label" and a
 * nested "values" object.
 */
package com.solnorix.eventreporter.bean;

import com.solnorix.ulreporter.BaseLogData;
import com.solnorix.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.EventBean;

public class EventData extends BaseLogData {
    public static final String TYPE = "10010";
    public final EventBean mEventBean;

    public EventData(EventBean data) {
        super(TYPE);
        this.mEventBean = data;
    }

    @Override
    public JSONObject getValues() {
        if (mEventBean == null) {
            LogUtil.d("data is null");
            return null;
        }

        // Returns null for a null bean or on any JSONException; a null values map still yields an
        // empty "values" object, and org.json's put drops a key whose value is null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("eid", mEventBean.eventId);
            jsonObject.put("label", mEventBean.label);
            JSONObject valuesObj = new JSONObject();
            Map<String, Object> mapValues = mEventBean.values;
            if (mapValues != null) {
                for (Map.Entry<String, Object> entry : mapValues.entrySet()) {
                    // put rejects a NaN or infinite number with JSONException, which discards the
                    // whole result.
                    valuesObj.put(entry.getKey(), entry.getValue());
                }
            }
            jsonObject.put("values", valuesObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }
}
