/*
 * Base for a chain of URL handlers: the web client's override callback is routed into process, and
 * a subclass may delegate to mProcessor.
 */
package web.client;

import com.tencent.smtt.sdk.WebView;

public abstract class UrlProcessor implements WLWebViewClient.UrlOverrideListener {
    /**
     * Next link in the chain; null ends the chain.
     */
    public UrlProcessor mProcessor;

    public UrlProcessor(UrlProcessor next) {
        mProcessor = next;
    }

    @Override
    public boolean overrideUrl(WebView view, String url) {
        return process(view, url);
    }

    public abstract boolean process(WebView view, String url);
}
