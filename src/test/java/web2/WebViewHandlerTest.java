/*
 * Drives one WebViewHandler under Robolectric through a whole page load, with a listener that
 * records only start URLs and finish results into lists that the asserts read afterward. A chained
 * URL processor is installed first and two URLs are checked for override, then the start, error
 * and finish callbacks run in that order. The start, error and finish URLs differ only in query or
 * fragment, yet the error's code and message are expected in the one finish result.
 */
package web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.web.listener.WebLoadListener;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import web.WebLoadResult;

/** The web stack's page client: the URL processor chain decides overrides, and a failed load reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class WebViewHandlerTest {

    @Test
    public void chainOverridesItsUrlsAndFinishReportsTheError() {
        final List<WebLoadResult> finished = new ArrayList<>();
        final List<String> started = new ArrayList<>();
        WebViewHandler handler = new WebViewHandler(new WebLoadListener() {
            @Override public void finish(WebView view, String url, WebLoadResult result) { finished.add(result); }
            @Override public void start(WebView view, String url) { started.add(url); }
            @Override public void update(WebView view, String url, int progress) { }
        });
        final List<String> dialed = new ArrayList<>();
        // The processor records and claims only URLs starting with "tel:" (returning true); any
        // other URL gives false, so the chain must leave the https URL to the WebView.
        handler.setUrlOverrider(new ChainedUrlProcessor(new UrlProcessor(null) {
            @Override public boolean process(WebView webView, String url) {
                if (url.startsWith("tel:")) {
                    dialed.add(url);
                    return true;
                }
                return false;
            }
        }));
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        assertTrue(handler.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertFalse(handler.shouldOverrideUrlLoading(webView, "https://m.example.com/a"));
        // The https URL reached the processor too, but only the tel: URL was recorded.
        assertEquals("[tel:10086]", dialed.toString());

        handler.onPageStarted(webView, "https://m.example.com/a?x=1", null);
        // The error comes between start and finish and gets no callback of its own in this
        // listener; its code and message must surface in the finish result.
        handler.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.example.com/a?x=2");
        handler.onPageFinished(webView, "https://m.example.com/a#top");

        assertEquals("[https://m.example.com/a?x=1]", started.toString());
        // Exactly one finish is expected although both an error and a finish were reported, so the
        // error must not end the load by itself.
        assertEquals(1, finished.size());
        WebLoadResult result = finished.get(0);
        assertFalse(result.status);
        assertEquals(-2, result.code);
        assertEquals(0, result.httpCode);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", result.errorMsg);
    }
}
