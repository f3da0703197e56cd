/*
 * Sends ymm-bridge URLs through a router built over a handler manager that holds the storage and
 * framework handlers, and reads back the scripts the router posts to a stub page. url() builds the
 * request JSON of group, method, params and callbackId and percent-encodes it after the scheme.
 * answer() strips the _onResponse call wrapped around a reply to get its JSON. Each test idles the
 * main looper before reading scripts, which follow the order of the requests.
 */
package com.lorvonix.lib.web.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.lorvonix.lib.commonbusiness.web.jsbridge.YmmJsContract;
import com.lorvonix.lib.commonbusiness.web.jshandlers.StorageRequestHandler;
import com.lorvonix.lib.web.framework.contract.ToJsCode;
import com.lorvonix.lib.web.framework.impl.DefaultRequestHandlerManager;
import com.lorvonix.lib.web.framework.impl.JsBridgeRouterImpl;
import com.lorvonix.lib.web.framework.impl.handlers.FrameworkRequestHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * "ymm-bridge:" requests reach the handler of their "group|method" and the answer goes back to the page; a bad call
 * gets its result code's own (Chinese) reason.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatchTest {
    /**
     * The scripts are kept in the order the router posted them, and answer looks them up by that
     * position.
     */
    private final List<String> scripts = new ArrayList<>();
    private final Callback page = new Callback() {
        @Override
        public boolean postResponse(ToJsCode code) {
            scripts.add(code.toJsCode());
            return true;
        }
    };

    private IJsRequestRouter router() {
        DefaultRequestHandlerManager manager = new DefaultRequestHandlerManager();
        manager.addRequestHandler(StorageRequestHandler.create(RuntimeEnvironment.getApplication()));
        // The framework handler gets the same manager it is added to, the one that holds the
        // storage handler isInterfaceSupported is asked about.
        manager.addRequestHandler(new FrameworkRequestHandler(manager));
        return new JsBridgeRouterImpl(YmmJsContract.getInstance(), manager);
    }

    /**
     * params goes in as it is, so it must already be JSON text; group, method and id are quoted
     * but not escaped.
     */
    private static String url(String group, String method, String params, String id) {
        return "ymm-bridge:" + Uri.encode("{\"group\":\"" + group + "\",\"method\":\"" + method
                + "\",\"params\":" + params + ",\"callbackId\":\"" + id + "\"}");
    }

    private JSONObject answer(int i, String id) throws Exception {
        String js = scripts.get(i);
        String prefix = "window.YMMBridge && window.YMMBridge._onResponse(\"" + id + "\",";
        assertTrue(js, js.startsWith(prefix));
        // The reply JSON is what follows the prefix, less the two characters that close the call.
        return new JSONObject(js.substring(prefix.length(), js.length() - 2));
    }

    @Test
    public void dispatchesToHandlersAndAnswersThePage() throws Exception {
        IJsRequestRouter router = router();
        // dispatchRequest takes the ymm-bridge URL and returns true; the answer comes later
        // through page.
        assertTrue(router.dispatchRequest(url("storage", "setItem", "{\"key\":\"k\",\"value\":\"v1\"}", "cb1"), page));
        assertTrue(router.dispatchRequest(url("storage", "getItem", "{\"key\":\"k\"}", "cb2"), page));
        // isInterfaceSupported takes a name in the form group.method.
        assertTrue(router.dispatchRequest(url("system", "isInterfaceSupported", "{\"method\":\"storage.getItem\"}", "cb3"), page));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ResultCode.SUCCESS.getCode(), answer(0, "cb1").getInt("code"));
        assertEquals("v1", answer(1, "cb2").getJSONObject("data").getString("value"));
        assertTrue(answer(2, "cb3").getJSONObject("data").getBoolean("supported"));
    }

    @Test
    public void unknownMethodsAndBadParamsAreRefused() throws Exception {
        IJsRequestRouter router = router();
        // A URL without the ymm-bridge scheme is refused and posts nothing, so index 0 below
        // belongs to cb1.
        assertFalse(router.dispatchRequest("https://example.com/", page));
        router.dispatchRequest(url("storage", "clearAll", "{}", "cb1"), page);
        router.dispatchRequest(url("storage", "getItem", "{}", "cb2"), page);
        router.dispatchRequest(url("system", "isInterfaceSupported", "{\"method\":\"nodot\"}", "cb3"), page);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ResultCode.NOT_SUPPORT.getCode(), answer(0, "cb1").getInt("code"));
        // getItem with no key gets code 21.
        assertEquals(21, answer(1, "cb2").getInt("code"));
        // A method name with no dot gets UNKNOWN_ERROR, whose reason is the text checked next.
        assertEquals(ResultCode.UNKNOWN_ERROR.getCode(), answer(2, "cb3").getInt("code"));
        assertEquals("未知错误", answer(2, "cb3").getString("reason"));
    }
}
