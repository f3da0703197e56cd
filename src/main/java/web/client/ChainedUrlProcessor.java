/*
 * Acts as a pass-through link in the URL-processor chain and hands each URL straight to the
 * processor it wraps.
 */
package web.client;

import com.tencent.smtt.sdk.WebView;

/**
 * 链式拦截
 */
public class ChainedUrlProcessor extends UrlProcessor {

    public ChainedUrlProcessor() {
        super(null);
    }

    public ChainedUrlProcessor(UrlProcessor next) {
        super(next);
    }

    @Override
    public boolean process(WebView view, String url) {
        // With no next processor it returns false, which leaves the load to the web view.
        if (mProcessor == null) {
            return false;
        }
        return mProcessor.process(view, url);
    }
}
