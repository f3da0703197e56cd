/*
 * Adds an in-page error screen to the default load listener. On the first failure before a page
 * finishes, it inflates a layout and adds it to the WebView's parent; later failures only make it
 * visible again, and the next page start hides it. The layout's refresh button reloads the WebView
 * when the network is connected.
 */
package app.web3;

import web.R;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.network.NetworkUtil;

import java.util.Set;

import util.uri.UriUtils;

public class ErrorPageWebViewLoad extends DefaultWebViewLoad{
    /**
     * Null until the first shown error, then kept and reused.
     */
    public View errorView;

    @Override
    public void onPageStarted2(WebView webView, String url) {
        // Calling super first resets pageLoaded and the load timer before the view is hidden.
        super.onPageStarted2(webView, url);
        if (errorView == null)
            return;
        int visibility = errorView.getVisibility();
        if ((visibility == ViewGroup.GONE) || (visibility == ViewGroup.INVISIBLE)) {
            return;
        }
        errorView.setVisibility(ViewGroup.GONE);
    }

    @Override
    public void showErrorPage(WebView webView) {
        // Failures after onPageFinished2, such as an HTTP error for a late resource, leave the
        // current page in view.
        if (isPageLoaded())
            return;

        if (webView == null)
            return;

        Context context = webView.getContext();
        if (context == null)
            return;

        ViewParent viewParent = webView.getParent();
        ViewGroup parent = null;
        if (viewParent instanceof ViewGroup) {
            parent = (ViewGroup) viewParent;
        }
        if (parent == null)
            return;

        if (errorView == null) {
            showErrorView(webView, context, parent);
        } else {
            errorView.setVisibility(ViewGroup.VISIBLE);
        }
    }

    private void showErrorView(final WebView webView, Context context, ViewGroup parent) {
        errorView = inflateErrorView(context);
        if (errorView == null)
            return;

        // The inflated layout must contain this id, including in any inflateErrorView override, or
        // findViewById returns null.
        errorView.findViewById(R.id.without_net_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView == null)
                    return;

                // Without a connection the tap does nothing and the error view stays.
                if (NetworkUtil.isConnected(AppContext.getContext())) {
                    webView.reload();
                }
            }
        });


        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorView.setLayoutParams(params);
        // Added as the last child and filling the parent, so in an overlaying parent such as a
        // FrameLayout it covers the WebView.
        parent.addView(errorView);
    }

    public View inflateErrorView(Context context) {
        return View.inflate(context, R.layout.h5_error_page, null);
    }

    /**
     * 在链接后追加时间戳参数。
     */
    private String appendTimestampParam(String originalUrl) {
        try {
            if (TextUtils.isEmpty(originalUrl)) {
                return originalUrl;
            }
            // Key and value come from two separate clock reads, so for a time T the suffix reads
            // _T_=T, or its value may be a millisecond later.
            String timestamp = "_" + System.currentTimeMillis() + "_";
            final String s = timestamp + "=" + System.currentTimeMillis();

            Uri uri = Uri.parse(originalUrl);
            Set<String> parameterNames = UriUtils.getQueryParameterNames(uri);

            StringBuffer buffer = new StringBuffer(originalUrl);
            // An existing query gets the pair after &, otherwise the pair starts a query with ?;
            // any exception returns the input unchanged.
            if (!(parameterNames == null || parameterNames.isEmpty())) {
                return buffer.append("&").append(s).toString();
            } else {
                return buffer.append("?").append(s).toString();
            }
        } catch (Exception e) {
        }
        return originalUrl;
    }
}
