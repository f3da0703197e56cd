/*
 * Handles page navigation, resource loading and load events for a WebView. A navigation URL goes
 * to the first handler that accepts it: the JS bridge, Activity-level URL handlers, the Router,
 * web-pay schemes, then explicit intents, and otherwise the WebView loads it. Resource requests
 * are served from X-ray resources or the local H5 cache before the network. Page start, finish and
 * error events are logged, reported to monitoring and passed to mPageLoader. Each finished page
 * reconnects the bridge, injects a remote script and updates mCurrentUrl.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.UrlHandlerManager;
import com.fentadex.logisitcs.websdk.WebViewConfig;
import com.fentadex.logisitcs.websdk.api.EnvironmentConfig;
import com.fentadex.logisitcs.websdk.impl.MyWebView;
import com.fentadex.logisitcs.websdk.ui.error.SysWebViewLoadError;
import com.fentadex.logisitcs.websdk.utils.SchemeUtil;
import com.fentadex.logisitcs.websdk.xray.WebXrayResources;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.H5CacheInterceptUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.web.framework.JsBridgeApi;

public class YmmWebViewClient extends WebViewClient {
    public static final String TAG = "YmmWebViewClient";
    /**
     * Finished loads of this URL never overwrite mCurrentUrl, so getCurrentUrl keeps the last real
     * page while the no-signal page is shown.
     */
    public static final String NO_SIGN_URL = "file:///android_asset/web/no-signal.html";
    public final String HuiLianYi_JS_PATH = "mw-external-system/bridge/huilianyi.js";
    public String mCurrentUrl;
    @Nullable
    public JsBridgeApi mJsBridgeApi;
    /**
     * Receives start, finish and error events in the order the WebView delivers them.
     */
    public final SysWebViewLoadError mPageLoader = new SysWebViewLoadError();

    /**
     * Returns true only when the URI is non-empty and Router resolves a non-null Intent that is
     * then launched. Returning false lets shouldOverrideUrlLoading try its next handler.
     */
    private boolean openSchema(Context activity, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Intent intent = Router.route(activity, Uri.parse(uri));
            if (intent != null) {
                start(activity, intent);
                return true;
            }
        }

        return false;
    }

    private void reportWebView(String event, String url, String msg, int code) {
        YmmLogger.monitorLog()
                .model("WebView")
                .scenario(event)
                .info()
                .param("url", url)
                .param("msg", msg)
                .param("code", code)
                .enqueue();
    }

    /**
     * Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
     * Android throws without it.
     */
    private void start(Context context, Intent intent) {
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null until the first page other than the no-signal page has finished.
     */
    public String getCurrentUrl() {
        HubbleLogUtil.log(TAG + " getCurrentUrl:" + mCurrentUrl);
        Ymmlog.i(TAG, "getCurrentUrl:" + mCurrentUrl);
        return mCurrentUrl;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Reapplies the user-agent setting through WebViewConfig before every resource load, not
        // just once per page.
        WebViewConfig.setUserAgentCompact(view, "2");
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge is connected again after every finished page. A bridge set through
        // setJsBridge after this point is connected only at the next page finish.
        if (mJsBridgeApi != null) {
            mJsBridgeApi.connect(view);
        }

        // Builds a script element whose src is the static host plus the fixed path, appends it to
        // document.body and runs it on every finished page, including the no-signal page.
        String scriptUrl = EnvironmentConfig.getWebStaticHost() + HuiLianYi_JS_PATH;
        String script = "var newscript = document.createElement(\"script\");newscript.src=\""
                + scriptUrl + "\";";
        script += "document.body.appendChild(newscript);";
        view.loadUrl("javascript:" + script);

        reportWebView("page_load_finished", url, "", 0);
        if (!TextUtils.equals(url, NO_SIGN_URL)) {
            this.mCurrentUrl = url;
        }
        // Image loading is turned back on here if it was off, so images held back during loading
        // appear once the page finishes.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
        HubbleLogUtil.log(TAG + " onPageFinished url:" + url);
        Ymmlog.i(TAG, "onPageFinished url:" + url);
        // The loader is notified last, after mCurrentUrl has been updated.
        mPageLoader.onLoadFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        reportWebView("page_load_started", url, "", 0);
        HubbleLogUtil.log(TAG + " onPageStarted url:" + url);
        Ymmlog.i(TAG, "onPageStarted url:" + url);

        mPageLoader.onLoadStart(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Ymmlog.i(TAG, "onReceivedError:" + description + " " + failingUrl);
        HubbleLogUtil.log(TAG + " onReceivedError:" + description + " " + failingUrl);
        reportWebView("page_load_error", failingUrl, description, errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Runs after super, with the same error code, description and URL that were reported to
        // monitoring.
        mPageLoader.onReceivedError(view, true, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP errors are only logged. They are not reported to monitoring and not passed to
        // mPageLoader.
        Ymmlog.i(TAG, "" + errorResponse.getStatusCode() + " " + request.getUrl());
        HubbleLogUtil.log("" + errorResponse.getStatusCode() + " " + request.getUrl());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //https证书错误
        String url = view.getUrl();
        reportWebView("page_load_error", url, "ssl error", 0);
        // Every certificate error cancels the load, after a report with code 0 and the view's
        // current URL.
        handler.cancel();
    }

    /**
     * A null argument disconnects the old bridge only if it is still connected. A non-null
     * argument replaces the old bridge without disconnecting it.
     */
    public void setJsBridge(@Nullable JsBridgeApi jsBridge) {
        if (jsBridge == null) {
            //只有先前已注册且当前已连接时，才调用disconnect();若当前已断开，则无需再次断开
            if (mJsBridgeApi != null) {
                if (mJsBridgeApi.isConnected()) {
                    mJsBridgeApi.disconnect();
                }
            }
            mJsBridgeApi = null;
        } else {
            mJsBridgeApi = jsBridge;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // X-ray resources win. Otherwise the default request overload calls the String overload
        // below, so the local H5 cache is checked next.
        WebResourceResponse xrayResponse = WebXrayResources.intercept(view, request);
        if (xrayResponse != null) {
            return xrayResponse;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Bridge URLs are consumed only when a bridge is set and accepts the dispatch. Otherwise
        // false lets the WebView load them. The log line casts view to MyWebView, so any other
        // WebView type throws here.
        if (url.startsWith("ymm-bridge:")) {
            Log.d(TAG, "ymm-bridge called: " + url
                    + " view.context: " + view.getContext()
                    + " handlerManager: " + ((MyWebView) view).getRequestHandlerManager());
            return mJsBridgeApi != null && mJsBridgeApi.dispatchRequest(url);
        }

        //从activity处理
        if (view.getContext() instanceof Activity
                && UrlHandlerManager.handle(view, url)) {
            return true;
        }

        //页面跳转
        if (openSchema(view.getContext(), url)) {
            return true;
        }
        // 处理web支付的H5跳转
        if (SchemeUtil.handleWebPayScheme(url)) {
            return true;
        }

        // Matches URLs that start with "tel:". The dialer intent starts only if some activity
        // resolves it with MATCH_DEFAULT_ONLY, otherwise control falls through to super.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse(url);
            intent.setData(data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //用来确定能否处理此intent
            ActivityInfo activityInfo = intent.resolveActivityInfo(
                    view.getContext().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            if (null != activityInfo) {
                view.getContext().startActivity(intent);
                return true;
            }
        } else if (url.startsWith("ymm:") || url.startsWith("ymm-crm:")) {
            // The intent has no action and is resolved by its data URI alone. If nothing resolves
            // it, the URL falls through to the WebView.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.parse(url);
            intent.setData(data);
            ActivityInfo activityInfo = intent
                    .resolveActivityInfo(view.getContext().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            if (null != activityInfo) {
                view.getContext().startActivity(intent);
                return true;
            }
        }

        // The default implementation returns false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        // Serves the page from the local H5 cache when a cached response exists for this URL,
        // otherwise loads it normally.
        WebResourceResponse webResourceResponse =
                H5CacheInterceptUtil.getLocalH5CacheResponse(url);
        if (webResourceResponse != null) {
            return webResourceResponse;
        }

        return super.shouldInterceptRequest(view, url);
    }
}
