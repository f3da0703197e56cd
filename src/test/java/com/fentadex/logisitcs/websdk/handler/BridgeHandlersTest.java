/*
 * Checks three bridge handlers through a real JsBridge connected to a Robolectric WebView:
 * FrameworkRequestHandler reports which group|method pairs the manager can serve,
 * MessageRequestHandler turns message.send into a local broadcast, and ExperienceHandler answers
 * from the ExperienceProvider set on JavaScriptBridge. The helper call sends a request the way a
 * page does and returns the JavaScript the bridge evaluated in reply. The other two tests call a
 * handler directly, or show a toast from a background thread, and wait for the main looper.
 */
package com.fentadex.logisitcs.websdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentadex.logisitcs.websdk.api.ExperienceProvider;
import com.fentadex.logisitcs.websdk.impl.MyRequestHandlerManager;
import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;
import com.fentadex.logisitcs.websdk.utils.ToastHelper;
import com.fentadex.logisitcs.websdk.v2.JsBridge;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.web.framework.JsBridgeApi;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Bridge handlers answer their group|method: system.isInterfaceSupported, message.send (H5 message broadcast), experience.isNeedShow. */
@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest {

    /**
     * Set in handlersAnswerTheirRequests before call() is first used; call() needs both fields.
     */
    private JsBridgeApi bridge;
    private WebView webView;

    /**
     * Builds the JSON request, percent-encodes it behind the ymm-bridge: scheme and dispatches it.
     * params is inserted as raw JSON text, so it must itself be valid JSON. The callback id is
     * always "c", so each reply is read right after its own request and is then overwritten by the
     * next one.
     */
    private String call(String group, String method, String params) {
        bridge.dispatchRequest("ymm-bridge:" + Uri.encode("{\"group\":\"" + group + "\",\"method\":\"" + method
                + "\",\"params\":" + params + ",\"callbackId\":\"c\"}"));
        // Only replies the handler gave synchronously are seen here; a reply posted for later
        // would not be the last evaluated script yet.
        return Shadows.shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void handlersAnswerTheirRequests() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        MyRequestHandlerManager manager = new MyRequestHandlerManager();
        // The framework handler gets the manager so it can look up which pairs are registered:
        // message.send is served by the handler added next, and geo.none has no handler.
        manager.addRequestHandler(new FrameworkRequestHandler(manager));
        manager.addRequestHandler(new MessageRequestHandler());
        manager.addRequestHandler(new ExperienceHandler());
        webView = new WebView(app);
        bridge = JsBridge.getBridge(manager);
        bridge.connect(webView);

        assertTrue(call("system", "isInterfaceSupported", "{\"method\":\"message.send\"}").contains("\"supported\":true"));
        assertTrue(call("system", "isInterfaceSupported", "{\"method\":\"geo.none\"}").contains("\"supported\":false"));

        final Intent[] got = new Intent[1];
        // The receiver stores the broadcast intent so the extras can be checked after the main
        // looper has run.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter(MessageRequestHandler.ACTION_SEND_H5_MESSAGE));
        // LocalBroadcastManager delivers on the main looper, hence the idle below; the body object
        // reaches the extra as JSON text and type 2 as an int.
        call("message", "send", "{\"type\":2,\"body\":{\"order\":7}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"order\":7}", got[0].getStringExtra(MessageRequestHandler.DATA_MESSAGE_BODY));
        assertEquals(2, got[0].getIntExtra(MessageRequestHandler.DATA_MESSAGE_TYPE, -1));

        // The provider is stored on the shared JavaScriptBridge, and ExperienceHandler turns its
        // boolean into 1 or 0, as the two checks below show.
        JavaScriptBridge.getInstance(app).setExperienceProvider(new ExperienceProvider() {
            @Override public boolean isNeedShow(String scene) { return "after_call".equals(scene); }
            @Override public void showExperience(String scene, ExperienceCallback callback) { callback.finish(); }
        });
        assertTrue(call("experience", "isNeedShow", "{\"scene\":\"after_call\"}").contains("\"isNeedShow\":1"));
        assertTrue(call("experience", "isNeedShow", "{\"scene\":\"other\"}").contains("\"isNeedShow\":0"));
    }

    @Test
    public void showExperienceWithTheSceneAtTopLevelIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        JsResponse[] answer = new JsResponse[1];
        // Here scene sits directly in params; the response arrives through the lambda once the
        // main looper has run.
        new ExperienceHandler().showExperience(JsRequest.fromJson("{\"group\":\"experience\",\"method\":\"showExperience\","
                + "\"callbackId\":\"c1\",\"params\":{\"scene\":\"after_call\"}}"), response -> answer[0] = response);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResultCode.SUCCESS.getCode(), answer[0].getResultCode());
    }

    @Test
    public void busyCallToastFromABackgroundThreadShowsAndReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        // The toast is requested from a non-main thread, as a bridge thread would do.
        Thread bridgeThread = new Thread(() -> ToastHelper.showToast("VOIP正在使用中，请勿重复呼叫~"));
        bridgeThread.start();
        // Joining with a 5 s limit and then checking isAlive shows that showToast returned instead
        // of waiting on the main thread.
        bridgeThread.join(5000);
        assertFalse(bridgeThread.isAlive());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The toast appears only after the main looper runs, and its view is a TextView that
        // carries the message text.
        assertEquals("VOIP正在使用中，请勿重复呼叫~", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
