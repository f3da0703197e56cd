package urlprocessor;

import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.websupport.fragment.WLWebFragment;

import app.web.util.HttpUrlUtil;
import web2.UrlProcessor;

/**
 * Gives each URL to the wrapped chain first. A company page that the chain leaves and that does
 * not carry the session fields yet is loaded with them added (WLWebFragment.extendUrlParameters),
 * as the first page of the web view is.
 */
public class DecoratingUrlProcessor extends UrlProcessor {

    public DecoratingUrlProcessor(UrlProcessor processor) {
        super(processor);
    }

    @Override
    public boolean process(WebView webView, String url) {
        if (mProcessor != null && mProcessor.process(webView, url)) {
            return true;
        }
        if (!HttpUrlUtil.isCompanyUrl(url) || Uri.parse(url).getQueryParameter("_sid_") != null) {
            return false;
        }
        String extendedUrl = WLWebFragment.extendUrlParameters(url);
        if (extendedUrl.equals(url)) {
            return false;
        }
        webView.loadUrl(extendedUrl);
        return true;
    }
}
