/*
 * Serves the "waterMark" bridge call in the "webview" group by finding the watermark view in the
 * bound Activity's window and showing, restyling or hiding it. showWaterMark reads the options on
 * the calling thread and answers the caller immediately. changeView applies those options
 * afterwards on the UI thread.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.fentadex.logisitcs.websdk.ui.customView.WaterMarkViewGroup;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.lang.ref.WeakReference;

@JsRequestHandler(group = "webview")
public class WaterMarkRequestHandler extends AbstractRequestHandler {

    public static final String TAG = "WaterMarkRequestHandler";

    /**
     * Held weakly; a collected Activity gives null, fails the instanceof check below and is
     * answered with USER_DEFINE_ERROR.
     */
    public WeakReference<Activity> activityWeakReference;

    public WaterMarkRequestHandler(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    @JsAsyncRequestMethod(methodName = "waterMark")
    public void showWaterMark(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log(TAG + " [bridge] webview.waterMark");
        Ymmlog.i(TAG, "[bridge] webview.waterMark");
        try {
            Activity activity = activityWeakReference.get();
            // Only a WebActivity is served; any other Activity, or none at all, gets
            // USER_DEFINE_ERROR.
            if (activity instanceof WebActivity) {
                // The decor view is cast to FrameLayout. A ClassCastException here, like any other
                // exception in this block, is answered with UNKNOWN_ERROR.
                View waterMark = ((FrameLayout) activity.getWindow().getDecorView()).findViewById(R.id.water_mark);
                if (waterMark instanceof WaterMarkViewGroup) {
                    WaterMarkViewGroup waterMarkViewGroup = (WaterMarkViewGroup) waterMark;
                    // Absent keys fall back to showing the watermark, keeping its existing text,
                    // and the default colour and alpha.
                    boolean show = jsRequest.getParams().optBoolean("show", true);
                    String content = jsRequest.getParams().optString("content", null);
                    String color = jsRequest.getParams().optString("color", "#333333");
                    double alpha = jsRequest.getParams().optDouble("alpha", 0.04);
                    // An explicitly empty colour also falls back to the default, so an empty
                    // string never reaches Color.parseColor.
                    if (TextUtils.isEmpty(color)) {
                        color = "#333333";
                    }
                    // An unparseable colour throws here and is answered with UNKNOWN_ERROR.
                    Color.parseColor(color);
                    // An effectively final copy is needed because the lambda cannot capture the
                    // reassigned color variable.
                    String finalColor = color;
                    activity.runOnUiThread(() -> {
                        changeView(show, waterMarkViewGroup, content, finalColor, alpha);
                    });
                }
                // SUCCESS is sent even when no WaterMarkViewGroup was found, and before the posted
                // UI change has run.
                HubbleLogUtil.log(TAG + " [bridge] webview.waterMark SUCCESS");
                callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS));
            } else {
                HubbleLogUtil.log(TAG + " [bridge] webview.waterMark USER_DEFINE_ERROR");
                callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.USER_DEFINE_ERROR));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.log(TAG + " [bridge] webview.waterMark " + "Exception:"+e.getMessage());
            Ymmlog.i(TAG, "[bridge] webview.waterMark Exception:" + e.getMessage());
            callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
        }

    }

    /**
     * Hiding uses GONE and leaves the stored text and style alone. Showing replaces the text only
     * when content is non-empty, then always reapplies the alpha as a float and the parsed colour;
     * for example, 0.04 with #333333 when neither was given.
     */
    private void changeView(boolean show, WaterMarkViewGroup waterMarkViewGroup, @Nullable String content, String finalColor, double alpha) {
        if (show) {
            waterMarkViewGroup.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                waterMarkViewGroup.setParams(content);
            }
            waterMarkViewGroup.setParams((float) alpha, Color.parseColor(finalColor));
        } else {
            waterMarkViewGroup.setVisibility(View.GONE);
        }
    }
}
