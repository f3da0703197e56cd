/*
 * Shows a web page in a full-screen, see-through dialog over the current screen. The constructor
 * inflates the layout and makes the dialog ignore back presses and outside touches. It then builds
 * a MyWebView, registers the native request handlers and JS bridge on it, and loads the URL, all
 * before show() is called. show() stretches the window to full screen with a dimmed background and
 * draws under the status bar. getInstance only reads instanceCache and returns the dialog stored
 * under that exact URL string, or null.
 */
package com.fentadex.logisitcs.websdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.WebViewConfig;
import com.fentadex.logisitcs.websdk.handler.ClientInfoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.DialogRequestHandler;
import com.fentadex.logisitcs.websdk.handler.FrameworkRequestHandler;
import com.fentadex.logisitcs.websdk.handler.GeoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.MapAppRequestHandler;
import com.fentadex.logisitcs.websdk.handler.NetworkRequestDelegate;
import com.fentadex.logisitcs.websdk.handler.NetworkRequestHandler;
import com.fentadex.logisitcs.websdk.handler.RnNavRequestHandler;
import com.fentadex.logisitcs.websdk.handler.GartaRelSdkHandler;
import com.fentadex.logisitcs.websdk.handler.UiRequestHandler;
import com.fentadex.logisitcs.websdk.handler.UserProfileSupplier;
import com.fentadex.logisitcs.websdk.handler.YMMPlateRecogHandler;
import com.fentadex.logisitcs.websdk.impl.MyWebView;
import com.fentadex.logisitcs.websdk.v2.JsBridge;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.web.jshandlers.DeviceRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.NavRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.StorageRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.UserRequestHandler;
import com.lorvonix.lib.web.framework.impl.DefaultRequestHandlerManager;

import java.util.HashMap;

public class TransparentWebViewDialog extends Dialog {

    public MyWebView myWebView;
    public FrameLayout container;

    /**
     * Keyed by the exact URL string, so a lookup with a URL that differs in any character returns
     * null.
     */
    public static HashMap<String, TransparentWebViewDialog> instanceCache = new HashMap<String, TransparentWebViewDialog>();

    public TransparentWebViewDialog(Context context, String url) {
        // The translucent no-title theme lets the page's transparent areas show the dimmed window
        // background that show() sets.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.layout_transparent_dialog);
        container = findViewById(R.id.web_container);

        // Both are false, so only the page can close the dialog; back presses and outside touches
        // do nothing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        initView(url);
    }

    public static synchronized TransparentWebViewDialog getInstance(String url) {
        return instanceCache.get(url);
    }

    private void initView(String url) {
        WebViewConfig.setDebug(WebUI.isDebug());
        myWebView = new MyWebView(getContext());
        myWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myWebView.setPadding(0, 0, 0, 0);
        // A value of 0 leaves the starting zoom to the WebView's own default instead of a fixed
        // percentage.
        myWebView.setInitialScale(0);
        myWebView.setVerticalScrollBarEnabled(false);

        // Handlers and the bridge are installed before loadUrl so the page can call native code
        // from its first script.
        initWebView(myWebView);
        myWebView.loadUrl(url);
        // Clears anything the layout placed in the container so the web view is its only child.
        container.removeAllViews();
        container.addView(myWebView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void initWebView(MyWebView webView) {
        WebViewConfig.initWebView(webView, true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Handlers go into the manager returned by getInstance() rather than one made for this
        // dialog, and the bridge built from that manager in the last step serves this web view's
        // calls.
        DefaultRequestHandlerManager manager = DefaultRequestHandlerManager.getInstance();
        // getOwnerActivity() is read during construction; the constructor has already set the
        // activity passed in as owner, so these two handlers get it.
        manager.addRequestHandler(new DialogRequestHandler(getOwnerActivity()));
        manager.addRequestHandler(UiRequestHandler.create(getOwnerActivity(), null));
        manager.addRequestHandler(DeviceRequestHandler.create(getContext()));
        manager.addRequestHandler(GeoRequestHandler.create(getContext()));
        manager.addRequestHandler(StorageRequestHandler.create(getContext()));
        manager.addRequestHandler(NavRequestHandler.create(getContext()));
        manager.addRequestHandler(new FrameworkRequestHandler(manager));
        manager.addRequestHandler(UserRequestHandler.create(UserProfileSupplier.getInstance()));
        manager.addRequestHandler(new NetworkRequestHandler(new NetworkRequestDelegate()));
        manager.addRequestHandler(new ClientInfoRequestHandler());
        manager.addRequestHandler(new MapAppRequestHandler());
        manager.addRequestHandler(new GartaRelSdkHandler());
        manager.addRequestHandler(new RnNavRequestHandler());
        //车牌识别
        manager.addRequestHandler(new YMMPlateRecogHandler());

        webView.setJsBridge(JsBridge.getBridge(manager));
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        // Window settings are applied before super.show() so the first frame already has
        // full-screen size and the dimmed background.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // This flag lets setStatusBarColor below take effect. With the layout flags, content
        // extends under the transparent status bar, and STABLE keeps the insets fixed.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        super.show();
    }



}
