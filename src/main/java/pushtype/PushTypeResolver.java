/*
 * Reads the message type from the "t" field of the push content's JSON. Content that is not JSON
 * or lacks that field yields the fixed fallback "known_type".
 */
package pushtype;

import com.solnorix.commons.push.bean.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import push.TypedPushHandler;

public class PushTypeResolver extends TypedPushHandler {

    @Override
    public String getMessageType(PushMessage message) {
        String content = message.getContent();
        try {
            JSONObject jo = new JSONObject(content);
            if (jo.has("t")) {
                return jo.optString("t");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "known_type";
    }
}
