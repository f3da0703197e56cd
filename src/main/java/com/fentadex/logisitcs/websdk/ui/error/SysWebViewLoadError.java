/*
 * Shows a retry screen over a WebView when a main-page load fails. The first error inflates the
 * error layout into the web view's parent, later errors only make it visible again, and the next
 * load start hides it. Errors that arrive after the page has finished loading are ignored.
 */
package com.fentadex.logisitcs.websdk.ui.error;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.network.NetworkUtil;
import com.fentadex.logistics.lib.websdk.R;

public class SysWebViewLoadError extends SysWebViewLoad {

    public View mErrorView;


    private void initErrorView(final WebView mWebView,Context context, ViewGroup parent) {
        mErrorView = getLayout(context);
        if (mErrorView == null) {
            return;
        }

        // Retry reloads only while the network is connected; otherwise the tap does nothing and
        // the error view stays.
        mErrorView.findViewById(R.id.imageView_retry).setOnClickListener(v -> {
            if (mWebView == null) {
                return;
            }

            if (NetworkUtil.isConnected(AppContext.getContext())) {
                mWebView.reload();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mErrorView.setLayoutParams(params);
        // Added as the last child of the web view's parent so it draws over the web view.
        // mErrorView is kept, so this runs once per instance.
        parent.addView(mErrorView);
    }

    /**
     * Overridable. A subclass that returns null disables the error view, and each later error
     * tries inflating again.
     */
    public View getLayout(Context context) {
        return View.inflate(context, R.layout.activity_network_error, null);
    }

    @Override
    public void onError(WebView webView) {
        // A page that has already finished loading keeps its content, so late errors do not cover
        // it.
        if (isPageLoadFinish()) {
            return;
        }

        if (webView == null) {
            return;
        }

        Context context = webView.getContext();
        if (context == null) {
            return;
        }

        ViewParent parent = webView.getParent();
        ViewGroup rootView = null;
        if (parent instanceof ViewGroup) {
            rootView = (ViewGroup) parent;
        }

        if (rootView == null) {
            return;
        }

        if (mErrorView == null) {
            initErrorView(webView,context, rootView);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadStart(WebView webView, String url) {
        super.onLoadStart(webView, url);
        if (mErrorView == null) {
            return;
        }
        int visibility = mErrorView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            return;
        }
        mErrorView.setVisibility(View.GONE);
    }

}
