/*
 * Hosts a web page in an activity and acts as the native side of a JavaScript bridge, giving the
 * page title-bar control, cached image data, image picking and native payment. The page address
 * comes from the "url" extra or, if that is empty, from a "url" query parameter on the intent's
 * data; with neither, the activity shows a toast and finishes. Native results go back to the page
 * by calling a named JS function on the WebView through JavaScriptBridge. Each callback field
 * keeps only the most recent name, so a second request overwrites the first. The UI and storage
 * providers are installed in onCreate and onStart and removed in onStop.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fentadex.logisitcs.websdk.Base64ImagePicker;
import com.fentadex.logisitcs.websdk.WebViewConfig;
import com.fentadex.logisitcs.websdk.api.NativeProvider;
import com.fentadex.logisitcs.websdk.model.PicRequest;
import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;
import com.fentadex.logisitcs.websdk.utils.ScreenCheck;
import com.fentadex.logisitcs.websdk.utils.ThemeUtil;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.lib_simpcache.CacheEntry;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.util.NetworkUtil;
import com.lorvonix.lib.util.logger.LogUtils;

import java.util.HashMap;
import java.util.List;

public class XWWebContentActivity extends YmmCompatActivity implements NativeProvider.UiProvider, NativeProvider.StorageProvider, NativeProvider.NativePayProvider {
    public static final String TAG = "XWWebContentActivity";
    public String title;
    public CrmTitleBar titlebar;
    public String url;
    public boolean isDebugMode = false;
    public XWWebShow mView;

    public static final String JSB_VERSION = "1";

    /**
     * When non-empty, both the back key and the title-bar back arrow call this JS function instead
     * of navigating.
     */
    public String leftButtonClickCallback;
    /**
     * The page's own title is shown only while titleFromApi is empty, so a title set through the
     * bridge takes precedence.
     */
    public String titleFromHtml;
    public String titleFromApi;

    public ProgressBar mPb;
    public ScreenCheck screenCheck = new ScreenCheck();

    /**
     * Serializes the whole picked list as a JSON array, e.g. ["a","b"], and passes it to
     * base64ImageCallback; an empty list or no callback sends nothing.
     */
    public class PickListener implements Base64ImagePicker.OnPickedListener {
        private PickListener() {}

        @Override
        public void onPickFinished(List<String> files) {
            if (CollectionUtil.isNotEmpty(files) && !TextUtils.isEmpty(base64ImageCallback)) {
                String json = gson.toJson(files);
                LogUtils.i(TAG + "===" + json);
                JavaScriptBridge.getInstance(XWWebContentActivity.this).callJs(mView.getWebView(), base64ImageCallback, json);
            }
        }
    }

    //old callback
    public String imageBase64 = null;
    /**
     * imageBase64 stays null until the first successful pick and keeps the last value until the
     * next one.
     */
    public String imageCallback = null;

    /**
     * Uses only the first picked entry as a cache key, stores its data in imageBase64 and calls
     * imageCallback with no argument, so the page must then pull the data through fetchPicBase64.
     * A missing or empty cache entry means the callback is never called.
     */
    public class PickListenerOld implements Base64ImagePicker.OnPickedListener {
        private PickListenerOld() {}

        @Override
        public void onPickFinished(List<String> files) {
            if (CollectionUtil.isNotEmpty(files) && !TextUtils.isEmpty(imageCallback)) {
                CacheEntry value = SimpCache.getInstance().getCache(files.get(0));
                if (value != null && !TextUtils.isEmpty(value.data)) {
                    imageBase64 = value.data;
                    JavaScriptBridge.getInstance(XWWebContentActivity.this).callJs(mView.getWebView(), imageCallback);
                }
            }
        }
    }

    // 图片选取
    public Base64ImagePicker base64ImagePicker;
    public String base64ImageCallback;
    public Base64ImagePicker base64ImagePickerOld;

    // 原生支付
    public String nativePayCallback;
    /**
     * Results with this request code are treated as payment results in onActivityResult; all
     * others go to the web view's chooser handling.
     */
    private static final int REQUEST_CODE_PAY = 10000;

    /**
     * Maps a package name to a role string, e.g. "com.fentadex.logistics.consignor" to "shipper".
     */
    public static final HashMap<String, String> appsPackageMapping;
    static {
        appsPackageMapping = new HashMap<>();
        appsPackageMapping.put("com.fentadex.logistics", "driver");
        appsPackageMapping.put("com.fentadex.logistics.consignor", "shipper");
    }

    public static Gson gson = new Gson();

    /**
     * The title extra is added only when non-empty, so the activity's title otherwise stays null
     * until the page or the bridge sets one.
     */
    public static Intent buildIntent(Context context, String url, @Nullable String title, boolean isDebug) {
        Intent intent = new Intent(context, XWWebContentActivity.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("debug", isDebug);
        return intent;
    }

    /**
     * Translates NetworkUtil's code to a label, e.g. 3 gives "4g"; any code outside -1 to 3 leaves
     * "none".
     */
    private String getNetworkType() {
        String type = "none";
        switch (NetworkUtil.getNetworkType(this)) {
            case 3:
                type = "4g";
                break;
            case 2:
                type = "3g";
                break;
            case 1:
                type = "2g";
                break;
            case 0:
                type = "wifi";
                break;
            case -1:
                type = "unknown";
                break;
        }
        return type;
    }

    /**
     * 处理原生支付数据返回，以 {"code": ..., "message": ...} 回调 JS
     */
    private void handleNativePayResult(Intent data, int resultCode) {
        int code = 0;
        String message = "";
        if (resultCode == Activity.RESULT_OK) {
            code = 0;
            message = "";
        } else if (null != data) {
            code = data.getIntExtra("code", 1);
            message = data.getStringExtra("message");
        } else {
            code = 1;
            message = "支付取消";
        }
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("message", message);
        String payResult = object.toString();

        JavaScriptBridge.getInstance(this).callJs(mView.getWebView(), nativePayCallback, payResult);
    }

    @Override
    public String fetchPicBase64() {
        return imageBase64;
    }

    /**
     * Every finish reports RESULT_OK to the caller, including finishes from the back key or an
     * invalid URL.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public String getBase64Picture(String url) {
        String base64 = "";
        CacheEntry value = SimpCache.getInstance().getCache(url);
        if (value != null) {
            base64 = value.data;
        }
        LogUtils.i(TAG + "===" + base64);
        return base64;
    }

    @Override
    public void getPicture(int width, int topSizeInByte, String callback) {
        this.imageCallback = callback;
        base64ImagePickerOld.pick(this, new PickParam.Builder()
                .setWidth(width)
                .setHeight(width)
                .setTopSizeInByte(topSizeInByte)
                .setFileName("temp.jpg")
                .createPickParam());
    }

    /**
     * Must run after title is read from the intent, since it sets the initial title. The back
     * arrow goes through onBackPressed so the JS left-button callback also applies to it.
     */
    public void initView() {
        setContentView(R.layout.activity_common_web_content);
        titlebar = (CrmTitleBar) findViewById(R.id.crm_title);
        titlebar.setTitle(title);
        titlebar.setLeftVisibility(View.VISIBLE);
        titlebar.setLeftBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ThemeUtil.setTitleBar(this, titlebar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY) {
            handleNativePayResult(data, resultCode);
        } else if (mView != null) {
            mView.onChooseResult(requestCode, resultCode, data);
        }
    }

    /**
     * With no web view the activity closes normally; with no JS callback, web history is consumed
     * first and the activity closes only when there is none; otherwise the page handles the press.
     */
    @Override
    public void onBackPressed() {
        if (mView == null) {
            super.onBackPressed();
        } else if (TextUtils.isEmpty(leftButtonClickCallback)) {
            if (mView.getWebView().canGoBack()) {
                mView.getWebView().goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            JavaScriptBridge.getInstance(this).callJs(mView.getWebView(), leftButtonClickCallback);
        }
    }

    @Override
    public void onCloseWindow() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before any layout is inflated in initView.
        ThemeUtil.setTheme(this);

        // Pickers are created before the URL check so that bridge calls always find them non-null.
        base64ImagePicker = new Base64ImagePicker();
        base64ImagePicker.setOnPickedListener(new PickListener());
        base64ImagePickerOld = new Base64ImagePicker();
        base64ImagePickerOld.setOnPickedListener(new PickListenerOld());

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isDebugMode = getIntent().getBooleanExtra("debug", false);
        String queryUrl = null;
        // Reached when the activity is opened by a link; its "url" query parameter is the fallback
        // address.
        if (getIntent() != null && getIntent().getData() != null) {
            queryUrl = getIntent().getData().getQueryParameter("url");
        }

        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(queryUrl)) {
            ToastUtil.showToast(this, getString(R.string.web_illegal_url));
            finish();
        } else {
            initView();

            mView = findViewById(R.id.webview);
            mView.setActivity(this);
            mPb = findViewById(R.id.progress_load);
            // Providers are registered before the first load so the page can reach them once it
            // starts running.
            JavaScriptBridge.getInstance(getBaseContext()).installUiProvider(this);
            JavaScriptBridge.getInstance(getBaseContext()).installStorageProvider(this);
            JavaScriptBridge.getInstance(getBaseContext()).addCommonSupport(mView.getWebView());
            JavaScriptBridge.getInstance(getBaseContext()).addNativePaySupport(mView.getWebView(), this);
            mView.setProgressBar(mPb);

            // Returning true consumes long presses, so the web view's default long-press handling
            // does not run.
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            mView.setTitleListener(new XWWebShow.TitleSetListener() {
                @Override
                public void onSetTitle(String title) {
                    titleFromHtml = title;
                    if (TextUtils.isEmpty(titleFromApi)) {
                        titlebar.setTitle(titleFromHtml);
                    }
                }
            });

            // The "url" extra wins over the query parameter; the screen check below uses the same
            // choice.
            if (!TextUtils.isEmpty(url)) {
                mView.loadUrl(url);
            } else if (!TextUtils.isEmpty(queryUrl)) {
                mView.loadUrl(queryUrl);
            }

            // start screen check
            screenCheck.startCheck(mView.getWebView(), !TextUtils.isEmpty(url) ? url : queryUrl);
            if (isDebugMode) {
                WebViewConfig.setDebug(isDebugMode);
            }
            // After re-creation the saved address is loaded after the initial one, replacing it.
            if (savedInstanceState != null) {
                String recoverUrl = savedInstanceState.getString("url");
                mView.loadUrl(recoverUrl);
            }
        }
    }

    /**
     * mView is null when onCreate finished early. Clients are cleared and child views removed
     * before destroy so no callbacks reach the destroyed activity.
     */
    @Override
    public void onDestroy() {
        screenCheck.stopCheck();
        super.onDestroy();
        if (mView != null) {
            WebView webView = mView.getWebView();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            mView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Stores the address currently shown under "url", which onCreate reloads after re-creation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mView.getCurrentUrl());
    }

    @Override
    public void onSetLeftButton(String callback) {
        this.leftButtonClickCallback = callback;
    }

    @Override
    public void onSetRightBtnText(final String text, final String callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(text)) {
                    titlebar.setRightVisibility(View.INVISIBLE);
                } else {
                    titlebar.setRightText(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JavaScriptBridge.getInstance(XWWebContentActivity.this).callJs(mView.getWebView(), callback);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSetTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleFromApi = title;
                if (!TextUtils.isEmpty(titleFromApi)) {
                    titlebar.setTitle(title);
                }
            }
        });
    }

    /**
     * Re-registers the providers removed in onStop; skipped when onCreate ended without a web
     * view.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mView != null) {
            JavaScriptBridge.getInstance(getBaseContext()).installUiProvider(this);
            JavaScriptBridge.getInstance(getBaseContext()).installStorageProvider(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        JavaScriptBridge.getInstance(getBaseContext()).uninstallUiProvider(this);
        JavaScriptBridge.getInstance(getBaseContext()).uninstallStorageProvider(this);
    }

    @Override
    public void reportStoreResult(boolean result, String callback) {
        JavaScriptBridge.getInstance(this).callJs(mView.getWebView(), callback, String.valueOf(result));
    }

    @Override
    public void selectPictures(PicRequest request, String callback) {
        this.base64ImageCallback = callback;
        base64ImagePicker.pick(this, new PickParam.Builder()
                .setWidth(request.getSize())
                .setHeight(request.getSize())
                .setTopSizeInByte(request.getMaxBytes())
                .setIsCrop(request.isCrop())
                .setCount(request.getCount())
                .setFrom(request.getFrom())
                .createPickParam());
    }

    @Override
    public void startNativePay(String payInfo, String callback) {
        this.nativePayCallback = callback;
        JavaScriptBridge.getInstance(this).getPayProvider().pay(this, payInfo);
    }
}
