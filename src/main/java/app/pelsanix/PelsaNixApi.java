/*
 * JavaScript bridge object exposed under the name WLMonitor. getContainerInitTime starts an
 * InitTimeTask that reads the load duration from the tracker, passing the script's callback to
 * execute.
 */
package app.pelsanix;

import android.webkit.JavascriptInterface;

import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import web.WebPerformanceTracker;

public class PelsaNixApi extends JavascriptApi {
    public static final String NAME = "WLMonitor";

    /**
     * May be null; InitTimeTask then reports 0.
     */
    public final WebPerformanceTracker timeSource;

    public PelsaNixApi(WebPerformanceTracker timeSource) {
        this.timeSource = timeSource;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void getContainerInitTime(String callback) {
        new InitTimeTask(this, BaseParam.class).execute(callback);
    }

}
