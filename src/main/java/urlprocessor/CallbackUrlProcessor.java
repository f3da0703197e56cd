package urlprocessor;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.app.IntentUtil;

import web2.UrlProcessor;

/**
 * Gives each URL to the wrapped chain (the business callback) first. A URL left over that is not a
 * web page (tel:, sms:, mailto:, another app's scheme) is handed to the app that handles its
 * scheme instead of being loaded into the web view.
 */
public class CallbackUrlProcessor extends UrlProcessor {

    public CallbackUrlProcessor(UrlProcessor processor) {
        super(processor);
    }

    @Override
    public boolean process(WebView webView, String url) {
        if (mProcessor != null && mProcessor.process(webView, url)) {
            return true;
        }
        String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme)) {
            return false;
        }
        IntentUtil.openUrl(webView.getContext(), url);
        return true;
    }
}
