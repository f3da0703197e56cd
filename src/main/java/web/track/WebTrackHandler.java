/*
 * Bridges the web page's track call to WebActionReporter, sending the page URL and user agent
 * along with the label and hint.
 */
package web.track;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebSettings;
import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.jsapi.track.TrackApi;
import com.solnorix.websupport.widget.WLWebView;

import model.kv.LabeledKeyValue;
import app.resources5.WebActionReporter;

public class WebTrackHandler extends TrackApi {

    public WLWebView webView;

    public WebTrackHandler(WLWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean track(final String label, final String hint) {
        // The WebView is read inside a runnable posted to the UI thread, so true is returned
        // before the report is built. Any exception inside the runnable is dropped without
        // reaching the caller.
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = webView.getOriginalUrl();
                    // Falls back to the current URL when the original URL is empty.
                    if (TextUtils.isEmpty(url)) {
                        url = webView.getUrl();
                    }
                    WebSettings settings = webView.getSettings();
                    String ua = settings == null ? "" : settings.getUserAgentString();
                    LabeledKeyValue keyValue = new LabeledKeyValue(url, ua);
                    keyValue.label = label;
                    keyValue.hint = hint;
                    WebActionReporter.report(keyValue);
                } catch (Exception exp) {

                }
            }
        });
        return true;
    }

}
