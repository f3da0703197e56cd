/*
 * Drives the web container end to end. A WebActivity is built from the intent that startWithUrl
 * sends, and the shadow web view shows what the fragment loaded and which JavaScript interfaces it
 * registered. Answers to the page are loaded into the same view as script, so the last loaded URL
 * is read after each call. Downloads are completed by marking the matching download-manager
 * request with a status and broadcasting the completion. A second test checks that the load time
 * spans the fake clock's advance between start and finish.
 */
package com.solnorix.websupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solnorix.utils.AppContext;
import dialog.BaseDialog;
import com.solnorix.websupport.download.FileApi;
import com.solnorix.websupport.fragment.WLWebFragment;
import com.solnorix.websupport.jsapi.app.ApplicationApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The web container: WebActivity hosts WLWebFragment, which loads the page and puts the
 * JavaScript APIs on its web view; WLApp answers the page, and a WLFile download handed to the
 * system's download manager reaches the page's success method through WebDownloadReceiver once it has
 * succeeded, and not when it has failed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The 20 interface names the page must find on its web view; each one is asserted non-null by
     * name.
     */
    private static final String[] APIS = {"WLAuth", "WLSession", "WLContact", "WLPhone", "WLNavigation",
            "WLTrack", "WLShare", "WLUser", "WLApp", "WLRouter", "WLWebPV", "WLFile", "DebugLog",
            "LifeCycleApi", "WLNetwork", "WLLocation", "WLRegion", "WLHttp", "WLWebAdv", "WLMonitor"};

    @Test
    public void pageGetsItsApisAndADownloadReachesIt() {
        Context app = RuntimeEnvironment.getApplication();
        // AppContext must be initialised before the activity and its APIs are built.
        AppContext.init(app);
        // Makes AsyncTask work run inline on the calling thread, so a looper idle is enough for
        // results to reach the page.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A plain activity for startWithUrl to launch from; its next started intent carries the
        // URL.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startWithUrl(host, "http://127.0.0.1/orders.html");
        // Building WebActivity from that captured intent is what delivers the URL to the fragment.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The fragment's web view wrapper exposes the Android WebView through getView, which is
        // what the shadow needs.
        WebView view = (WebView) activity.mWebFragment.mWebview.getView();
        ShadowWebView page = shadowOf(view);
        assertEquals("http://127.0.0.1/orders.html", page.getLastLoadedUrl());
        for (String api : APIS) {
            assertNotNull(api, page.getJavascriptInterface(api));
        }

        ApplicationApi appApi = (ApplicationApi) page.getJavascriptInterface("WLApp");
        // APIs ignore calls until enabled; NavigationApiTest shows a call before enable doing
        // nothing.
        appApi.enable();
        // The JSON names the page method to call back; the answer must name it and carry the app's
        // package name.
        appApi.getAppInfo("{\"success\":\"page.info\"}");
        idle();
        String js = page.getLastLoadedUrl();
        assertTrue(js, js.contains("page.info") && js.contains(app.getPackageName()));

        FileApi fileApi = (FileApi) page.getJavascriptInterface("WLFile");
        fileApi.enable();
        // The failed download runs first: if it had called page.downloaded, the later successful
        // one would overwrite the evidence.
        download(app, fileApi, "lost.pdf", DownloadManager.STATUS_FAILED);
        js = page.getLastLoadedUrl();
        assertFalse(js, js.contains("page.downloaded"));
        download(app, fileApi, "report.pdf", DownloadManager.STATUS_SUCCESSFUL);
        js = page.getLastLoadedUrl();
        assertTrue(js, js.contains("page.downloaded") && js.contains("report.pdf"));
    }

    @Test
    public void loadTimeRunsUntilThePageHasFinished() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startWithUrl(host, "http://127.0.0.1/orders.html");
        WLWebFragment page = Robolectric.buildActivity(WebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get().mWebFragment;
        page.mProgress.start(page.mWebview, "http://127.0.0.1/orders.html");
        // Advances the main looper's fake clock by 1500 ms between start and finish, so the
        // measured duration must be at least 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        page.mProgress.finish(page.mWebview, "http://127.0.0.1/orders.html", null);
        assertTrue(page.mPerformanceTracker.getLoadDuration() >= 1500);
    }

    /** The page downloads the file; the system's download manager ends it with the given status. */
    private static void download(Context app, FileApi fileApi, String name, int status) {
        // Only the file part of the URL differs between calls, and the request search below
        // matches on it.
        fileApi.downloadFile("{\"url\":\"http://127.0.0.1/files/" + name + "\",\"fileName\":\"" + name + "\","
                + "\"fileType\":\".pdf\",\"success\":\"page.downloaded\"}");
        idle();
        ((BaseDialog) ShadowDialog.getLatestDialog()).rightButton.performClick(); // on mobile data: agree to the notice
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // -1 marks "not found yet"; request ids start at 0.
        long id = -1;
        // Tries ids 0 to 99 until one has a matching URI; the shadow's getRequest gives null for
        // ids it does not hold, so earlier or other requests are skipped.
        for (long i = 0; i < 100 && id < 0; i++) {
            DownloadManager.Request request = shadowDownloads.getRequest(i);
            if (request != null && shadowOf(request).getUri().toString().endsWith("/files/" + name)) {
                id = i;
                // The status is set on the request before the broadcast, so the completion handler
                // reads the outcome from it.
                shadowOf(request).setStatus(status);
            }
        }
        assertTrue("no download enqueued", id >= 0);
        // The completion broadcast carries the id found above, which is how the receiver finds the
        // request and its status.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The receiver's answer to the page is posted to the main looper, so it must be idled
        // before reading the last URL.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
