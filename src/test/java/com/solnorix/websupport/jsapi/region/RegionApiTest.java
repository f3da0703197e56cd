/*
 * Calls WLRegion.getRegionInfoByID with JSON as a page would. The answer is read from the script
 * last loaded into the web view. AsyncTask work runs inline, so one looper idle delivers each
 * result.
 */
package com.solnorix.websupport.jsapi.region;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * WLRegion.getRegionInfoByID from a page: a province comes back with its cities as children; an id
 * that is no number answers the page's callback with the error.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionApiTest {

    @Test
    public void answersARegionWithItsChildrenOrTheError() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        RegionApi api = new RegionApi();
        api.setWebview(webView);
        api.enable();

        // The id arrives as the string "13"; the answer must carry it as the number 13 and include
        // child 1301.
        api.getRegionInfoByID("{\"id\":\"13\",\"callback\":\"page.region\"}");
        idle();
        String js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.region") && js.contains("\"id\":13") && js.contains("\"id\":1301"));

        // A non-numeric id still calls the same callback, now with the "illegal region id" error
        // text.
        api.getRegionInfoByID("{\"id\":\"hebei\",\"callback\":\"page.region\"}");
        idle();
        js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.region") && js.contains("illegal region id"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
