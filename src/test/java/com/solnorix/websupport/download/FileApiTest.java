package com.solnorix.websupport.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import storage.KeyValueStore;

/**
 * WLFile from a page: saveData keeps the value in the app's key-value store and answers the page's
 * callback; downloadFile without a url answers the page's error method at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FileApiTest {

    @Test
    public void savesDataAndRejectsADownloadWithoutUrl() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        FileApi api = new FileApi(activity);
        api.setWebview(webView);
        api.enable();

        api.saveData("{\"key\":\"draft\",\"value\":\"42\",\"callback\":\"page.saved\"}");
        idle();
        assertEquals("42", KeyValueStore.get("draft"));
        String js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.saved") && js.contains("\"result\":true"));

        api.downloadFile("{\"fileName\":\"a.pdf\",\"fileType\":\".pdf\",\"error\":\"page.failed\"}");
        idle();
        js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.failed") && js.contains("INVALID_PARAMETERS2"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
