/*
 * Serves the "app" bridge group. getClientInfo gathers app, OS, ROM, environment, device and
 * swim-lane values into one success response, and getUtmReport wraps the UTMHolder map. listenCall
 * asynchronously reports how a call to a given number ended. Its main-thread runnable and its
 * resume callback share mLifecycleListen, and the resume path and the dial-over listener both
 * answer through the same response object and result callback.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.fentadex.logisitcs.websdk.api.EnvironmentConfig;
import com.fentadex.logisitcs.websdk.utils.AppUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.UTMHolder;
import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CallLogUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.OSUtil;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.lifecycle.Lifecycle;
import com.lorvonix.lib.lifecycle.interface_.ACTIVITIES;
import com.lorvonix.lib.lifecycle.interface_.LifecycleListen;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.util.AppVersionMgr;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.util.Map;

import swimlane.SwimLaneProvider;

@JsRequestHandler(group = "app")
public class ClientInfoRequestHandler extends AbstractRequestHandler
        implements YmmDemands.ClientInfoDemands {
    public static final String TAG = "ClientInfoRequestHandler";
    /**
     * Bound to the main looper, so the work listenCall posts (lifecycle registration and starting
     * call-log listening) runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the resume listener from the most recent listenCall. Each new call quits and replaces
     * it, and the first activity resume clears it.
     */
    public LifecycleListen mLifecycleListen;

    /**
     * Returns "" when no SwimLaneProvider implementation is registered, so the "swimlane" key is
     * always present in the response.
     */
    private String getAppSwimLane() {
        String swimLane = "";
        SwimLaneProvider tempSwimLaneProvider = ApiManager.getImpl(SwimLaneProvider.class);
        if (tempSwimLaneProvider != null) {
            swimLane = tempSwimLaneProvider.getSwimLane(AppContext.getContext());
        }
        return swimLane;
    }

    @Override
    @JsRequestMethod(methodName = "getClientInfo")
    public JsResponse getClientInfo(JsRequest request) {
        HubbleLogUtil.log(TAG + " [bridge] app.getClientInfo");
        Ymmlog.i(TAG, "[bridge] app.getClientInfo");
        JsResponse jsResponse = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        jsResponse.appendData("appVersionName", AppVersionMgr.getVerName(ContextUtil.get()));
        jsResponse.appendData("appVersionCode", AppVersionMgr.getVerCode(ContextUtil.get()));
        jsResponse.appendData("platform", "android");
        jsResponse.appendData("appType", AppUtil.getAppName(ContextUtil.get()));
        jsResponse.appendData("platformVersion", Build.VERSION.RELEASE);
        jsResponse.appendData("romName", OSUtil.getRom().name());
        jsResponse.appendData("romVersionName", OSUtil.getRom().getVersion());

        // appEnv always comes from the compiled debug flag. appRuntimeEnv reflects any override
        // set through EnvironmentConfig.setBuildType, so the two differ only when such an override
        // exists.
        jsResponse.appendData("appEnv", BuildConfigUtil.isDebug() ? "debug" : "release");
        jsResponse.appendData("appRuntimeEnv", EnvironmentConfig.getBuildType());

        jsResponse.appendData("deviceId", DeviceUtil.genDeviceUUID(ContextUtil.get()));
        jsResponse.appendData("appId", AppUtil.getPackageName());

        jsResponse.appendData("swimlane", getAppSwimLane());

        return jsResponse;
    }

    @Override
    @JsRequestMethod(methodName = "getUtmReport")
    public JsResponse getUtmReport(JsRequest request) {
        HubbleLogUtil.log(TAG + " [bridge] app.getUtmReport");
        Ymmlog.i(TAG, "[bridge] app.getUtmReport");
        Map<String, String> allValues = UTMHolder.getAllValues();

        JsResponse jsResponse = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        // The whole UTMHolder map is nested under a single "report" key rather than flattened into
        // the response data.
        jsResponse.appendData("report", JsResponse.wrap(allValues));

        return jsResponse;
    }

    @JsAsyncRequestMethod(methodName = "listenCall")
    public void listenCall(
            JsRequest request,
            IJsRequestRouter.ResultCallback resultCallback) {
        HubbleLogUtil.log(TAG + " [bridge] app.listenCall");
        Ymmlog.i(TAG, "[bridge] app.listenCall");
        // optString yields "" when "tel" is absent, and that empty value is still passed to
        // startListen and echoed back.
        String tel = request.getParams().optString("tel");
        final JsResponse response = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The resume listener is registered before listening starts. On the first resume
                // of any activity, it stops a still-active CallLogUtil listen and answers the
                // page, then unregisters itself whether or not it answered.
                if (mLifecycleListen != null) {
                    mLifecycleListen.quit();
                }
                mLifecycleListen = Lifecycle.activity().onAll().with(new ACTIVITIES.OnResume() {
                    @Override
                    public void onResume(Activity activity) {
                        CallLogUtil callLogUtil = CallLogUtil.getInstance();
                        if (callLogUtil.isListening) {
                            callLogUtil.stopListen();
                            response.appendData("tel", tel);
                            // 特殊值 -4：页面恢复时仍在监听通话
                            response.appendData("duration", -4);
                            resultCallback.call(response);
                        }
                        // Quitting and nulling the listener makes it one-shot, so later resumes
                        // don't stop or answer a subsequent call's listening.
                        if (mLifecycleListen != null) {
                            mLifecycleListen.quit();
                            mLifecycleListen = null;
                        }
                    }
                }).listen();
                // Both paths append "tel" and "duration" to the same response and invoke
                // resultCallback. Which one answers depends on whether an activity resumes while
                // isListening is still true, or whether CallLogUtil reports the end of the dial
                // first.
                CallLogUtil.getInstance().startListen(tel,
                        new CallLogUtil.OnDialedOverListener() {
                            @Override
                            public void onDialedOver(int duration) {
                                response.appendData("tel", tel);
                                response.appendData("duration", duration);
                                resultCallback.call(response);
                            }
                        });
            }
        });
    }

}
