/*
 * Feeds WLNavigation calls to the API as JSON strings, the way the web view passes them. A Screen
 * subclass stands in for the screen by recording the title, the right-button items and the close
 * request. Callbacks to the page are read from the web view's last loaded URL.
 */
package com.solnorix.websupport.jsapi.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.websupport.view.WebTitleBarWidget;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A page's WLNavigation calls, as the web view hands them over (JSON text), reach the screen:
 * title, right-button items and their click callback, back taken over once, close. An API the
 * page has not enabled does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationApiTest {

    /**
     * Records what the API would do to a real screen; back and scale are no-ops so nothing outside
     * the test is touched.
     */
    static class Screen extends NavigationApi {
        String title;
        List<WebTitleBarWidget.Item> items;
        boolean closed;

        /**
         * The no-argument closeWindow is the screen-side hook; the page's closeWindow(String) must
         * end up calling it.
         */
        @Override public void closeWindow() { closed = true; }
        @Override public void setRightBtnItems(List<WebTitleBarWidget.Item> rightBtnItems) { items = rightBtnItems; }
        @Override public void setTitle(String title) { this.title = title; }
        @Override public void back() { }
        @Override public void scale(String scale) { }
    }

    @Test
    public void pageCallsReachTheScreen() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        Screen screen = new Screen();
        screen.setWebview(webView);

        screen.setWindowTitle("{\"title\":\"Orders\"}");
        idle();
        // Before enable the call is ignored, so no title is recorded even after idling.
        assertNull(screen.title);

        screen.enable();
        screen.setWindowTitle("{\"title\":\"Orders\"}");
        screen.setRightBtn("{\"callback\":\"page.onBtn\",\"btnInfos\":[{\"ID\":\"share\",\"title\":\"Share\"}]}");
        // Registers page.onBack as the handler that takes over the next native back press.
        screen.backReturn("{\"back\":\"page.onBack\"}");
        idle();
        assertEquals("Orders", screen.title);
        assertEquals("share", screen.items.get(0).id);

        // A click on the recorded item must call the page's callback with selectedID set to the
        // item's ID.
        screen.callbackRightBtnItemClick(screen.items.get(0));
        String js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.onBtn") && js.contains("selectedID") && js.contains("share"));

        // The first back press is taken over: it returns true and calls page.onBack.
        assertTrue(screen.nativeBack());
        assertTrue(shadowOf(webView.getView()).getLastLoadedUrl().contains("page.onBack"));
        // The takeover is used up, so the next back press returns false and falls through to
        // normal back handling.
        assertFalse(screen.nativeBack());

        screen.closeWindow("{}");
        idle();
        assertTrue(screen.closed);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
