/*
 * WebView subclass that applies one set of defaults from every constructor and logs each load.
 * initSettings turns on JavaScript, uses UTF-8 and bypasses the cache. loadUrl writes every URL to
 * the debug log and records the non-JavaScript ones with BuglyLog.
 */
package com.solnorix.websupport.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.LogUtil;

public class WLWebView extends WebView {

    public static final String JAVASCRIPT_PREFIX = "javascript:";
    public static final String TAG = "WLWeb.WLWebView";
    public static final String LOAD_URL = "loadUrl";

    public WLWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public WLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public WLWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    @TargetApi(11)
    public WLWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initSettings(context);
    }

    @Override
    public void goBack() {
        // onBeforeGoBack runs only when history exists, but super.goBack is called either way.
        if (canGoBack()) {
            onBeforeGoBack();
        }

        super.goBack();
    }

    public void initSettings(Context context) {
        // Runs right after super in each constructor, so every instance starts with these
        // settings.
        com.tencent.smtt.sdk.WebSettings settings = getSettings();
        // Set default text encoding name to UTF-8
        settings.setDefaultTextEncodingName("UTF-8");

        // Enable Javascript
        settings.setJavaScriptEnabled(true);
        // Set Cache mode
        settings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        settings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.NORMAL);

        setDrawingCacheEnabled(true);

        // 禁止 file 域的 JS 跨域访问
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        LogUtil.d(TAG, "log -> load url is :: " + url);
        // javascript: calls are logged locally but kept out of BuglyLog; a null url fails this
        // check and still reaches BuglyLog.
        if (url != null && url.startsWith(JAVASCRIPT_PREFIX)) {
            // skip java script messages
            return;
        }
        BuglyLog.d(LOAD_URL, url);
    }

    private void onBeforeGoBack() {
    }

}
