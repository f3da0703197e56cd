/*
 * Applies the app's WebView settings to a WebSettings object. The constructor appends to the user
 * agent and reports it, then turns on DOM and database storage with the app cache directory as the
 * database path, then enables zoom with a wide viewport. Application cache stays off unless
 * enableAppCache is called.
 */
package web;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebSettings;
import com.solnorix.utils.AppContext;

import app.web.util.UserAgentUtil;

/**
 * WebSettings配置类。
 */
public class WebSettingsConfigurator {

    public WebSettings settings;


    public WebSettingsConfigurator(@NonNull WebSettings webSettings) {
        this.settings = webSettings;
        // The user agent is reported after the append, so analytics receive the final string.
        configureUserAgent();
        configureStorage();
        enableZoom();
    }

    private void configureStorage() {
        // 开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //开启database storage API功能
        settings.setDatabaseEnabled(true);
        String cacheDirPath = AppContext.getContext().getCacheDir().getAbsolutePath();
        settings.setDatabasePath(cacheDirPath);
    }

    private void configureUserAgent() {
        String userAgent = settings.getUserAgentString();
        userAgent = UserAgentUtil.appendUserAgent(userAgent);
        settings.setUserAgent(userAgent);

        X5WebViewUtil.reportUserAgent(userAgent);

    }

    public void enableAppCache() {
        try {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAppCacheEnabled(true);
            String cacheDirPath = AppContext.getContext().getCacheDir().getAbsolutePath();
            if (!TextUtils.isEmpty(cacheDirPath)) {
                settings.setAppCachePath(cacheDirPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableZoom() {
        // 设置此属性，可任意比例缩放
        settings.setSupportZoom(true);
        // 启用内置缩放
        settings.setBuiltInZoomControls(true);

        // A wide viewport lets pages set their own width through a viewport meta tag.
        settings.setUseWideViewPort(true);
    }

    @NonNull
    public WebSettings getSettings() {
        return this.settings;
    }
}
