/*
 * Acknowledges a push message and then shows its payload as a toast. The message content must be a
 * JSON object whose "d" field holds a JSON string for ToastMsg. The ack comes first, so malformed
 * content is still acknowledged. A JSONException is printed and swallowed, and no toast is shown.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnorix.commons.push.bean.PushMessage;
import com.solnorix.commons.push.bean.ToastMsg;

import org.json.JSONException;
import org.json.JSONObject;

import app.push3.PushDispatcher;
import app.push7.PushAckListener;
import toast.ToastHelper2;

public class PushToastTask implements PushTask {

    public Context context;
    public PushMessage message;

    public PushToastTask(Context context, PushMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void execute() {

        //push ack
        PushDispatcher instance = PushDispatcher.getInstance();
        // With no ack listener configured, the acknowledgement is skipped silently.
        PushAckListener config = instance.getConfig();
        if (config != null) {
            config.onAckReceived(message.getId());
        }

        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());
            // optString returns an empty string when "d" is absent, and that skips the toast.
            String d = jsonObject.optString("d");
            if (!TextUtils.isEmpty(d)) {
                ToastMsg toastMsg = gson.fromJson(d, ToastMsg.class);
                // The context is only checked for null; ToastHelper2.show does not receive it.
                if (toastMsg != null && context != null) {
                    ToastHelper2.show(toastMsg.title, toastMsg.content, toastMsg.tips);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
