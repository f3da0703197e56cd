/*
 * Listens to X5 WebView page events to time loads, log failures and pass failures to error-page
 * hooks. onPageStarted2 starts a timer and clears pageLoaded; error callbacks may build a
 * ReportData, which onPageFinished2 sends with the elapsed time through ReportStore before
 * resetting both. Each error callback also posts a log entry to the monitor service. The hooks
 * call showErrorPage, which is empty here, so subclasses decide what the user sees.
 */
package app.web3;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.remotereporter.ReportData;
import com.solnorix.remotereporter.exception.HttpReporterException;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;

import app.onlineconfig.OnlineConfigManager;
import json.JsonUtils2;
import qos.report.ReportStore;
import web2.WebViewHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 默认页面加载监听（上报其他H5异常，异常页面处理见下一层）
 */
public class DefaultWebViewLoad implements WebViewHandler.PageEventListener {

    public static final String TAG = "WLWeb.DefaultWebViewLoad";

    public final static String WEB_TYPE = "web";
    public static final String IGNORE_LIST_PARAM_KEY = "ignore_list_param";    // 在线配置中忽略上报的URL的Key
    /**
     * Exact URLs to skip in HTTP error handling, filled once from online configuration in the
     * constructor.
     */
    public final List<String> ignoreUrls = new ArrayList<String>();
    /**
     * Built by buildReportData during an error, then consumed and cleared by onPageFinished2.
     */
    public ReportData reportData = null;
    public long loadStartTime = -1L;

    public boolean pageLoaded = false;

    public DefaultWebViewLoad() {
        String ignoreLists = OnlineConfigManager.getInstance().getString(IGNORE_LIST_PARAM_KEY);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // The config value is read as a JSON array of strings; any failure is only logged and
        // leaves the list empty, so only the image-suffix rule in isIgnoredUrl applies.
        try {
            ignoreUrls.addAll(JsonUtils2.getInstance().fromJsonType(ignoreLists, type));
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage());
        }

    }

    /**
     * Replaces any earlier reportData, while a null uri keeps the previous one. The passed code
     * goes into httpStatusCode while errorCode stays "0", and the query becomes param, or "" when
     * the URL has none.
     */
    private void buildReportData(Uri uri, int httpStatusCode, String message) {
        if (uri == null)
            return;
        reportData = new ReportData(uri.getPath(), uri.getHost());
        reportData.errorMsg = "";
        reportData.errorCode = "0";
        reportData.httpStatusCode = httpStatusCode;
        reportData.param = uri.getQuery() != null ? uri.getQuery() : "";
        reportData.url = uri.toString();
        reportData.uuid = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(message)) {
            reportData.throwable = new HttpReporterException(message);
        }
    }

    private void reportLoadError(@NonNull final WebView webView, @Nullable String resHttpRequestUrl, int errCode, @Nullable String errMsg) {
        // Posting runs the URL reads and the monitor call on the UI thread after the current
        // callback returns; with no monitor service registered, nothing is logged.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String originUrl = webView.getOriginalUrl();
                String realUrl = webView.getUrl();
                if (TextUtils.isEmpty(originUrl)) {
                    originUrl = realUrl;
                }

                IService monitorService = CommunicationServiceManager.getService("com.solnorix.monitor.MonitorService");
                if (monitorService != null) {
                    try {
                        final Map<String, String> europaParament = new HashMap<String, String>();
                        europaParament.put("error_code", String.valueOf(errCode));
                        europaParament.put("real_url", realUrl);
                        europaParament.put("uri", originUrl);
                        if (StringUtil.isNotEmpty(errMsg)) {
                            europaParament.put("error_message", errMsg);
                        }
                        if (StringUtil.isNotEmpty(resHttpRequestUrl)) {
                            europaParament.put("res_url", resHttpRequestUrl);
                        }

                        // The full URL is already stored under "uri", so only the path argument
                        // loses its query: a page ending in ?a=1 is logged under the part before
                        // the question mark.
                        String key = String.valueOf(errCode);
                        int pathIndex = originUrl.indexOf("?");
                        if (pathIndex > 0) {
                            originUrl = originUrl.substring(0, pathIndex);
                        }
                        // Positive codes such as an HTTP 404 go to the error log; zero and
                        // negative codes, such as the 0 sent for SSL errors, go to the warning
                        // log.
                        if (errCode > 0) {
                            monitorService.call("monitorErrorLog", WEB_TYPE, key, originUrl, europaParament);
                        } else {
                            monitorService.call("monitorWarnLog", WEB_TYPE, key, originUrl, europaParament);
                        }
                    } catch (Exception e) {
                        LogUtil.w(TAG, e, "monitorLoadFail");
                    }

                }
            }
        });
    }

    @Override
    public final void onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtil.d(TAG, "onReceivedSslError -> " + webView.getUrl());
        onSslErrorHook(webView, sslErrorHandler, sslError);
        reportLoadError(webView, null, 0, "onReceivedSslError");
    }

    @Override
    public final void onReceivedError2(WebView webView, int errCode, String errMsg, String url) {
        LogUtil.d(TAG, "onReceivedError -> " + webView.getUrl());
        LogUtil.d(TAG, "onReceivedError url -> " + url);
        if (!TextUtils.isEmpty(webView.getUrl())) {
            buildReportData(Uri.parse(webView.getUrl()), errCode, errMsg);
        }
        onLoadErrorHook(webView, errCode, errMsg, url);
        reportLoadError(webView, null, errCode, errMsg);
    }

    @Override
    public void onPageFinished2(WebView webView, String url) {
        pageLoaded = true;
        LogUtil.d(TAG, "onLoadFinished -> " + url);
        if ((reportData != null) && (loadStartTime != -1L)) {
            // 上报整个页面加载过程中的用时
            long ms = SystemClock.elapsedRealtime() - loadStartTime;
            if (ms > 0) {
                reportData.time = ms;
                ReportStore.getInstance().report(reportData);
            }
            loadStartTime = -1L;
            reportData = null;
        }
    }

    @Override
    public final void onHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        LogUtil.d(TAG, "onReceivedHttpError -> " + webView.getUrl());
        reportLoadError(webView, null == request ? null : request.getUrl().toString(), (null == errorResponse) ? 0 : errorResponse.getStatusCode(), "onReceivedHttpError");
        if (null != request && null != errorResponse) {
            String url = request.getUrl().toString();
            // 忽略指定图片或url的上报
            if (isIgnoredUrl(url)) {
                // Returning here also skips onHttpErrorHook, so an ignored resource never brings
                // up the error page.
                return;
            }
            String originUrl = webView.getOriginalUrl();
            // With no original URL the method also returns before the hook, while a null request
            // or response skips straight to the hook.
            if (TextUtils.isEmpty(originUrl))
                return;

            buildReportData(Uri.parse(originUrl), errorResponse.getStatusCode(), "");
        }
        onHttpErrorHook(webView, request, errorResponse);
    }

    @Override
    public void onPageStarted2(WebView webView, String url) {
        pageLoaded = false;
        loadStartTime = SystemClock.elapsedRealtime();
        LogUtil.d(TAG, "onLoadStart + " + webView.getUrl());
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /**
     * Suffix checks are case-sensitive and test the whole URL, so ".PNG" or an image URL followed
     * by a query string does not match them; the configured list needs an exact match.
     */
    public boolean isIgnoredUrl(String url) {
        if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") ||
                url.endsWith(".ico") || url.endsWith(".gif")) {
            return true;
        }

        if (ignoreUrls.contains(url)) {
            return true;
        }
        return false;
    }

    /*以下三个Hook函数主要用于加载失败后的页面处理*/

    public void onHttpErrorHook(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        showErrorPage(webView);
    }

    /**
     * Each hook defaults to showErrorPage; override one hook to treat a single failure kind
     * differently, or override showErrorPage to change all three.
     */
    public void onSslErrorHook(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        showErrorPage(webView);
    }

    public void onLoadErrorHook(WebView webView, int errCode, String errMsg, String url) {
        showErrorPage(webView);
    }

    public void showErrorPage(WebView webView) {

    }


}
