/*
 * Exercises JavaScriptBridge with one Host object installed as both its UI provider and its
 * storage provider. Adding the common support makes the interface versions report "1" for known
 * names and "0" for unknown ones, and removing it drops known names back to "0". Calls made on
 * UiSupport and StorageSupport are recorded in the host's log, so a single string comparison
 * checks both that each call arrived and the order they arrived in.
 */
package com.fentadex.logisitcs.websdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.fentadex.logisitcs.websdk.api.NativeProvider;
import com.fentadex.logisitcs.websdk.model.PicRequest;
import com.fentadex.logisitcs.websdk.support.StorageSupport;
import com.fentadex.logisitcs.websdk.support.UiSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The v1 bridge: the support objects go on the web view with their versions, reach the providers, and come off again. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgeTest {

    /**
     * The calls under test append a tagged entry ending in a semicolon to log. The others do
     * nothing or return null.
     */
    static class Host implements NativeProvider.UiProvider, NativeProvider.StorageProvider {
        final StringBuilder log = new StringBuilder();
        @Override public void onSetTitle(String title) { log.append("title:").append(title).append(';'); }
        @Override public void onSetLeftButton(String callback) { }
        @Override public void onSetRightBtnText(String text, String callback) { }
        @Override public void onCloseWindow() { log.append("close;"); }
        @Override public void getPicture(int width, int topSizeInByte, String callback) { }
        @Override public String fetchPicBase64() { return null; }
        @Override public String getBase64Picture(String url) { return null; }
        /**
         * Records the parsed count, so the JSON {"count":3} given to selectPictures shows up as
         * pics:3.
         */
        @Override public void selectPictures(PicRequest request, String callback) { log.append("pics:").append(request.getCount()).append(';'); }
        @Override public void reportStoreResult(boolean result, String callback) { log.append("stored:").append(result).append(':').append(callback).append(';'); }
    }

    @Test
    public void supportsRegisterReachProvidersAndUnregister() {
        Application app = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(app);
        JavaScriptBridge bridge = new JavaScriptBridge(app);
        Host host = new Host();
        bridge.installUiProvider(host);
        bridge.installStorageProvider(host);

        bridge.addCommonSupport(webView);
        assertEquals("1", bridge.getInterfaceVersion("ymm_ui.setTitle"));
        assertEquals("1", bridge.getInterfaceVersion("ymm_storage.store"));
        // An unknown method after a known prefix still answers "0".
        assertEquals("0", bridge.getInterfaceVersion("ymm_ui.none"));

        // Built straight from the bridge's uiProvider field, so its calls reach host without going
        // through the web view.
        UiSupport ui = new UiSupport(bridge.uiProvider);
        ui.setTitle("Orders");
        ui.selectPictures("{\"count\":3}", "cb");
        StorageSupport storage = bridge.addStorageSupport(webView);
        // The store reports success true with the given callback name through reportStoreResult,
        // and fetch reads back v for k.
        storage.store("k", "v", "onStored");
        assertEquals("v", storage.fetch("k"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the store's answer goes through the main thread
        // The log follows call order: the title, the pictures, then the store result, which
        // arrives only after the idle.
        assertEquals("title:Orders;pics:3;stored:true:onStored;", host.log.toString());

        bridge.removeCommonSupport(webView);
        assertEquals("0", bridge.getInterfaceVersion("ymm_ui.setTitle"));
        // Uninstalling the same host clears the field to null.
        bridge.uninstallUiProvider(host);
        assertNull(bridge.uiProvider);
    }
}
