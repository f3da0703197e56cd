/*
 * Exposes page visibility to the web page. Each visibility change is logged and sent to JavaScript
 * as an event name through the inherited invokeCallback.
 */
package app.web;

import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.JavascriptApi;

/**
 * android 端页面生命周期回调Api<br/>
 * 页面可见或不可见时回调h5
 */
public class LifeCycleWebApi extends JavascriptApi implements LifeCycleListener {

    public static final String API_NAME = "LifeCycleApi";

    public static final String PAGE_VISIBLE_EVENT = "pageVisible";

    public static final String PAGE_INVISIBLE_EVENT = "pageInvisible";

    public static final String LOG_TAG = "WLWeb.LifeCycleApi";

    private void fireCallback(String methodName) {
        // Every event passes the same fixed arguments after the event name; only methodName
        // varies.
        invokeCallback(methodName, null, "0", "");
    }

    @Override
    public void onVisible() {
        LogUtil.d(LOG_TAG, "visible");
        fireCallback(PAGE_VISIBLE_EVENT);
    }

    @Override
    public void onInvisible() {
        LogUtil.d(LOG_TAG, "invisible");
        fireCallback(PAGE_INVISIBLE_EVENT);
    }

    @Override
    public String getName() {
        // Supplies API_NAME as this JavascriptApi's name.
        return API_NAME;
    }
}
