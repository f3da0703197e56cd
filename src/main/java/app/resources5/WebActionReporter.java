package app.resources5;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources2.LogReporter;
import model.kv.LabeledKeyValue;

/**
 * Web page actions that a page reports through the track JS API: page URL (key), user agent
 * (value), the action's label and hint, cached by LogReporter for the next log upload.
 */
public class WebActionReporter {
    public static final String TYPE = "web_action";

    public static void report(LabeledKeyValue keyValue) {
        if (keyValue == null) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("url", keyValue.key);
            payload.put("ua", keyValue.value);
            payload.put("label", keyValue.label);
            payload.put("hint", keyValue.hint);
            LogReporter.getInstance().report(TYPE, payload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
