/*
 * A fragment that shows a URL in a web view tied to the fragment lifecycle. When its view is
 * created, a URL that MicroWebConfig accepts can take a pooled web view; otherwise a new MyWebView
 * is built with its own JavaScript bridge. Once the view exists, a new web view loads the URL
 * directly, while a pooled one is sent an event asking the page to switch to it. Events reach the
 * page as JavaScript built from YmmJsContract and run through callJs, and local broadcasts
 * registered in onCreate are forwarded the same way. The inner chrome client handles the progress
 * bar, file choosing, geolocation prompts, alerts, titles and full-screen views.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.WebViewConfig;
import com.fentadex.logisitcs.websdk.impl.MyWebView;
import com.fentadex.logisitcs.websdk.micro.MicroWebConfig;
import com.fentadex.logisitcs.websdk.micro.MicroWebViewPool;
import com.fentadex.logisitcs.websdk.utils.AppUtil;
import com.fentadex.logisitcs.websdk.utils.ScreenCheck;
import com.fentadex.logisitcs.websdk.v2.JsBridge;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.web.jsbridge.YmmJsContract;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.web.framework.JsBridgeApi;
import com.lorvonix.lib.web.framework.contract.EventContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonH5PageBase extends Fragment {

    public static final String TAG = "Web.Fragment";

    /**
     * Bundle keys filled by the subclass factory methods; ARG_URL is read in onCreate.
     */
    public static final String ARG_URL = "arg_url";
    public static final String ARG_DEBUG = "arg_debug";

    /**
     * Assigned in onCreateView and set to null in onDestroyView, so code running outside that
     * window finds it null.
     */
    public MyWebView mWebView;
    public ProgressBar mProgress;
    public FrameLayout mVideoLayout;
    public FrameLayout mWebContainer;
    /**
     * Replaced by the chrome client on every file chooser request; activity results for the three
     * request codes go to whichever helper is current.
     */
    public FileChooserHelper fileChooserHelper;
    /**
     * Started only by a normal URL load and stopped in onDestroyView.
     */
    public final ScreenCheck screenCheck = new ScreenCheck();

    public String url;
    /**
     * True only when setUpView got a web view from the micro-web pool. loadUrl uses it to choose
     * between loading the URL and sending a change event.
     */
    public boolean isMicroWeb;


    /**
     * The bridge is built from the new view's own request handler manager, the same manager that
     * CommonH5Page fills with handlers.
     */
    private void createNormalWeb(Context context) {
        mWebView = new MyWebView(context);
        JsBridgeApi bridge = JsBridge.getBridge(mWebView.getRequestHandlerManager());
        mWebView.setJsBridge(bridge);
    }

    private void setUpView(View parentView) {
        mWebContainer = parentView.findViewById(R.id.webContainer);
        // A pooled view is tried only for URLs that MicroWebConfig recognises. An empty pool falls
        // back to a new web view and leaves isMicroWeb false.
        if (MicroWebConfig.isMicroWebUrl(url)) {
            mWebView = MicroWebViewPool.get().fetch();
            if (mWebView == null) {
                // 正常链接
                createNormalWeb(parentView.getContext());
            } else {
                // 微应用模式
                isMicroWeb = true;
            }
        } else {
            // 正常链接
            createNormalWeb(parentView.getContext());
        }
        // Index 0 places the web view below any children the container already has, so they draw
        // over it.
        mWebContainer.addView(mWebView,0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pooled and newly created views both get the same chrome client and configuration from
        // here on.
        mWebView.setWebChromeClient(new YmmWebChromeClient());
        WebViewConfig.initWebView(mWebView, true);
        mWebView.getSettings().setGeolocationEnabled(true);
    }

    /**
     * Adds the javascript: scheme and evaluates the code without a result callback. A null web
     * view or empty code only logs an error, so calls made after onDestroyView are dropped.
     */
    public void callJs(String code) {
        if (mWebView != null && !TextUtils.isEmpty(code)) {
            String str = "javascript:" + code;
            mWebView.evaluateJavascript(str,null);
        } else {
            Log.e(TAG, "WebView null when call " + code);
        }
    }

    /**
     * Called first in onDestroyView, before the web view is removed and destroyed.
     */
    public void disconnectJSB() {
        mWebView.setJsBridge(null);
    }

    /**
     * Each request code is checked separately and passed to the current helper, if there is one;
     * results with any other code are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHOOSE_IMAGE) {
            if (fileChooserHelper != null) {
                fileChooserHelper.onChooseResult(resultCode, data);
            }
        }
        if (requestCode == REQ_CAPTURE_IMAGE) {
            if (fileChooserHelper != null) {
                fileChooserHelper.onCaptureResult(resultCode, data);
            }
        }
        if (requestCode == REQ_SELECT_PHOTO) {
            if (fileChooserHelper != null) {
                fileChooserHelper.onSelectPhotoResut(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle, such as the one the factory methods set; without one this
        // line throws.
        url = getArguments().getString(ARG_URL);
        IntentFilter intentFilter = new IntentFilter("com.lorvonix.action.send_g5_message");
        // Registered with the application context's LocalBroadcastManager and unregistered in
        // onDestroy, so it lasts for the whole fragment, not just its view. Messages that arrive
        // while there is no view are dropped by callJs.
        LocalBroadcastManager.getInstance(ContextUtil.get()).registerReceiver(mCrossH5MessageReceiver, intentFilter);
    }

    /**
     * Passes matching local broadcasts to the page as a webview.message event, with the message
     * body parsed into a JSON object as its data.
     */
    public final BroadcastReceiver mCrossH5MessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.lorvonix.action.send_g5_message".equals(intent.getAction())) {
                // Defaults to -1 when the extra is missing, which never matches the forwarded
                // type.
                int messageType = intent.getIntExtra("data_message_type", -1);
                String messageBody = intent.getStringExtra("data_message_body");
                // only messages of type 7 are forwarded to the page
                if (messageType == 7) {
                    try {
                        // A body that is not valid JSON raises JSONException, which is printed,
                        // and the message is dropped.
                        JSONObject object = new JSONObject(messageBody);
                        sendEvent("webview.message",object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setUpView must run straight after inflation because the later steps and the long-click
        // listener all use mWebView.
        View view = inflater.inflate(R.layout.layout_common_h5_page, container, false);
        setUpView(view);
        mVideoLayout = (FrameLayout) view.findViewById(R.id.fl_video);
        mProgress = view.findViewById(R.id.progress_bar);
        // Applies the global debug flag from WebUI to the web view configuration every time a view
        // is created.
        WebViewConfig.setDebug(WebUI.isDebug());
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Only a long press on an image with a non-empty URL is consumed and sent to
                // longClickImage. Anything else returns false, so the default handling goes ahead.
                WebView.HitTestResult result = mWebView.getHitTestResult();
                if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String url = result.getExtra();
                    if (!TextUtils.isEmpty(url)) {
                        longClickImage(url);
                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Empty hook for subclasses, called by the long-click listener with the image URL.
     */
    public void longClickImage(String url) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally clears mWebView before this runs, so the null check covers that
        // case.
        if (mWebView != null) {
            mWebView.destroy();
        }
        LocalBroadcastManager.getInstance(ContextUtil.get()).unregisterReceiver(mCrossH5MessageReceiver);
    }

    @Override
    public void onDestroyView() {
        // The bridge is detached and the screen check stopped before the web view is taken out of
        // its container and destroyed.
        disconnectJSB();
        screenCheck.stopCheck();
        if (mWebView != null) {
            if (mWebContainer != null) {
                mWebContainer.removeView(mWebView);
            }
            mWebView.destroy();
            // With the field cleared, callJs, onPause and onResume do nothing until a new view is
            // created.
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists, after setUpView has chosen between a pooled and a
        // new web view.
        loadUrl();
    }

    private void loadUrl() {
        // A pooled web view is not reloaded. The page is told the new URL through an event, and if
        // building or sending that event throws, the URL is loaded normally instead.
        if (isMicroWeb) {
            JSONObject object = new JSONObject();
            try {
                object.put("url", url);
                sendEvent("webview.microweb.change", object);
            } catch (Exception e) {
                e.printStackTrace();
                normalLoadUrl();
            }
        } else {
            normalLoadUrl();
        }
    }

    /**
     * Loads with an explicit Referer header and starts the screen check for this URL.
     */
    private void normalLoadUrl() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Referer", "http://static.example");
        mWebView.loadUrl(url, header);
        screenCheck.startCheck(mWebView, url);
    }

    /**
     * Writes the serialised data and the event name into the contract instance from YmmJsContract,
     * then turns it into JavaScript and runs it through callJs. Data and name are set right before
     * toJsCode so the generated code carries this event.
     */
    public void sendEvent(String eventName, JSONObject dataObject) {
        EventContract eventContract = YmmJsContract.getInstance().getEventContract();
        eventContract.setData(dataObject.toString());
        eventContract.setEvent(eventName);
        String jsCode = eventContract.toJsCode();
        callJs(jsCode);
    }

    /**
     * An inner class tied to this fragment: it updates the fragment's progress bar, video layout
     * and file chooser helper, and reads the hosting activity.
     */
    public class YmmWebChromeClient extends WebChromeClient {
        /**
         * The full-screen view now shown in mVideoLayout, with its callback, kept so that
         * onHideCustomView can notify and remove them.
         */
        public View mCustomView;
        public CustomViewCallback mCustomViewCallback;
        public static final String CAPTURE_ATTR_VALUE = "camera";

        private YmmWebChromeClient() {
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A new helper is made for each request, so later activity results go to the newest
            // one. Returning true tells the WebView the callback will be answered.
            fileChooserHelper = new FileChooserHelper();
            fileChooserHelper.setFilePathCallbackL(filePathCallback);
            fileChooserHelper.openFileChooser(CommonH5PageBase.this, fileChooserParams, REQ_SELECT_PHOTO);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The two location permissions are requested through PermissionChecker, and the origin
            // is allowed or refused to match. The third argument, false, means the decision is not
            // kept.
            PermissionChecker.checkWithRequest(getActivity(), new Action() {
                @Override
                public void onDenied(List<String> deniedList) {
                    callback.invoke(origin, false, false);
                }

                @Override
                public void onGranted(List<String> grantedList) {
                    callback.invoke(origin, true, false);
                }

            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            final Activity activity = getActivity();
            // No dialog is posted while the activity is finishing, but the result is still
            // cancelled below.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XWAlertDialog.Builder builder = new XWAlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage(message);
                        builder.setDialogName("ymmWebChromeDialog");
                        builder.setPositiveButton("好的", null);
                        builder.show();
                    }
                });
            }
            result.cancel();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar shows while loading and hides at 100, which also makes the web view visible.
            // For example, progress 40 shows the bar at 40, and progress 100 hides it.
            if (newProgress < 100) {
                mProgress.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
            }
            mProgress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebChrome", "onReceivedTitle:" + title);
            Log.i("WebChrome", "onReceivedTitleUrl :" + view.getUrl());
            // Empty titles and titles that AppUtil.isUrlTitle flags are not passed to setTitle,
            // which subclasses forward to the host.
            if (!TextUtils.isEmpty(title) && !AppUtil.isUrlTitle(title)) {
                setTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            Log.i("WebChrome", "onShowCustomView");
            // Full-screen views are handled only inside a WebActivity: the screen turns landscape,
            // the title bar is hidden and the view replaces whatever mVideoLayout held. With any
            // other host only the default handling runs.
            if (getActivity() != null && getActivity() instanceof WebActivity) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (((WebActivity) getActivity()).titlebarContainer != null) {
                    ((WebActivity) getActivity()).titlebarContainer.setVisibility(View.GONE);
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                mVideoLayout.removeAllViews();
                mVideoLayout.addView(mCustomView);
                mVideoLayout.setVisibility(View.VISIBLE);
            }
            super.onShowCustomView(view, callback);

        }

        @Override
        public void onHideCustomView() {
            Log.i("WebChrome", "onHideCustomView");
            // Undoes onShowCustomView: sets portrait orientation, tells the callback the view is
            // hidden, clears and hides the layout, and shows the title bar again.
            if (getActivity() != null && getActivity() instanceof WebActivity) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (mCustomView != null) {
                    if (mCustomViewCallback != null) {
                        mCustomViewCallback.onCustomViewHidden();
                    }

                    // Hide the custom view.
                    mCustomView.setVisibility(View.GONE);
                    // Remove the custom view from its container.
                    mVideoLayout.removeAllViews();
                    mCustomView = null;
                    mVideoLayout.setVisibility(View.GONE);
                }
                if (((WebActivity) getActivity()).titlebarContainer != null) {
                    ((WebActivity) getActivity()).titlebarContainer.setVisibility(View.VISIBLE);
                }
            }
            super.onHideCustomView();
        }

    }

    /**
     * Empty hook that the chrome client calls with page titles; subclasses override it.
     */
    public void setTitle(String title) {

    }

    /**
     * Request codes compared in onActivityResult to route results to the file chooser helper.
     */
    public static final int REQ_CHOOSE_IMAGE = 3001;
    public static final int REQ_CAPTURE_IMAGE = 3002;
    public static final int REQ_SELECT_PHOTO = 3003;
}
