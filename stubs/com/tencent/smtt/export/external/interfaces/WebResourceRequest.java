// Stand-in for the Tencent X5 WebResourceRequest: the platform's android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public class WebResourceRequest {

    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }

    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }
}
