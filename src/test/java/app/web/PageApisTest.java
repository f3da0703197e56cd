/*
 * Drives two page-facing APIs against one Robolectric WebView and reads back the last script each
 * one sent into it. The lifecycle API is attached with setWebview before its visibility callbacks,
 * and each script must carry the matching event name. The monitor API wraps a tracker whose start
 * and page-finished marks lie 1500 ms apart on the main looper's clock. It is then asked for the
 * container init time with a callback name in JSON, and its answer must name that callback and
 * carry the measured time.
 */
package app.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.pelsanix.PelsaNixApi;
import web.WebPerformanceTracker;

/** The page APIs that app/ gives the web container: LifeCycleApi tells the page it shows or hides, WLMonitor its load time. */
@RunWith(RobolectricTestRunner.class)
public class PageApisTest {

    /**
     * Reads the last URL recorded by the shadow of the view from getView(); the assertions treat
     * it as the newest script sent to the page.
     */
    private static String lastJs(WebView webView) {
        return shadowOf(webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void pageHearsItsVisibilityAndLoadTime() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        LifeCycleWebApi lifeCycle = new LifeCycleWebApi();
        lifeCycle.setWebview(webView);
        lifeCycle.onVisible();
        assertTrue(lastJs(webView), lastJs(webView).contains("pageVisible"));
        lifeCycle.onInvisible();
        assertTrue(lastJs(webView), lastJs(webView).contains("pageInvisible"));

        WebPerformanceTracker tracker = new WebPerformanceTracker("https://example.com/a.html");
        tracker.onFragmentStart(null);
        // Advances the main looper's clock by 1500 ms between the start and finish marks, which is
        // where the expected "time":1500 comes from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        tracker.onPageFinished(webView);
        PelsaNixApi monitor = new PelsaNixApi(tracker);
        monitor.setWebview(webView);
        monitor.enable();
        // Runs AsyncTask work inline on the calling thread, so the lookup below finishes without a
        // background executor; the idle after it delivers whatever it posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The JSON argument names the callback, page.initTime, that the answer must address.
        monitor.getContainerInitTime("{\"success\":\"page.initTime\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String js = lastJs(webView);
        assertTrue(js, js.contains("page.initTime") && js.contains("\"time\":1500"));
    }
}
