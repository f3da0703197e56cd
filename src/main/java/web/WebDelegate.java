/*
 * Process-wide holder for one current UrlProcessor, reached through getInstance. The Holder class
 * creates the instance the first time it is loaded. wrapAndSetCallback stores a
 * ChainedUrlProcessor around the given processor, while setCallback stores it unwrapped; both
 * replace any earlier one.
 */
package web;

import web2.ChainedUrlProcessor;
import web2.UrlProcessor;

public class WebDelegate {
    public UrlProcessor callback;

    public WebDelegate() {

    }

    public static WebDelegate getInstance() {
        return Holder.INSTANCE;
    }

    public UrlProcessor wrapAndSetCallback(UrlProcessor callback) {
        this.callback = new ChainedUrlProcessor(callback);
        return this.callback;
    }

    public UrlProcessor getCallback() {
        return callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public UrlProcessor setCallback(UrlProcessor callback) {
        this.callback = callback;
        return callback;
    }

    public static class Holder {
        public static final WebDelegate INSTANCE = new WebDelegate();
    }

}
