/*
 * Callbacks a web page load reports through: start, progress updates, and finish with its
 * WebLoadResult.
 */
package app.web.listener;

import web.WebLoadResult;

import com.tencent.smtt.sdk.WebView;

public interface WebLoadListener {

    void finish(WebView view, String url, WebLoadResult loadResult);

    void start(WebView view, String url);

    void update(WebView view, String url, int progress);

}
