// Stand-in for the Tencent X5 (TBS) WebView: a FrameLayout around the platform android.webkit.WebView, which does the work.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {

    private final android.webkit.WebView view;
    private final WebSettings settings;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr);
        // The attrs and defStyleAttr style only the outer FrameLayout, and the inner platform view
        // gets the context alone. privateBrowsing is not used.
        view = new android.webkit.WebView(context);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
        view.setWebViewClient(new ClientAdapter());
        view.setWebChromeClient(new ChromeAdapter());
    }

    /** The platform web view that renders the pages. */
    public android.webkit.WebView getView() {
        return view;
    }

    /** The X5 core's own text that crash reports carry; the stand-in runs on the system core and has none. */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }

    /** The X5 extension is present only when the X5 core is loaded; the stand-in always uses the system core. */
    public Object getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void reload() {
        view.reload();
    }

    public String getUrl() {
        return view.getUrl();
    }

    public String getOriginalUrl() {
        return view.getOriginalUrl();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        view.clearHistory();
    }

    public void clearFormData() {
        view.clearFormData();
    }

    public void destroy() {
        removeView(view);
        view.destroy();
    }

    public void onPause() {
        view.onPause();
    }

    public void onResume() {
        view.onResume();
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client == null ? new WebViewClient() : client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client == null ? new WebChromeClient() : client;
    }

    /** Hands the platform client's calls on to the X5-style client, with this view as the view. */
    private class ClientAdapter extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
            return client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest request) {
            // The request form is reduced to its URL, so the client cannot tell main-frame loads
            // or redirects apart here.
            return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView v, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
            client.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(android.webkit.WebView v, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            client.onReceivedError(WebView.this, new WebResourceRequest(request),
                    new WebResourceError(error.getErrorCode(), error.getDescription()));
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView v, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse response) {
            client.onReceivedHttpError(WebView.this, new WebResourceRequest(request),
                    new WebResourceResponse(response.getStatusCode(), response.getReasonPhrase()));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), new SslError(error));
        }
    }

    /** Hands the platform chrome client's calls on to the X5-style chrome client. */
    private class ChromeAdapter extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView v, int newProgress) {
            chromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView v, String title) {
            chromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView v, final android.webkit.ValueCallback<Uri[]> callback,
                                         final android.webkit.WebChromeClient.FileChooserParams params) {
            ValueCallback<Uri[]> value = new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] uris) {
                    callback.onReceiveValue(uris);
                }
            };
            WebChromeClient.FileChooserParams p = params == null ? null : new WebChromeClient.FileChooserParams() {
                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }
            };
            return chromeClient.onShowFileChooser(WebView.this, value, p);
        }
    }
}
