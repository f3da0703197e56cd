/*
 * Derives a push message's type from the "inst" field of its JSON content. It falls back to
 * "known_type" when that field is absent or the content is not valid JSON.
 */
package app.push2;

import com.solnorix.commons.push.bean.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import push.TypedPushHandler;

public class PushInstructionResolver extends TypedPushHandler {

    @Override
    public String getMessageType(PushMessage message) {
        String type = "known_type";
        String content = message.getContent();
        try {
            JSONObject msgObj = new JSONObject(content);
            if (msgObj.has("inst")) {
                // An "inst" field holding JSON null yields an empty string rather than the
                // default.
                type = msgObj.optString("inst");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }
}
