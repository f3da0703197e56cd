/*
 * Tracks the outcome of each page load and reports it to listeners. onPageStarted stores a
 * WebLoadResult that assumes success, keyed by the URL's base form. Network and HTTP error callbacks
 * overwrite that entry's fields, and onPageFinished removes the entry and hands it to the
 * WebLoadListener. Page lifecycle, URL override decisions and SSL errors are also passed to an
 * optional PageListener, and in each callback that calls both listeners, the PageListener is
 * called first.
 */
package web.client;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.web.listener.WebLoadListener;
import web.WebLoadResult;

/**
 * WebViewClient
 */
public class WLWebViewClient extends WebViewClient {
    public static final String TAG = "WLWeb.WLWebViewClient";

    /**
     * Placed between scheme and host when toBaseUrl rebuilds a URL.
     */
    public static final String SCHEME_SEPARATOR = "://";

    /**
     * When set, its answer fully replaces the default decision on whether a URL load is taken
     * over.
     */
    public interface UrlOverrideListener {
        boolean overrideUrl(WebView webView, String url);
    }

    public interface PageListener {
        void onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

        void onResourceError(WebView webView, int errorCode, String description, String s1);

        void onFinished(WebView webView, String finishedUrl);

        void onHttpError(WebView webView, WebResourceRequest webResourceRequest,
                         WebResourceResponse webResourceResponse);

        void onStarted(WebView webView, String startedUrl);
    }

    public WebLoadListener loadListener;

    /**
     * Load results in flight, keyed by toBaseUrl. An entry is added at page start or on the first
     * main-frame error for a URL, and removed at page finish.
     */
    public Map<String, WebLoadResult> pendingRequests;

    public UrlOverrideListener overrideListener;

    public PageListener pageListener;

    public WLWebViewClient(@NonNull WebLoadListener listener) {
        this.loadListener = listener;
        pendingRequests = Collections.synchronizedMap(new HashMap<String, WebLoadResult>());
    }

    public void setOverrideListener(UrlOverrideListener listener) {
        this.overrideListener = listener;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        String baseUrl = toBaseUrl(url);
        // The result is null if no start or error was recorded under this base URL. Because the
        // entry is removed here, a later error for the same base URL creates a fresh entry.
        WebLoadResult result = pendingRequests.remove(baseUrl);
        LogUtil.d(TAG, "onPageFinished: url->%s, result->%s", url,
                (result == null) ? "null" : result.toString());
        if(pageListener != null) {
            pageListener.onFinished(webView, url);
        }

        if (loadListener != null) {
            loadListener.finish(webView, url, result);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Starts as a success with error code 0 and HTTP 200, and the error callbacks later change
        // it; a second start for the same base URL replaces the earlier entry.
        WebLoadResult result = new WebLoadResult(url, true, 0,
                HttpURLConnection.HTTP_OK, null);
        pendingRequests.put(toBaseUrl(url), result);

        if (pageListener != null) {
            pageListener.onStarted(webView, url);
        }

        if (loadListener != null) {
            loadListener.start(webView, url);
        }
    }

    /**
     * Here i is the error code, s the description and s1 the failing URL.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        recordError(webView, i, s, s1, true);
    }

    /**
     * Shared by both onReceivedError overloads; createEntry says whether a URL with no pending
     * entry gets one.
     */
    private void recordError(WebView webView, int i, String s, String s1, boolean createEntry) {
        LogUtil.d(TAG, "i -> %d, s -> %s, s1 -> %s", i, s, s1);
        // With createEntry, a URL with no pending entry gets a new one, so a later onPageFinished
        // for the same base URL still reports the failure.
        String baseUrl = toBaseUrl(s1);
        WebLoadResult result = pendingRequests.get(baseUrl);
        if (result == null) {
            result = new WebLoadResult(s1);
            if (createEntry) {
                pendingRequests.put(baseUrl, result);
            }
        }
        result.status = false;
        result.code = i;
        result.errorMsg = s;
        // An HTTP code of 0 with a nonzero error code marks a network-level failure; the HTTP
        // error path does the reverse.
        result.httpCode = 0;
        if(pageListener != null){
            pageListener.onResourceError(webView, i, s, s1);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        LogUtil.d(TAG, "onReceivedHttpError: httpCode->%d, url->%s", webResourceResponse.getStatusCode(), webResourceRequest.getUrl().toString());
        String url = webResourceRequest.getUrl().toString();
        String baseUrl = toBaseUrl(url);
        WebLoadResult result = pendingRequests.get(baseUrl);
        if (result == null) {
            result = new WebLoadResult(url);
            if (webResourceRequest.isForMainFrame()) {
                pendingRequests.put(baseUrl, result);
            }
        }
        result.status = false;
        // An error code of 0 with the real status code marks an HTTP failure, and the message
        // takes the response's reason phrase.
        result.code = 0;
        result.errorMsg = webResourceResponse.getReasonPhrase();
        result.httpCode = webResourceResponse.getStatusCode();
        if(pageListener != null){
            pageListener.onHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtil.d(TAG, "onReceivedSslError");
        if(pageListener != null){
            pageListener.onSslError(webView, sslErrorHandler, sslError);
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (overrideListener != null) {
            return overrideListener.overrideUrl(webView, url);
        }
        // With no override listener, the base client's default decision applies.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Converts the newer request-based error into the older form, so both paths update the
        // same WebLoadResult entry. A subresource error with no entry leaves none behind.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        recordError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(),
                webResourceRequest.getUrl().toString(), webResourceRequest.isForMainFrame());
    }

    /**
     * Reduces a URL to scheme, host and path, which drops port, query and fragment, so loads that
     * differ only in their query string share one key. Empty or null input is returned unchanged,
     * as is any URL whose parsing throws.
     */
    public static String toBaseUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return url;
        }

        try {
            Uri uri = Uri.parse(url);
            return uri.getScheme() + SCHEME_SEPARATOR + uri.getHost() + uri.getPath();
        } catch (Exception e) {
            return url;
        }
    }
}
