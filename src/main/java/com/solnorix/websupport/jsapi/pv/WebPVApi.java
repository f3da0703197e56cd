package com.solnorix.websupport.jsapi.pv;

import android.webkit.JavascriptInterface;

import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.util.Map;

/**
 * JSAPI with which a page reports a page view; the web screen records it.
 */
public abstract class WebPVApi extends JavascriptApi {

    public static final String API_NAME = "WLWebPV";

    @JavascriptInterface
    @WLJavascriptInterface
    public void reportPV(String callbackParam) {
        new PvReportTask(this, PVParamBean.class).execute(callbackParam);
    }

    /** A page named pageName started, with its extra values. */
    public abstract void onPageStart(String pageName, Map<String, String> extras);

    @Override
    public String getName() {
        return API_NAME;
    }

    public static class PVParamBean extends BaseParam {
        public String pageName;
        public Map<String, String> values;
    }
}
