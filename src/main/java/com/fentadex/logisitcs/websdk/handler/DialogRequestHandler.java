/*
 * Turns three "ui" bridge calls into WebViewDialogEvent posts on the default EventBus, with the
 * actions "dismiss", "preload" and "show". Each call answers success synchronously, whether or not
 * any subscriber handles the event. Every event carries the request's url plus either a tab index
 * or a showNextDialog value, with -1 in the slot that doesn't apply.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.app.Activity;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.WebViewDialogEvent;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@JsRequestHandler(group = "ui", description = "首页弹窗相关")
public final class DialogRequestHandler extends AbstractRequestHandler {

    public static final String TAG = "DialogRequestHandler";
    /**
     * Refers to the constructor's activity without keeping it alive. No method here reads it.
     */
    public WeakReference<Activity> activityWeakReference;

    public DialogRequestHandler(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @JsRequestMethod(description = "关闭当前页面", methodName = "dismissWebView")
    public JsResponse hideWebViewDialog(JsRequest request) {
        Ymmlog.i(TAG, "dismissWebView");
        // showNextDialog falls back to optInt's default of 0 when it is missing or not numeric.
        // The tab-index slot is fixed at -1 for a dismiss.
        EventBus.getDefault().post(new WebViewDialogEvent("dismiss",
                request.getParams().optString("url"), -1,
                request.getParams().optInt("showNextDialog")));
        HubbleLogUtil.log(TAG + " [bridge] ui.dismissWebView success");
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsRequestMethod(description = "预加载当前页面", methodName = "preLoadWebView")
    public JsResponse preLoadWebViewDialog(JsRequest request) {
        Ymmlog.i(TAG, "preLoadWebView");
        // Preload and show build the same event: the url, showTabIndex (0 when absent) and -1 for
        // showNextDialog. They differ only in the action string.
        EventBus.getDefault().post(new WebViewDialogEvent("preload",
                request.getParams().optString("url"),
                request.getParams().optInt("showTabIndex"), -1));
        HubbleLogUtil.log(TAG + " [bridge] ui.preLoadWebView success");
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsRequestMethod(description = "打开当前页面", methodName = "presentWebView")
    public JsResponse showWebViewDialog(JsRequest request) {
        Ymmlog.i(TAG, "presentWebView");
        EventBus.getDefault().post(new WebViewDialogEvent("show",
                request.getParams().optString("url"),
                request.getParams().optInt("showTabIndex"), -1));
        HubbleLogUtil.log(TAG + " [bridge] ui.presentWebView success");
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }

}
