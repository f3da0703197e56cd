/*
 * Lets web content post an in-app message to native code: the "send" request's type and optional
 * body object are wrapped in a MessageEvent and posted on the default EventBus.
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
 * describe ： 应用内消息通知，用于WebView内部通知到原生页面<br/>
 **/
@JsRequestHandler(group = "message", description = "消息发送")
public class MessageJsHandler extends AbstractRequestHandler {

    public static final String KEY_TYPE = "type";
    public static final String KEY_BODY = "body";

    /**
     * Finishes without calling resultCallback on any path, and requests with no params or an empty
     * type are dropped silently.
     */
    @JsAsyncRequestMethod(methodName = "send")
    public void sendMessage(JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback) {
        if (jsRequest.getParams() == null) {
            return;
        }

        JSONObject originParams = jsRequest.getParams();
        // A missing key defaults to "", so params like {"body":{}} fail the check below and
        // nothing is posted.
        String type = originParams.optString(KEY_TYPE, "");
        if (TextUtils.isEmpty(type)) {
            return;
        }

        MessageEvent messageEvent =
                new MessageEvent(type, originParams.optJSONObject(KEY_BODY));
        EventBus.getDefault().post(messageEvent);
    }

    public static class MessageEvent {
        public String type;
        public JSONObject body;

        public MessageEvent(String type, JSONObject body) {
            this.type = type;
            this.body = body;
        }

    }
}
