/*
 * Handles track calls from page script. It posts work to the UI thread, reads the page URL and
 * user agent from the web view there, and reports them with the given category and value through
 * WebTrackReporter.
 */
package lanvador;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebSettings;
import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.jsapi.track.TrackApi;
import com.solnorix.websupport.widget.WLWebView;

import webtrack.WebTrackReporter;
import webtrackdata.WebTrackEvent;

public class WebTrackApi extends TrackApi {
    public WLWebView webView;

    public WebTrackApi(WLWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean track(final String category, final String value) {
        // The web view is queried inside a UI-thread runnable, and the method returns true at
        // once, before the event is built or reported.
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception while reading the view or reporting is swallowed, so a failed
                // report is silent to both the page and the app.
                try {
                    String url = webView.getOriginalUrl();
                    // The original URL is preferred; the current URL is used only when the
                    // original is null or empty.
                    if (TextUtils.isEmpty(url)) {
                        url = webView.getUrl();
                    }
                    WebSettings settings = webView.getSettings();
                    // Missing settings give an empty user agent instead of an error.
                    String userAgent = settings == null ? "" : settings.getUserAgentString();
                    WebTrackEvent webTrack = new WebTrackEvent(url, userAgent);
                    webTrack.category = category;
                    webTrack.value = value;
                    WebTrackReporter.report(webTrack);
                } catch (Exception ignored) {
                }
            }
        });
        return true;
    }
}
