/*
 * Handles the web bridge call "ui.platedetect" by opening the plate recognition preview screen and
 * returning the recognized text to the page. The call stores its callback in a soft reference.
 * Then, on the UI thread, it installs a listener in PlateRecogPreviewActivity's static
 * plateRecogResultListener field and starts that activity from the current top activity. When the
 * listener fires, it answers the original request's callback id and releases the reference, so one
 * launch is meant to produce one reply.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solnorix.utils.HubbleLogUtil;
import com.solnorix.utils.UI_Utils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.lorvonix.ocr.PlateRecogPreviewActivity;

import java.lang.ref.SoftReference;

@JsRequestHandler(description = "UI", group = "ui")
public class YMMPlateRecogHandler extends AbstractRequestHandler {
    public static final String TAG = "YMMPlateRecogHandler";
    /**
     * The callback is held softly, so it may already be collected when a result arrives; in that
     * case no reply is sent and only a log line is written.
     */
    public SoftReference<IJsRequestRouter.ResultCallback> callbackRef;

    /**
     * platedetect 启动活动识别车牌
     */
    @JsAsyncRequestMethod(methodName = "platedetect")
    public void platedetect(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log("YMMPlateRecogHandler [bridge] ui.platedetect");
        Ymmlog.i(TAG, "[bridge] ui.platedetect");
        callbackRef = new SoftReference<>(callback);
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity lookup and launch run on the UI thread. When there is no current
                // activity, nothing is launched and the page never receives a reply.
                Activity activity = ActivityStack.getInstance().getCurrent();
                if (activity != null) {

                    // The listener sits in a static field, so a later platedetect call replaces it
                    // and only the most recent request receives results.
                    PlateRecogPreviewActivity.plateRecogResultListener = new PlateRecogPreviewActivity.PlateRecogResultListener() {
                        @Override
                        public void onResult(String result) {
                            IJsRequestRouter.ResultCallback resultCallback = callbackRef != null ? callbackRef.get() : null;
                            HubbleLogUtil.log("YMMPlateRecogHandler [bridge] ui.platedetect result:" + result);
                            Ymmlog.i(TAG, "[bridge] ui.platedetect result:" + result);
                            if (resultCallback != null) {
                                // An empty or null result is reported as UNKNOWN_ERROR instead of
                                // success.
                                if (!TextUtils.isEmpty(result)) {
                                    JsResponse jsResponse = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                                    jsResponse.appendData("result", result);
                                    resultCallback.call(jsResponse);
                                    HubbleLogUtil.log("YMMPlateRecogHandler [bridge] ui.platedetect SUCCESS");
                                } else {
                                    resultCallback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
                                    HubbleLogUtil.log("YMMPlateRecogHandler [bridge] ui.platedetect UNKNOWN_ERROR");
                                }
                            } else {
                                HubbleLogUtil.log("YMMPlateRecogHandler [bridge] ui.platedetect callback == null");
                            }
                            // The reference is released after the first result, so the callback is
                            // not held beyond its single reply.
                            if (callbackRef != null) {
                                callbackRef.clear();
                                callbackRef = null;
                            }
                        }
                    };
                    activity.startActivity(new Intent(activity, PlateRecogPreviewActivity.class));
                    HubbleLogUtil.log("YMMPlateRecogHandler [bridge] ui.platedetect startActivity");
                } else {
                    HubbleLogUtil.log("YMMPlateRecogHandler [bridge] ui.platedetect activity == null");
                }
            }
        });

    }
}
