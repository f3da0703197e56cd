/*
 * Tracks the outcome of each page load and forwards WebView client events to two listeners.
 * onPageStarted stores a success WebLoadResult keyed by stripUrl of the address; the error
 * callbacks mark that entry failed with an error code or HTTP status, creating one when needed;
 * onPageFinished removes it and passes it to pageCallback.finish. A PageEventListener gets start,
 * finish and error events, and an optional UrlOverrider decides URL overrides. The map is wrapped
 * with Collections.synchronizedMap.
 */
package web2;

import web.WebLoadResult;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.web.listener.WebLoadListener;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WebViewHandler extends WebViewClient {

    public static final String TAG = "WLWeb.WLWebViewClient";

    public static final String SCHEME_SEPARATOR = "://";

    /**
     * Entries live from page start to page finish; keys drop query and fragment, so two loads
     * differing only there share one entry.
     */
    public Map<String, WebLoadResult> pendingResults;
    public WebLoadListener pageCallback;
    public UrlOverrider urlOverrider;
    public PageEventListener listener;

    public WebViewHandler(@NonNull WebLoadListener listener) {
        this.pageCallback = listener;
        pendingResults = Collections.synchronizedMap(new HashMap<String, WebLoadResult>());
    }

    public static String stripUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme()).append(SCHEME_SEPARATOR).append(uri.getHost()).append(uri.getPath());
            return sb.toString();
        } catch (Exception e) {
            return url;
        }
    }

    public void setUrlOverrider(UrlOverrider urlOverrider) {
        this.urlOverrider = urlOverrider;
    }

    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // A new load starts as success with code 0 and HTTP 200; a later error callback overwrites
        // these fields.
        WebLoadResult result = new WebLoadResult(url, true, 0, 200, null);
        // put replaces any entry left by an earlier load of the same stripped URL.
        pendingResults.put(stripUrl(url), result);
        if (listener != null) {
            listener.onPageStarted2(webView, url);
        }
        if (pageCallback != null) {
            pageCallback.start(webView, url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // result is null when no entry exists under the stripped finish URL, and
        // pageCallback.finish then gets null.
        WebLoadResult result = pendingResults.remove(stripUrl(url));
        String msg = (result == null) ? "null" : result.toString();
        LogUtil.d(TAG, "onPageFinished: url->%s, result->%s", url, msg);
        if (listener != null) {
            listener.onPageFinished2(webView, url);
        }
        if (pageCallback != null) {
            pageCallback.finish(webView, url, result);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        recordError(webView, i, s, s1, true);
    }

    /**
     * Shared by both onReceivedError overloads; createEntry says whether a URL with no entry gets
     * one.
     */
    private void recordError(WebView webView, int i, String s, String s1, boolean createEntry) {
        LogUtil.d(TAG, "i -> %d, s -> %s, s1 -> %s", i, s, s1);

        // An entry made here but not stored is still filled in, and the listener is notified
        // either way.
        WebLoadResult result = pendingResults.get(stripUrl(s1));
        if (result == null) {
            result = new WebLoadResult(s1);
            if (createEntry) {
                pendingResults.put(stripUrl(s1), result);
            }
        }
        result.status = false;
        result.code = i;
        result.errorMsg = s;
        // httpCode is reset to 0, overwriting the 200 set at page start; onReceivedHttpError does
        // the reverse, zeroing code and setting httpCode.
        result.httpCode = 0;
        if (listener != null) {
            listener.onReceivedError2(webView, i, s, s1);
        }
    }

    /**
     * Records the response status and reason phrase on the entry for the request URL, creating one
     * only for the main frame; code stays 0.
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
        // errorResponse and the request URL must be non-null, as both are read before any check.
        LogUtil.d(TAG, "onReceivedHttpError: httpCode->%d, url->%s", errorResponse.getStatusCode(), webResourceRequest.getUrl().toString());
        String url = webResourceRequest.getUrl().toString();
        WebLoadResult result = pendingResults.get(stripUrl(url));
        if (result == null) {
            result = new WebLoadResult(url);
            if (webResourceRequest.isForMainFrame()) {
                pendingResults.put(stripUrl(url), result);
            }
        }

        result.status = false;
        result.code = 0;
        result.errorMsg = errorResponse.getReasonPhrase();
        result.httpCode = errorResponse.getStatusCode();
        if (listener != null) {
            listener.onHttpError(webView, webResourceRequest, errorResponse);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // With an overrider its answer is final, true stopping the load; without one the base
        // class decides.
        if (urlOverrider != null) {
            return urlOverrider.overrideUrl(webView, url);
        } else {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * The newer overload shares recordError with the four-argument one, so listeners get
     * onReceivedError2 for both. A subresource error with no entry leaves none behind.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        recordError(webView, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString(),
                request.isForMainFrame());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtil.d(TAG, "onReceivedSslError");
        // With a listener, the listener alone must call proceed or cancel on sslErrorHandler;
        // otherwise the base handling runs.
        if (listener != null) {
            listener.onSslError(webView, sslErrorHandler, sslError);
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    public interface UrlOverrider {
        boolean overrideUrl(WebView webView, String url);
    }

    /**
     * Receives start, error and finish events after the entry map is updated, and in start and
     * finish it is called before pageCallback.
     */
    public interface PageEventListener {
        void onPageStarted2(WebView webView, String url);

        void onReceivedError2(WebView webView, int i, String s, String s1);

        void onPageFinished2(WebView webView, String url);

        void onHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse);

        void onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);
    }
}
