/*
 * Registers two handlers for the ui group in a MyRequestHandlerManager, wraps the manager in a
 * JsBridge, and sends a ymm-bridge: URL built by url(). The test checks that dispatch fails before
 * the bridge is connected to a web view and succeeds after. It also checks that only the handler
 * registered later receives the call, and that the JavaScript evaluated in the web view carries
 * the callback id. Removing that handler leaves no handler for ui|setTitle.
 */
package com.fentadex.logisitcs.websdk.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebView;

import com.fentadex.logisitcs.websdk.impl.MyRequestHandlerManager;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsBridgeApi;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The v2 bridge: a page's ymm-bridge: request reaches the handler registered for its group|method, and the answer goes back into the page. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @JsRequestHandler(group = "ui")
    public static class TitleHandler extends AbstractRequestHandler {
        public String title;

        /**
         * Keeps the title param so the test can see which instance ran, and answers SUCCESS under
         * the request's callback id.
         */
        @JsRequestMethod(methodName = "setTitle")
        public JsResponse setTitle(JsRequest request) {
            title = request.getParams().optString("title");
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        }
    }

    /**
     * Has the same group and inherits the same method as TitleHandler, so both instances claim
     * ui|setTitle.
     */
    @JsRequestHandler(group = "ui")
    public static class NewerTitleHandler extends TitleHandler {
    }

    /**
     * The JSON is URI-encoded after the scheme. The params always carry the title Orders, and only
     * the group, method and callback id vary.
     */
    private static String url(String group, String method, String callbackId) {
        return "ymm-bridge:" + Uri.encode("{\"group\":\"" + group + "\",\"method\":\"" + method
                + "\",\"params\":{\"title\":\"Orders\"},\"callbackId\":\"" + callbackId + "\"}");
    }

    @Test
    public void requestRoutedByGroupAndMethodAndAnswered() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        MyRequestHandlerManager manager = new MyRequestHandlerManager();
        TitleHandler first = new TitleHandler();
        NewerTitleHandler newer = new NewerTitleHandler();
        manager.addRequestHandler(first);
        manager.addRequestHandler(newer);
        JsBridgeApi bridge = JsBridge.getBridge(manager);

        // Not connected yet, so the same URL is refused with false.
        assertFalse(bridge.dispatchRequest(url("ui", "setTitle", "cb1")));
        bridge.connect(webView);
        assertTrue(bridge.dispatchRequest(url("ui", "setTitle", "cb1")));

        // The handler added second takes the call, and the first one never runs.
        assertEquals("Orders", newer.title);
        assertEquals(null, first.title);
        String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"cb1\""));

        manager.removeRequestHandler(newer);
        // Once the newer handler is removed, the lookup returns null rather than falling back to
        // first.
        assertEquals(null, manager.queryRequestHandler(requestOf("ui", "setTitle")));
    }

    /**
     * Builds a request with only group and method set, so the manager can be queried directly.
     */
    private static JsRequest requestOf(String group, String method) {
        JsRequest r = new JsRequest();
        r.setGroup(group);
        r.setMethod(method);
        return r;
    }
}
