/*
 * Drives the web view client's shouldOverrideUrlLoading with one URL of each kind, then uses
 * Robolectric shadows to check two things: whether the call was taken over, and which screen was
 * started, if any. The first test runs its steps in a fixed order. The bridge is connected before
 * the bridge URL is sent, and the URL handler is registered before the orders URL. The second test
 * checks that a tel: found inside a query string starts nothing and leaves the page to the view.
 */
package com.fentadex.logisitcs.websdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.fentadex.logisitcs.websdk.UrlHandlerManager;
import com.fentadex.logisitcs.websdk.impl.MyWebView;
import com.fentadex.logisitcs.websdk.v2.JsBridge;
import com.lorvonix.app_crm.modules.main.CrmSettingsActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page's navigation in the web view client: bridge calls go to the bridge, then URL handlers, the router, web
 * pay schemes, tel: and the app's own schemes start their screens; a plain page loads in the view.
 */
@RunWith(RobolectricTestRunner.class)
public class YmmWebViewClientTest {

    /**
     * Claims any URL that begins with the orders prefix. It is kept in a field so the same
     * instance can be unregistered after each test, which keeps the static UrlHandlerManager
     * registry from carrying it into other tests.
     */
    private final UrlHandlerManager.UrlHandler orders = (v, url) -> url.startsWith("https://h5.example/orders");

    @After
    public void tearDown() {
        UrlHandlerManager.unregister(orders);
    }

    @Test
    public void eachKindOfUrlGoesWhereItBelongs() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView view = new MyWebView(host);
        YmmWebViewClient client = view.mWebViewClient;
        // Gives the view a v2 bridge over its own request handler manager, then connects the
        // client's bridge API to the view. JsBridgeTest shows that dispatchRequest returns false
        // before connect, so the bridge URL below depends on this step.
        view.setJsBridge(JsBridge.getBridge(view.getRequestHandlerManager()));
        client.mJsBridgeApi.connect(view);

        // The request is URI-encoded JSON after the ymm-bridge: scheme. A true result means the
        // client consumed the URL instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(view, "ymm-bridge:" + Uri.encode(
                "{\"group\":\"system\",\"method\":\"isInterfaceSupported\",\"params\":{\"method\":\"system.x\"},\"callbackId\":\"c\"}")));

        // Registered only at this point, after the bridge check. The lambda returns true for this
        // URL, and the client is expected to report the URL as handled.
        UrlHandlerManager.register(orders);
        assertTrue(client.shouldOverrideUrlLoading(view, "https://h5.example/orders?id=1"));

        assertTrue(client.shouldOverrideUrlLoading(view, "ymm-crm://view/usersetting")); // a route the start registers
        assertEquals(CrmSettingsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        // The application's started-activity queue stays empty, yet the URL is still reported as
        // handled.
        assertEquals(null, shadowOf(app).getNextStartedActivity()); // no WeChat here: a notice instead

        // Adds a dialer component with a VIEW/DEFAULT filter for the tel scheme, so a tel: intent
        // has an activity to resolve to under Robolectric.
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dial");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter tel = new IntentFilter(Intent.ACTION_VIEW);
        tel.addCategory(Intent.CATEGORY_DEFAULT);
        tel.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, tel);
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(host).getNextStartedActivity().getData());

        // This ymm-crm URL with host routre is not the registered route above. It still counts as
        // handled and starts a VIEW-style intent that carries the URL itself as its data.
        assertTrue(client.shouldOverrideUrlLoading(view, "ymm-crm://routre/home"));
        assertEquals(Uri.parse("ymm-crm://routre/home"), shadowOf(host).getNextStartedActivity().getData());

        // An ordinary https page that no handler matches returns false, which leaves the web view
        // to load it.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://h5.example/help"));
    }

    @Test
    public void aLinkWithTelInItsQueryLoadsInTheView() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView view = new MyWebView(host);
        // Installs an activity that handles https. If the client tried to open the link outside
        // the view, the started-activity queue would show it.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browse");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        // Only the query holds tel:, so the link stays an https page. The false result and the
        // empty queue together show that nothing was launched.
        assertFalse(view.mWebViewClient.shouldOverrideUrlLoading(view, "https://h5.example/contact?phone=tel:10086"));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
