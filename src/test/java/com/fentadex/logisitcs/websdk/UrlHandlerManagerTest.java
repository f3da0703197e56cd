/*
 * Covers two static registries. UrlHandlerManager asks its handlers in registration order and
 * stops at the first that returns true; handle returns false when none does. JsbApi keeps a static
 * list of URL prefixes that pick the old bridge. tearDown unregisters both handlers and clears the
 * prefixes so this state does not carry into other tests.
 */
package com.fentadex.logisitcs.websdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** URL handlers get a page's navigation in order, and the first that takes it ends the search; the old bridge is chosen by URL prefix. */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerManagerTest {

    private final StringBuilder seen = new StringBuilder();
    /**
     * Records every call but takes only URLs starting with "pay:".
     */
    private final UrlHandlerManager.UrlHandler payOnly = (v, url) -> { seen.append("pay;"); return url.startsWith("pay:"); };
    private final UrlHandlerManager.UrlHandler all = (v, url) -> { seen.append("all;"); return true; };

    @After
    public void tearDown() {
        UrlHandlerManager.unregister(payOnly);
        UrlHandlerManager.unregister(all);
        JsbApi.OLD_VERSION_URL_PREFIXES.clear();
    }

    @Test
    public void firstTakingHandlerWins() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // No handler is registered, so nothing takes the URL.
        assertFalse(UrlHandlerManager.handle(webView, "https://x/page"));

        UrlHandlerManager.register(payOnly);
        UrlHandlerManager.register(all);
        // payOnly takes it, so the search stops and all is never asked.
        assertTrue(UrlHandlerManager.handle(webView, "pay://order"));
        // payOnly declines and all takes it, giving "pay;pay;all;" in total.
        assertTrue(UrlHandlerManager.handle(webView, "https://x/page"));
        assertEquals("pay;pay;all;", seen.toString());
    }

    @Test
    public void oldBridgeByPrefix() {
        JsbApi.addOldVersionUrl("https://old.example/");
        assertTrue(JsbApi.shouldUseOldVersion("https://old.example/form?id=1"));
        assertFalse(JsbApi.shouldUseOldVersion("https://new.example/form"));
        // A null URL never selects the old bridge.
        assertFalse(JsbApi.shouldUseOldVersion(null));
    }
}
