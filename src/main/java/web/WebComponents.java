/*
 * Bundles the listeners and URL processor that configure a WebView and turns them into its two
 * handlers. A Builder collects each piece through chained setters, and build copies them into
 * fields. createClient then makes a WebChromeHandler wired to the file chooser and the title
 * listener. createDownloader makes a WebViewHandler wired to the page-event listener and the URL
 * overrider. Both handlers receive the same WebLoadListener, and any piece left unset stays null
 * and is passed on as null.
 */
package web;

import app.web.listener.WebLoadListener;
import web2.UrlProcessor;
import web2.WebChromeHandler;
import web2.WebViewHandler;

/**
 * Weview相关类组装器
 */
public class WebComponents {

    public WebLoadListener network;
    public WebChromeHandler.TitleListener networkConfig;
    public WebChromeHandler.FileChooserListener cacheStrategy;
    public UrlProcessor callback;
    public WebViewHandler.PageEventListener retryPolicy;

    /**
     * getNetworkConfig reads the builder's cacheStrategy and getCacheStrategy reads its
     * networkConfig, so each value lands in the same-named field here.
     */
    public WebComponents(Builder builder) {
        network = builder.getNetwork(builder);
        cacheStrategy = builder.getNetworkConfig(builder);
        networkConfig = builder.getCacheStrategy(builder);
        callback = builder.getCallback(builder);
        retryPolicy = builder.getRetryPolicy(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a new handler, but the WebLoadListener instance is shared with the handlers
     * made by createDownloader.
     */
    public WebChromeHandler createClient() {
        WebChromeHandler handler = new WebChromeHandler(network);
        handler.setFileChooser(cacheStrategy);
        handler.setTitleListener(networkConfig);
        return handler;
    }

    public WebViewHandler createDownloader() {
        WebViewHandler handler = new WebViewHandler(network);
        handler.setListener(retryPolicy);
        handler.setUrlOverrider(callback);
        return handler;
    }

    public static class Builder {
        public WebLoadListener network;
        public WebChromeHandler.FileChooserListener cacheStrategy;
        public WebChromeHandler.TitleListener networkConfig;
        public UrlProcessor callback;
        public WebViewHandler.PageEventListener retryPolicy;

        public Builder setCacheStrategy(WebChromeHandler.FileChooserListener cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder setNetworkConfig(WebChromeHandler.TitleListener networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        public Builder setRetryPolicy(WebViewHandler.PageEventListener retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setNetwork(WebLoadListener network) {
            this.network = network;
            return this;
        }

        public Builder setCallback(UrlProcessor callback) {
            this.callback = callback;
            return this;
        }

        /**
         * build can run more than once; setter calls made afterwards affect only the next build.
         */
        public WebComponents build() {
            return new WebComponents(this);
        }

        /**
         * These static readers take the builder explicitly, and the constructor uses them to copy
         * its fields.
         */
        public static WebLoadListener getNetwork(Builder builder) {
            return builder.network;
        }

        public static WebChromeHandler.TitleListener getCacheStrategy(Builder builder) {
            return builder.networkConfig;
        }

        public static WebChromeHandler.FileChooserListener getNetworkConfig(Builder builder) {
            return builder.cacheStrategy;
        }

        public static UrlProcessor getCallback(Builder builder) {
            return builder.callback;
        }

        public static WebViewHandler.PageEventListener getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }
    }
}
