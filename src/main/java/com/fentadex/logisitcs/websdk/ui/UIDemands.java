/*
 * The page UI operations a JavaScript request can call, such as title bar and status bar changes,
 * dialogs, closing the window and reloading. Most return a JsResponse directly, while setRightItem
 * and showDialog reply through a ResultCallback, and setRightItem may throw JSONException.
 */
package com.fentadex.logisitcs.websdk.ui;

import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.json.JSONException;

public interface UIDemands {
    JsResponse setLeftButtonAction(JsRequest jsRequest);

    JsResponse setLeftImgAction(JsRequest jsRequest);

    JsResponse closeWindow(JsRequest jsRequest);

    JsResponse getStatusBarHeight(JsRequest jsRequest);

    void setRightItem(JsRequest jsRequest, IJsRequestRouter.ResultCallback callback) throws JSONException;

    void showDialog(JsRequest request, IJsRequestRouter.ResultCallback callback);

    JsResponse showTitleBar(JsRequest jsRequest);

    JsResponse showStatusBar(JsRequest jsRequest);

    JsResponse hideStatusBar(JsRequest jsRequest);

    JsResponse setTitle(JsRequest jsRequest);

    JsResponse setSegmentTitles(JsRequest jsRequest);

    JsResponse reload(JsRequest jsRequest);

    JsResponse setStatusBar(JsRequest jsRequest);

    JsResponse setTitleBarColor(JsRequest jsRequest);
}
