/*
 * Parses a push message JSON string into fields once, in the constructor, and keeps the raw text
 * in json. Only title and message can be changed afterwards.
 */
package app.push8;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage2 {

    public int notificationType;
    public String json;
    public JSONObject payload;
    public String pushId;
    public String report;
    public String message;
    public String title;
    public int type;
    public String view;
    public int receipt;

    public static final int RECEIPT_FLAG = 1;

    /**
     * Null input throws right away. Text that is not a JSON object makes the JSONObject
     * constructor throw JSONException, so no half-filled message is ever returned.
     */
    public PushMessage2(String data) throws JSONException {
        if (data == null) {
            throw new JSONException("message should not be null!");
        }

        this.json = data;
        JSONObject tmp = new JSONObject(data);

        // Missing keys fall back to defaults: 0 for the int fields, an empty string for the text
        // fields, and null for payload when it is absent or not an object.
        this.type = tmp.optInt("type", 0);
        this.notificationType = tmp.optInt("notificationType");
        this.pushId = tmp.optString("pushId");
        this.payload = tmp.optJSONObject("payload");
        this.title = tmp.optString("title");
        this.message = tmp.optString("message");
        this.report = tmp.optString("report");
        this.view = tmp.optString("view");
        this.receipt = tmp.optInt("receipt");
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getJson() {
        return json;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getPushId() {
        return pushId;
    }

    public String getReport() {
        return report;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getView() {
        return view;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only the lowest bit counts. A receipt of 3 gives 3 & 1 = 1, so the result is true. A receipt
     * of 2 gives 0, so the result is false.
     */
    public boolean isReceipt() {
        // 检查 receipt 中的回执标志位
        return (this.receipt & RECEIPT_FLAG) > 0;
    }
}
