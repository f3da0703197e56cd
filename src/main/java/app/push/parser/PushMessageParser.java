package app.push.parser;

import com.solnorix.commons.push.bean.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON text a push channel delivers into a PushMessage, one key per field. The content
 * may come as a JSON object or as text; either way it is kept as JSON text. Text that is no JSON
 * object throws.
 */
public class PushMessageParser {

    public PushMessage parse(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("push message is null");
        }
        JSONObject object = new JSONObject(json);
        PushMessage message = new PushMessage();
        message.id = object.optLong("id");
        message.type = object.optString("type");
        message.content = object.optString("content");
        message.ts = object.optLong("ts");
        message.vc = object.optInt("vc");
        message.upgrade = object.optBoolean("upgrade");
        return message;
    }
}
