/*
 * JS bridge named "WLWebAdv". Its reportEvent method passes the page's raw JSON string to
 * ReportEventTask, which parses it into AdvParamBean and reports the ad click or view.
 */
package com.solnorix.websupport.jsapi.advertisement;

import android.webkit.JavascriptInterface;

import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

/**
 * 广告点击、曝光上报接口
 */
public class WebAdvApi extends JavascriptApi {

    public static final String TAG = "WebAdvApi";
    public static final String API_NAME = "WLWebAdv";

    /**
     * Carries both annotations so the method is exposed to WebView JS and to the WL bridge. It
     * returns at once, and the task does the work.
     */
    @JavascriptInterface
    @WLJavascriptInterface
    public void reportEvent(final String params) {
        LogUtil.d(TAG, "get params is : " + params);
        new ReportEventTask(this, AdvParamBean.class).execute(params);
    }

    @Override
    public String getName() {
        return API_NAME;
    }

    /**
     * advId is required; the task matches advType without regard to case.
     */
    public static class AdvParamBean extends BaseParam {
        public String advId;
        public String advType;
    }
}
