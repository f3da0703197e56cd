/*
 * Checks which screen WebUI.intent picks from the URL's jsb_version parameter and that the screen
 * loads the exact URL it was given. Version 2 leads to WebActivity and version 1 to
 * XWWebContentActivity. The version-1 tests also check how that screen works with the
 * JavaScriptBridge singleton: it is registered as the UI and storage provider again after the
 * screen is paused and resumed, storage results reach the page on the main thread, and alert()
 * returns. Each test first gives AppContext and ContextUtil the Robolectric application, then
 * builds the intent, then drives the activity.
 */
package com.fentadex.logisitcs.websdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.fentadex.logisitcs.websdk.support.StorageSupport;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.fentadex.logisitcs.websdk.ui.XWWebContentActivity;
import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;
import com.fentadex.logisitcs.websdk.utils.IAccoutService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.solnorix.utils.AppContext;

import crm.AccountServiceImpl;
import login3.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opening a web page: WebUI builds the intent of the web screen for the page's bridge version, and the screen
 * loads the page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebUITest {

    @Test
    public void aPageOpensInTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext and ContextUtil hold the application statically, so they are set before WebUI
        // or any screen reads them.
        AppContext.init(app);
        ContextUtil.set(app, app);
        // as CrmApplication does at start
        ApiManager.registerImpl(IAccoutService.class, new AccountServiceImpl());
        SessionManager.setLoggedIn(true);
        // Nothing has to answer on this loopback port, because the checks only read the URL the
        // web view was asked to load, not any page content.
        String url = "http://127.0.0.1:9/help?jsb_version=2";

        Intent intent = WebUI.intent(new WebUI.Builder(app).setUrl(url));
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs onCreate, onStart and onResume, so the web view exists and has been told to
        // load the URL.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Idling runs any load the screen posted to the main looper; without it getUrl could still
        // be null.
        shadowOf(Looper.getMainLooper()).idle();

        // The whole URL, query included, must match, so the screen passes it to the web view
        // unchanged.
        assertEquals(url, activity.commonH5Page.getWebView().getUrl());
    }

    @Test
    public void anOldBridgePageOpensInTheV1Screen() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        String url = "http://127.0.0.1:9/help?jsb_version=1";

        Intent intent = WebUI.intent(new WebUI.Builder(app).setUrl(url));
        assertEquals(XWWebContentActivity.class.getName(), intent.getComponent().getClassName());
        XWWebContentActivity activity = Robolectric.buildActivity(XWWebContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(url, activity.mView.getWebView().getUrl());
        // JavaScriptBridge.getInstance(app) is one shared object, and its uiProvider decides which
        // screen receives the page's version-1 UI calls.
        assertSame(activity, JavaScriptBridge.getInstance(app).uiProvider); // the page's v1 calls reach this screen
    }

    @Test
    public void aV1PageHearsOnTheMainThreadWhetherItsStoreSucceeded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        Intent intent = WebUI.intent(new WebUI.Builder(app).setUrl("http://127.0.0.1:9/help?jsb_version=1"));
        XWWebContentActivity activity = Robolectric.buildActivity(XWWebContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final WebView view = activity.mView.getWebView();
        // The shadow returns the object the screen registered with addJavascriptInterface under
        // the name "ymm_storage".
        final StorageSupport storage = (StorageSupport) shadowOf(view).getJavascriptInterface("ymm_storage");

        // Calling store from a second thread and joining it finishes the storage work off the main
        // thread before any assertion runs.
        Thread bridge = new Thread(new Runnable() { // the WebView calls a page's ymm_storage.store on its bridge thread
            @Override
            public void run() {
                storage.store("k", "v", "onStored");
            }
        });
        bridge.start();
        bridge.join();
        // Before the main looper runs, the callback must not have been loaded yet, which shows the
        // result was posted to the main thread rather than loaded directly.
        assertNotEquals("javascript:onStored(true)", shadowOf(view).getLastLoadedUrl()); // no web view call off the main thread
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the page's callback named by store's third argument is called with true
        // for a store that succeeded.
        assertEquals("javascript:onStored(true)", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aV1PageReachesItsScreenAgainAfterAnotherScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        Intent intent = WebUI.intent(new WebUI.Builder(app).setUrl("http://127.0.0.1:9/help?jsb_version=1"));
        ActivityController<XWWebContentActivity> controller = Robolectric.buildActivity(XWWebContentActivity.class, intent).setup();

        // A full pause-to-resume cycle; after it, both providers must point at this same screen
        // again.
        controller.pause().stop().restart().start().resume(); // the user opens another screen and comes back
        assertSame(controller.get(), JavaScriptBridge.getInstance(app).uiProvider);
        assertSame(controller.get(), JavaScriptBridge.getInstance(app).storageProvider);
    }

    @Test
    public void aV1PageAlertLetsItsScriptGoOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        Intent intent = WebUI.intent(new WebUI.Builder(app).setUrl("http://127.0.0.1:9/help?jsb_version=1"));
        XWWebContentActivity activity = Robolectric.buildActivity(XWWebContentActivity.class, intent).setup().get();
        WebView view = activity.mView.getWebView();
        // An array lets the JsResult lambda set the flag, because a lambda can only capture
        // effectively final locals.
        final boolean[] answered = {false};

        // JsResult calls this receiver once confirm() or cancel() is called on it, so the flag
        // shows whether the chrome client answered the alert.
        shadowOf(view).getWebChromeClient().onJsAlert(view, view.getUrl(), "已保存", new JsResult(result -> answered[0] = true));
        // Idling lets an answer that was posted to the main looper run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answered[0]); // the page's alert() returns
    }
}
