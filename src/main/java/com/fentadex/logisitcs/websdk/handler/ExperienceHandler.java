/*
 * Serves the "experience" bridge group. It asks the ExperienceProvider held by JavaScriptBridge
 * whether an experience-check dialog is needed for a scene, and shows that dialog. isNeedShow
 * answers synchronously with 1 or 0. showExperience runs on the main thread and answers after the
 * provider's finish callback, or at once when nothing is shown.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.api.ExperienceProvider;
import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.json.JSONObject;

@JsRequestHandler(group = "experience")
public class ExperienceHandler extends AbstractRequestHandler {
    public static final String TAG = "ExperienceHandler";

    public static final int NOT_SHOW = 0;
    public static final int NEED_SHOW = 1;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @JsRequestMethod(methodName = "isNeedShow", description = "是否显示体验检测弹窗")
    public JsResponse isNeedShow(JsRequest request) {
        HubbleLogUtil.log(TAG + " [bridge] experience.isNeedShow");
        Ymmlog.i(TAG, "[bridge] experience.isNeedShow");
        // Starts at NOT_SHOW, so an empty scene or a missing provider both answer 0 rather than an
        // error. The empty-scene case is only logged.
        int isNeedShow = NOT_SHOW;
        String scene = request.getParams().optString("scene");
        if (!TextUtils.isEmpty(scene)) {
            ExperienceProvider experienceProvider =
                    JavaScriptBridge.getInstance(ContextUtil.get()).getExperienceProvider();
            if (experienceProvider != null) {
                isNeedShow = experienceProvider.isNeedShow(scene) ? NEED_SHOW : NOT_SHOW;
            }
        } else {
            HubbleLogUtil.log(TAG + " [bridge] experience.isNeedShow TextUtils.isEmpty(scene)");
        }
        JsResponse jsResponse = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        jsResponse.appendData("isNeedShow", isNeedShow);

        return jsResponse;
    }

    @JsAsyncRequestMethod(methodName = "showExperience", description = "显示体验检测弹窗")
    public void showExperience(final JsRequest request,
                               final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log(TAG + " [bridge] experience.showExperience");
        Ymmlog.i(TAG, "[bridge] experience.showExperience");
        // Posting to the main looper means the provider's dialog is created on the UI thread, and
        // the callback is also invoked from there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Here the scene is read from a nested "body" object, whereas isNeedShow reads
                // "scene" at the top level of the params.
                JSONObject body = request.getParams().optJSONObject("body");
                if (body != null) {
                    String scene = body.optString("scene");
                    ExperienceProvider experienceProvider =
                            JavaScriptBridge.getInstance(ContextUtil.get()).getExperienceProvider();
                    final JsResponse jsResponse = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
                    // isNeedShow is asked again before showing. A scene that no longer needs the
                    // dialog answers success immediately without opening anything.
                    if (!TextUtils.isEmpty(scene) && experienceProvider != null && experienceProvider.isNeedShow(scene)) {
                        experienceProvider.showExperience(scene, new ExperienceProvider.ExperienceCallback() {
                            @Override
                            public void finish() {
                                // The success response goes back only when the provider signals
                                // finish, so the page's callback waits until the dialog has ended.
                                callback.call(jsResponse);
                            }
                        });
                    } else {
                        callback.call(jsResponse);
                        HubbleLogUtil.log(TAG + " [bridge] " +
                                "experience.showExperience" +
                                " TextUtils.isEmpty(scene) || experienceProvider == null || !experienceProvider.isNeedShow(scene)");
                    }
                } else {
                    // When the params have no "body" object, nothing is shown and success is
                    // answered at once.
                    callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS));
                    HubbleLogUtil.log(TAG + " [bridge] experience.showExperience body == null");
                }
            }
        });
    }
}
