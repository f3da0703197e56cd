/*
 * Turns a page's app.sendMessage call into a JsMessageEvent on the default EventBus, so
 * subscribers act on named messages without knowing the web layer.
 */
package jsbridge;

import android.text.TextUtils;

import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.impl.JsRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Messages from a web page to the native screens: "app.sendMessage" with {"name", "params"} is
 * posted on the default EventBus as a JsMessageEvent, which HomeActivity receives.
 */
@JsRequestHandler(group = "app", description = "message to native screens")
public class DefaultRequestHandler extends AbstractRequestHandler {

    public static final String KEY_NAME = "name";
    public static final String KEY_PARAMS = "params";

    @JsAsyncRequestMethod(methodName = "sendMessage")
    public void sendMessage(JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback) {
        JSONObject params = jsRequest.getParams();
        // optString gives an empty string for a missing name, so requests without params or
        // without a name are dropped.
        if (params == null || TextUtils.isEmpty(params.optString(KEY_NAME))) {
            return;
        }
        // The event's params is null when the request has no JSON object under params.
        EventBus.getDefault().post(new JsMessageEvent(params.optString(KEY_NAME), params.optJSONObject(KEY_PARAMS)));
    }

    public static class JsMessageEvent {
        public String name;
        public JSONObject params;

        public JsMessageEvent(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }
}
