/*
 * Passes each URL to the wrapped processor; with none it returns false, leaving the URL unhandled
 * so the WebView loads it normally.
 */
package web2;

import com.tencent.smtt.sdk.WebView;

public class ChainedUrlProcessor extends UrlProcessor {

    public ChainedUrlProcessor(UrlProcessor processor) {
        super(processor);
    }

    public ChainedUrlProcessor() {
        super(null);
    }

    @Override
    public boolean process(WebView webView, String url) {
        if (mProcessor == null) {
            return false;
        } else {
            return mProcessor.process(webView, url);
        }
    }
}
