/*
 * Base of the URL processors: overrideUrl forwards to process, and mProcessor holds an optional
 * next processor for subclasses to call.
 */
package web2;

import com.tencent.smtt.sdk.WebView;

public abstract class UrlProcessor implements WebViewHandler.UrlOverrider {

    public UrlProcessor mProcessor;

    public UrlProcessor(UrlProcessor processor) {
        mProcessor = processor;
    }

    public abstract boolean process(WebView webView, String url);

    @Override
    public boolean overrideUrl(WebView view, String url) {
        return process(view, url);
    }
}
