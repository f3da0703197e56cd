/*
 * Calls the WLFile API as a page would and reads each answer from the last script loaded into the
 * web view. Network type is set through the shadow connectivity manager, and it decides whether a
 * download first shows a notice dialog. Enqueued downloads are counted on the system download
 * manager held by the FileDownloadManager singleton. Completions are triggered by calling
 * onDownloadComplete directly with each file's download path.
 */
package com.solnorix.websupport.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.download.FileDownloadManager;
import app.download.FileUtils2;
import dialog.BaseDialog;
import storage.KeyValueStore;

/**
 * WLFile from a page: saveData keeps the value in the app's key-value store and answers the page's
 * callback; downloadFile without a url answers the page's error method at once; on mobile data
 * downloadFile asks first (refused: no download, agreed: download), on Wi-Fi it downloads at once; each of two downloads
 * tells the page when it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class FileApiTest {

    @Test
    public void savesDataAndRejectsADownloadWithoutUrl() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Runs AsyncTask work inline, so one looper idle delivers each answer.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The API works on this SDK's WebView; its getView gives the Android view that the shadow
        // inspects.
        WebView webView = new WebView(activity);
        FileApi api = new FileApi(activity);
        api.setWebview(webView);
        api.enable();

        api.saveData("{\"key\":\"draft\",\"value\":\"42\",\"callback\":\"page.saved\"}");
        idle();
        // The saved value must be readable back from the key-value store under the same key.
        assertEquals("42", KeyValueStore.get("draft"));
        String js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.saved") && js.contains("\"result\":true"));

        // No url field: the answer must go to the named error method with the INVALID_PARAMETERS2
        // code.
        api.downloadFile("{\"fileName\":\"a.pdf\",\"fileType\":\".pdf\",\"error\":\"page.failed\"}");
        idle();
        js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.failed") && js.contains("INVALID_PARAMETERS2"));
    }

    @Test
    public void downloadsOnMobileDataOnlyWhenTheNoticeIsAgreed() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileApi api = new FileApi(activity);
        api.setWebview(new WebView(activity));
        api.enable();
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // A connected mobile network, which makes downloadFile show the notice instead of starting
        // at once.
        network.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE));
        // Counts are compared with a baseline, not zero, because this download manager belongs to
        // a shared singleton.
        ShadowDownloadManager downloads = shadowOf(FileDownloadManager.getInstance().fileDownloader.systemDownloadManager);
        int before = downloads.getRequestCount();

        api.downloadFile(download("refused.pdf"));
        idle();
        BaseDialog notice = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The left button refuses, so the request count must not move.
        notice.leftButton.performClick();
        assertEquals(before, downloads.getRequestCount());

        api.downloadFile(download("agreed.pdf"));
        idle();
        ((BaseDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        assertEquals(before + 1, downloads.getRequestCount());

        network.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
        api.downloadFile(download("wifi.pdf"));
        idle();
        // On Wi-Fi no new dialog opens, so the latest dialog is still the already-answered notice,
        // which is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 2, downloads.getRequestCount());
    }

    @Test
    public void eachOfTwoDownloadsTellsThePageWhenItIsDone() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        FileApi api = new FileApi(activity);
        api.setWebview(webView);
        api.enable();
        // Wi-Fi, so neither download waits for a notice.
        shadowOf(activity.getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));

        // Adds a success method by replacing the JSON's closing brace; this relies on download()
        // producing exactly one "}".
        api.downloadFile(download("first.pdf").replace("}", ",\"success\":\"page.done\"}"));
        api.downloadFile(download("second.pdf").replace("}", ",\"success\":\"page.done\"}"));
        idle();
        // Completes the first file by its download path; the answer must name that file.
        FileDownloadManager.getInstance().onDownloadComplete(FileUtils2.getDownloadPath("first.pdf"), "application/pdf");
        idle();
        String js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.done") && js.contains("first.pdf"));
        // The second completion must still reach the page with its own name, so two pending
        // downloads are kept apart by path.
        FileDownloadManager.getInstance().onDownloadComplete(FileUtils2.getDownloadPath("second.pdf"), "application/pdf");
        idle();
        js = shadowOf(webView.getView()).getLastLoadedUrl();
        assertTrue(js, js.contains("page.done") && js.contains("second.pdf"));
    }

    private static NetworkInfo connected(int type) {
        // Arguments are detailed state, network type, subtype 0, available, and state, which gives
        // a connected network of the given type.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    private static String download(String fileName) {
        // Builds a JSON request with no callbacks; tests that need one append it.
        return "{\"url\":\"http://localhost/" + fileName + "\",\"fileName\":\"" + fileName
                + "\",\"fileType\":\".pdf\"}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
