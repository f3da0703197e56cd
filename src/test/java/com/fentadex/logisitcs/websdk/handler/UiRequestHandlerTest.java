/*
 * Checks that UiRequestHandler forwards ui.setTitle and ui.setRightItem to its UICallback host. A
 * dynamic proxy stands in for the host and records each call in order. The first test goes through
 * a connected JsBridge and checks the callback reply for setTitle. The second calls setRightItem
 * directly with an empty item list and checks which host methods ran and that the answer is a
 * success.
 */
package com.fentadex.logisitcs.websdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.fentadex.logisitcs.websdk.impl.MyRequestHandlerManager;
import com.fentadex.logisitcs.websdk.v2.JsBridge;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.web.framework.JsBridgeApi;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** ui.setTitle and ui.setRightItem reach the page host (the web screen's title bar). */
@RunWith(RobolectricTestRunner.class)
public class UiRequestHandlerTest {

    @Test
    public void titleAndRightButtonReachTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextUtil.set(activity.getApplication(), activity.getApplication());
        List<String> calls = new ArrayList<>();
        // The proxy records the method name, plus ":" and the first argument when that argument is
        // a String. It returns true for boolean methods and null for all others.
        UiRequestHandler.UICallback host = (UiRequestHandler.UICallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UiRequestHandler.UICallback.class}, (p, m, args) -> {
                    calls.add(m.getName() + (args != null && args[0] instanceof String ? ":" + args[0] : ""));
                    return m.getReturnType() == boolean.class ? true : null;
                });
        MyRequestHandlerManager manager = new MyRequestHandlerManager();
        manager.addRequestHandler(UiRequestHandler.create(activity, host));
        WebView webView = new WebView(activity);
        JsBridgeApi bridge = JsBridge.getBridge(manager);
        bridge.connect(webView);

        // setTitle answers at once, so the reply containing callback id c1 is already evaluated
        // without idling.
        bridge.dispatchRequest("ymm-bridge:" + Uri.encode("{\"group\":\"ui\",\"method\":\"setTitle\",\"params\":{\"title\":\"Orders\"},\"callbackId\":\"c1\"}"));
        assertTrue(Shadows.shadowOf(webView).getLastEvaluatedJavascript().contains("c1"));
        bridge.dispatchRequest("ymm-bridge:" + Uri.encode("{\"group\":\"ui\",\"method\":\"setRightItem\",\"params\":{\"data\":[{\"type\":1,\"content\":\"Save\"}]},\"callbackId\":\"c2\"}"));
        // setRightItem's host calls are posted to the main looper and only run here.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Order shows the title call first, then setRightVisibility2 (no String argument, so no
        // suffix), then the button action with the item's content "Save".
        assertEquals("[onSetTitle:Orders, setRightVisibility2, onSetRightButtonAction:Save]", calls.toString());
    }

    @Test
    public void emptyRightItemsHideTheButtonsAndAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextUtil.set(activity.getApplication(), activity.getApplication());
        List<String> calls = new ArrayList<>();
        UiRequestHandler.UICallback host = (UiRequestHandler.UICallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UiRequestHandler.UICallback.class}, (p, m, args) -> {
                    calls.add(m.getName());
                    return m.getReturnType() == boolean.class ? true : null;
                });
        JsResponse[] answer = new JsResponse[1];
        // An empty data array; the response is captured by the lambda once the main looper has
        // run.
        UiRequestHandler.create(activity, host).setRightItem(JsRequest.fromJson("{\"group\":\"ui\",\"method\":\"setRightItem\","
                + "\"callbackId\":\"c3\",\"params\":{\"data\":[]}}"), response -> answer[0] = response);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // With no items the host gets both visibility calls and no button action.
        assertEquals("[setRightVisibility, setRightVisibility2]", calls.toString());
        assertEquals(ResultCode.SUCCESS.getCode(), answer[0].getResultCode());
    }
}
