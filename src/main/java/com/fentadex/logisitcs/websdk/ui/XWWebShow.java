/*
 * Wraps a WebView in a FrameLayout and connects its page-loading, URL-routing, alert, progress,
 * title and file-upload callbacks to listeners and an Activity that the host supplies. Each
 * constructor runs init, which builds the WebView and installs the JS bridge and both clients.
 * loadUrl or loadContent then stores the source that the bridge's reload later replays. Navigation
 * passes through a chain of handlers before WebView loads the URL itself, and page load events go
 * to the monitor log. File uploads go through a FileChooserHelper, which needs setActivity
 * beforehand and the host forwarding its activity results to onChooseResult.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.fentadex.logisitcs.websdk.UrlHandlerManager;
import com.fentadex.logisitcs.websdk.WebViewConfig;
import com.fentadex.logisitcs.websdk.utils.SchemeUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.H5CacheInterceptUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.MonitorLogBuilder;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LogUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.scheme.Router;

public class XWWebShow extends FrameLayout {
    public WebView mWebView;
    public String mUrl;
    public String mContent;
    /**
     * Set in onPageFinished, so it holds the last URL that finished loading rather than the one
     * passed to loadUrl; it is null until the first page finishes.
     */
    public String mCurrentUrl;
    public ProgressBar mProgress;
    public Context mCtx;
    /**
     * While set, onReceivedError will not load the offline page again. onPageStarted clears it,
     * and that includes the start of the offline page itself.
     */
    public boolean isNetworkErrorShowing = false;
    public TitleSetListener mTitleListener;
    public CallListener mCallListener;
    public OnCloseWindowListener mOnCloseWindowListener;

    /**
     * Exposed to page script under the name XWWebShow and set to null in onDetachedFromWindow.
     */
    public JsInterface jsInterface; //js接口对象

    public XWWebShow(Context context) {
        super(context);
        this.mCtx = context;
        init();
    }

    public XWWebShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mCtx = context;
        init();
    }

    public XWWebShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCtx = context;
        init();
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setProgressBar(ProgressBar probar) {
        this.mProgress = probar;
    }

    public void setTitleListener(TitleSetListener listener) {
        this.mTitleListener = listener;
    }

    public void setCallListener(CallListener listener) {
        this.mCallListener = listener;
    }

    public void setCloseWindowListener(OnCloseWindowListener listener) {
        this.mOnCloseWindowListener = listener;
    }

    /**
     * Every other member assumes mWebView exists, so each constructor calls this first. mUrl and
     * mContent are still null here, so the bridge's own url and content fields stay null; reload
     * reads the outer fields instead.
     */
    private void init() {

        mWebView = new WebView(mCtx);
        mWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(mWebView);

        WebViewConfig.initWebView(mWebView, false);

        jsInterface = new JsInterface(mWebView, mUrl, mContent);

        // Page script reaches the bridge as window.XWWebShow, and only methods annotated with
        // @JavascriptInterface can be called from script.
        mWebView.addJavascriptInterface(jsInterface, "XWWebShow");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                reportWebView("page_load_finished", url, "", 0);
                mCurrentUrl = url;
                // Turns automatic image loading back on if it is off when a page finishes, so
                // later pages load their images; the check skips a redundant settings write.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                String url = view.getUrl();
                reportWebView("page_load_error", url, "ssl error", 0);
                // Cancels the load on any certificate error, so such pages are never shown. The
                // log records the view's current URL, not the URL of the resource that failed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.i("WS", "shouldOUL:url->" + url);

                // Handlers are tried in order and the first that claims the URL ends the chain:
                // registered URL handlers, then Router-resolved schemes, then pay schemes, then
                // tel: and ymm:. Returning true stops the WebView from loading the URL.
                if (UrlHandlerManager.handle(webView, url)) {
                    return true;
                }

                //打开应用的方式
                if (openSchema(webView.getContext(), url)) {
                    return true;
                }

                if (SchemeUtil.handleWebPayScheme(url)) {
                    return true;
                }

                if (url.startsWith("tel:")) {
                    // A host CallListener takes every tel: link. Without one, an ACTION_VIEW
                    // intent starts only if some activity resolves it; otherwise the URL falls
                    // through to the WebView.
                    if (null != mCallListener) {
                        mCallListener.onCall(url);
                        return true;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (resolveActivity(getContext(), intent)) return true;
                } else if (url.startsWith("ymm:")) {
                    Intent intentWechat = new Intent();
                    intentWechat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentWechat.setData(Uri.parse(url));
                    if (resolveActivity(getContext(), intentWechat)) return true;
                }
                // When no handler claims the URL, the default result lets the WebView load it
                // normally.
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returns a local cached response when H5CacheInterceptUtil has one for this URL;
                // null means the request goes to the network. Older platforms call the String
                // overload below instead.
                WebResourceResponse res = H5CacheInterceptUtil.getLocalH5CacheResponse(request.getUrl().toString());
                if (res != null) {
                    return res;
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse res = H5CacheInterceptUtil.getLocalH5CacheResponse(url);
                if (res != null) {
                    return res;
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                reportWebView("page_load_started", url, "", 0);
                isNetworkErrorShowing = false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for every resource the page loads, not only once per page.
                WebViewConfig.setUserAgentCompact(view, "1");
                super.onLoadResource(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                reportWebView("page_load_error", failingUrl, description, errorCode);
                if (!isNetworkErrorShowing) {
                    // Only host-lookup and connect failures swap in the bundled offline page;
                    // other error codes are only logged.
                    if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT) {
                        isNetworkErrorShowing = true;
                        mWebView.loadUrl("file:///android_asset/web/no-signal.html");
                    }
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The dialog appears only when the context is an Activity that is not finishing,
                // but the JS result is confirmed in every case, so the page's alert() call returns
                // instead of waiting.
                if (getContext() instanceof Activity) {
                    Activity act = (Activity) getContext();
                    if (!act.isFinishing()) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new XWAlertDialog.Builder(getContext())
                                        .setTitle("提示")
                                        .setMessage(message)
                                        .setDialogName("xwWebChromeDialog")
                                        .setPositiveButton("好的", null)
                                        .show();
                            }
                        });
                    }
                }
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != mProgress) {
                    // Progress below 100 shows the bar, and 100 hides it after the final value is
                    // set. Nothing happens unless setProgressBar supplied a bar.
                    if (newProgress < 100) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                    mProgress.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (null != mTitleListener) {
                    mTitleListener.onSetTitle(title);
                }
            }

            // These openFileChooser overloads have no @Override; they are the hidden callbacks
            // that WebView looks up on older platforms. Any non-empty capture attribute opens the
            // camera path.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                chooseFile(uploadMsg, false);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                chooseFile(valueCallback, false, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                chooseFile(uploadMsg, !TextUtils.isEmpty(capture), acceptType);
            }


            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true takes ownership of valueCallback. The only route to it shown here
                // is onChooseResult forwarding the activity result to the helper.
                chooseFileL(valueCallback, fileChooserParams.isCaptureEnabled(), fileChooserParams.getAcceptTypes());

                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (null != mOnCloseWindowListener) {
                    mOnCloseWindowListener.onCloseWindow();
                }
            }
        });
    }

    /**
     * Must be set before any chooser opens, because chooseFile hands this Activity to the helper
     * to start the picker or camera.
     */
    public void setActivity(Activity act) {
        this.activity = act;
    }

    /**
     * 兼容文件选择
     *
     * @param filePathCallback 获取选择图片后的回调
     * @param isCapture        是否打开拍照方式选择图片
     */
    private void chooseFile(ValueCallback<Uri> filePathCallback, boolean isCapture, String... mimeType) {
        // A new helper replaces the previous one on each request, so only the latest request's
        // callback can receive a result.
        fileChooserHelper = new FileChooserHelper();

        fileChooserHelper.setFilePathCallback(filePathCallback);
        if (isCapture) {
            // The request code picks which helper method onChooseResult calls later: 3002 for
            // capture, 3001 for choosing.
            fileChooserHelper.captureImage(activity, REQ_CAPTURE_IMAGE, mimeType);
        } else {
            fileChooserHelper.showFileChooser(activity, REQ_CHOOSE_IMAGE, mimeType);
        }
    }

    /**
     * 兼容文件选择
     *
     * @param filePathCallbackL 获取选择图片后的回调
     * @param isCapture         是否打开拍照方式选择图片
     */
    private void chooseFileL(ValueCallback<Uri[]> filePathCallbackL, boolean isCapture, String... mimeType) {
        fileChooserHelper = new FileChooserHelper();

        fileChooserHelper.setFilePathCallbackL(filePathCallbackL);
        if (isCapture) {
            fileChooserHelper.captureImage(activity, REQ_CAPTURE_IMAGE, mimeType);
        } else {
            fileChooserHelper.showFileChooser(activity, REQ_CHOOSE_IMAGE, mimeType);
        }
    }

    /**
     * 加载网络网页数据
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Stored so that JsInterface.reload can replay it; reload prefers mUrl over mContent when
        // both are set.
        mUrl = url;
        mWebView.loadUrl(mUrl);
    }

    /**
     * 加载网页数据
     *
     * @param content
     */
    public void loadContent(String content) {
        mContent = content;
        mWebView.loadData(mContent, "text/html", "UTF-8");
    }


    @Override
    public void onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mWebView.isActivated()) {
                mWebView.removeJavascriptInterface("XWWebShow");
            }
        }
        // Drops only the bridge reference; the WebView itself is not destroyed here.
        jsInterface = null;
        super.onDetachedFromWindow();
    }

    private boolean openSchema(Context context, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // Router decides whether the URI maps to an in-app screen. A non-null intent is
            // launched, and returning true keeps the WebView from loading the URL.
            Intent intent = Router.route(context, Uri.parse(uri));
            if (null != intent) {
                start(context, intent);
                return true;
            }
        }
        return false;
    }

    private void printBackHistory(String str) {
        int size = mWebView.copyBackForwardList().getSize();
        for (int i = 0; i < size; i++) {
            WebHistoryItem item = mWebView.copyBackForwardList().getItemAtIndex(i);
            System.out.println(str + "===WebHistoryItem====" + item.getUrl());
        }
    }

    private void reportWebView(String scenario, String url, String msg, int code) {
        MonitorLogBuilder monitorLogBuilder = YmmLogger.monitorLog().model("WebView")
                .scenario(scenario)
                .info()
                .param("url", url)
                .param("msg", msg)
                .param("code", code);
        monitorLogBuilder.enqueue();
    }


    private boolean resolveActivity(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit intents, so the
        // intent starts only when one can handle it; false lets the caller fall through.
        if (null != intent && intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    private void start(Context context, Intent intent) {
        // Outside an Activity, startActivity needs FLAG_ACTIVITY_NEW_TASK, so the flag is added
        // only in that case.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @SuppressLint("JavascriptInterface")
    public class JsInterface {
        public WebView wv;
        public String url;
        public String content;

        public JsInterface(WebView wv, String url, String content) {
            this.wv = wv;
            this.url = url;
            this.content = content;
        }

        /**
         * 触发web页面重载
         */
        @JavascriptInterface
        public void reload() {
            if (!TextUtils.isEmpty(mUrl)) {
                wv.post(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl(mUrl);
                    }
                });
            } else if (!TextUtils.isEmpty(mContent)) {
                wv.post(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadData(mContent, "text/html", "UTF-8");
                    }
                });
            }
        }
    }


    public FileChooserHelper fileChooserHelper;
    public Activity activity;

    /**
     * The host passes these codes back through onChooseResult, so they must not collide with
     * request codes the host Activity uses itself.
     */
    public static final int REQ_CHOOSE_IMAGE = 3001;
    public static final int REQ_CAPTURE_IMAGE = 3002;


    /**
     * Each branch needs a helper, which exists only after a chooser has opened. Other request
     * codes are ignored, so the host can forward every result here.
     */
    public void onChooseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CHOOSE_IMAGE && fileChooserHelper != null) {
            fileChooserHelper.onChooseResult(resultCode, data);
        }
        if (requestCode == REQ_CAPTURE_IMAGE && fileChooserHelper != null) {
            fileChooserHelper.onCaptureResult(resultCode, data);
        }
    }

    public interface TitleSetListener {
        void onSetTitle(String title);
    }

    public interface CallListener {
        void onCall(String tel);
    }

    public interface OnCloseWindowListener {
        void onCloseWindow();
    }
}
