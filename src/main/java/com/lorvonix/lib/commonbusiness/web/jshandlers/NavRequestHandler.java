/*
 * Holds the context only through a weak reference, so the handler does not keep the page's
 * activity alive. Each method fetches the context first. When the context is gone or cannot do the
 * job, the method answers with a result code instead of throwing.
 */
package com.lorvonix.lib.commonbusiness.web.jshandlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.lang.ref.WeakReference;

/** "nav": open a URL or scheme in the app, close the page's window. */
@JsRequestHandler(group = "nav")
public class NavRequestHandler extends AbstractRequestHandler {
    private final WeakReference<Context> contextRef;

    private NavRequestHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static NavRequestHandler create(Context context) {
        return new NavRequestHandler(context);
    }

    @JsRequestMethod(methodName = "openSchema")
    public JsResponse openSchema(JsRequest request) {
        Context context = contextRef.get();
        // optString gives an empty string when url is missing. isEmpty rejects that, and the check
        // also rejects a context that has been collected.
        String url = request.getParams().optString("url");
        if (context == null || TextUtils.isEmpty(url)) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs the new-task flag, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checks that some app can handle the URL before starting it, so an unknown scheme returns
        // NOT_SUPPORT instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT);
        }
        context.startActivity(intent);
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsRequestMethod(methodName = "closeWindow")
    public JsResponse closeWindow(JsRequest request) {
        Context context = contextRef.get();
        // Only an activity can be finished. A collected context fails instanceof like any
        // non-activity one and gets NOT_SUPPORT.
        if (!(context instanceof Activity)) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT);
        }
        ((Activity) context).finish();
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }
}
