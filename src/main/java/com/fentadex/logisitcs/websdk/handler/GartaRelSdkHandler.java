/*
 * Connects JavaScript requests from a web page in the "gartarel" group to a native calling SDK and
 * to Android permission prompts. Each async method reads its parameters from the JsRequest and
 * replies through the ResultCallback with a JsResponse that carries the request's callback id, so
 * the page can match the reply to its request. call asks for Bluetooth permission, then stores the
 * call details in CallInfo and opens GateWayActivity. loginGartarel passes credentials to the
 * GartaRel singleton and relays its result, and permissionRequest asks for audio recording
 * permission. Replies are sent from inside callbacks, so they may arrive after the bridge method
 * has returned.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sytenix.janussdk.bean.LoginResultBean;
import com.sytenix.janussdk.plugin.GartaRel;
import com.sytenix.janussdk.plugin.GartaRelManagerCallBacks;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.fentadex.logisitcs.websdk.utils.AppUtil;
import com.fentadex.logisitcs.websdk.utils.ToastHelper;
import com.lorvonix.crm.gartarel.activity.GateWayActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.util.ArrayList;
import java.util.List;

import callinfo.CallInfo;

/**
 * 天润外呼sdk
 */
@JsRequestHandler(description = "天润外呼sdk", group = "gartarel")
public class GartaRelSdkHandler extends AbstractRequestHandler implements YmmDemands.GartaRelDemands {
    /**
     * Tag passed to Ymmlog by every bridge method in this handler.
     */
    public static final String TAG = "GartaRelSdkHandler";

    @JsAsyncRequestMethod(methodName = "call")
    @Override
    public void call(final JsRequest request, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log("GartaRelSdkHandler [bridge] gartarel.call");
        Ymmlog.i(TAG, "[bridge] gartarel.call");
        // The permission set depends on the API level, and on S both checks match. Below S only
        // BLUETOOTH is requested, on S exactly both BLUETOOTH and BLUETOOTH_CONNECT are requested,
        // and above S only BLUETOOTH_CONNECT is requested.
        List<String> permissions = new ArrayList<>();
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //12时加入权限
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        // The list is turned into an array for the checker, which then calls exactly one of
        // onGranted or onDenied, and each path sends its own reply.
        PermissionChecker.checkWithRequest(ContextUtil.get(), new Action() {
            @Override
            public void onGranted(List<String> permissions) {
                HubbleLogUtil.log("[bridge] gartarel.call onGranted");
                // Parameters are read only after permission is granted, and missing keys fall back
                // to defaults: an empty string for the text fields, 3 for samplingTime and 5 for
                // signalVal.
                String teleNumber = request.getParams().optString("teleNumber");
                String obClidNumber = request.getParams().optString("obClidNumber");
                String requestId = request.getParams().optString("requestId");
                int samplingTime = request.getParams().optInt("samplingTime", 3);
                int signalVal = request.getParams().optInt("signalVal", 5);
                String mapJsonValue = request.getParams().optString("mapJsonValue");

                HubbleLogUtil.log("[bridge] gartarel.call teleNumber = " + teleNumber);
                // An empty or missing teleNumber ends the request with WRONG_PARAMS_ERROR and no
                // activity is started.
                if (TextUtils.isEmpty(teleNumber)) {
                    HubbleLogUtil.log("[bridge] gartarel.call onGranted teleNumber isEmpty");
                    //参数非法
                    callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR));
                    return;
                }

                HubbleLogUtil.log("[bridge] gartarel.call onGranted start GateWayActivity.class");
                Intent intent = new Intent(ContextUtil.get(), GateWayActivity.class);
                // The page's teleNumber is passed to the activity under the extra key "phoneNum",
                // while the other keys keep their request names.
                intent.putExtra("phoneNum", teleNumber);
                intent.putExtra("obClidNumber", obClidNumber);
                intent.putExtra("requestId", requestId);
                intent.putExtra("samplingTime", samplingTime);
                intent.putExtra("signalVal", signalVal);
                intent.putExtra("mapJsonValue", mapJsonValue);
                // The number, request id, sampling time and signal value are also written to
                // CallInfo. obClidNumber and mapJsonValue reach the activity only through the
                // intent extras.
                CallInfo.setPhoneNumber(teleNumber);
                CallInfo.setRequestId(requestId);
                CallInfo.setSamplingTime(samplingTime);
                CallInfo.setSignalVal(signalVal);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtil.get().startActivity(intent);
                // SUCCESS here means only that the activity was launched, not that the call was
                // connected.
                JsResponse jsResponse = new JsResponse();
                jsResponse.setResultCode(ResultCode.SUCCESS.getCode());
                jsResponse.setCallbackId(request.getCallbackId());
                callback.call(jsResponse);
            }

            @Override
            public void onDenied(List<String> permissions) {
                // Every denied permission is logged before the single failure reply is sent.
                if (CollectionUtil.isNotEmpty(permissions)) {
                    for (String permission : permissions) {
                        HubbleLogUtil.log("[bridge] gartarel.call onDenied permission:" + permission);
                    }
                }
                JsResponse jsResponse = new JsResponse();
                // Denial is reported as NOT_SUPPORT, with a reason saying the Bluetooth permission
                // is not enabled.
                jsResponse.setResultCode(ResultCode.NOT_SUPPORT.getCode());
                jsResponse.setReason("未打开蓝牙权限");
                jsResponse.setCallbackId(request.getCallbackId());
                callback.call(jsResponse);
            }
        }, permissions.toArray(new String[permissions.size()]));

    }

    @JsAsyncRequestMethod(methodName = "loginGartarel")
    @Override
    public void loginGartarel(JsRequest request, IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log("GartaRelSdkHandler [bridge] gartarel.loginGartarel");
        Ymmlog.i(TAG, "[bridge] gartarel.loginGartarel");
        // The check is made by service class name. While that service runs, the user sees a toast
        // and the page gets UNKNOWN_ERROR, and no login is attempted.
        if (AppUtil.isServiceRunning(ContextUtil.get(), "com.lorvonix.crm.gartarel.service.FloatVideoWindowService")) {
            HubbleLogUtil.log("[bridge] gartarel.loginGartarel isServiceRunning");
            ToastHelper.showToast("VOIP正在使用中，请勿重复呼叫~");
            JsResponse jsResponse = new JsResponse();
            jsResponse.setResultCode(ResultCode.UNKNOWN_ERROR.getCode());
            jsResponse.setReason("VOIP正在使用中，请勿重复呼叫~");
            jsResponse.setCallbackId(request.getCallbackId());
            callback.call(jsResponse);
            return;
        }
        // Most fields default to an empty string, while crmId and crmPassword use optString
        // without an explicit default.
        String cno = request.getParams().optString("cno", "");
        String token = request.getParams().optString("token", "");
        String bindTel = request.getParams().optString("bindTel", "");
        String enterpriseId = request.getParams().optString("enterpriseId", "");
        String crmId = request.getParams().optString("crmId");
        String crmPassword = request.getParams().optString("crmPassword");
        boolean isTelExplicit = request.getParams().optBoolean("isTelExplicit", false);
        String showName = request.getParams().optString("showName", "");
        String platformUrl = request.getParams().optString("platformUrl", "http://api-devops-0.cticloud.cn");

        HubbleLogUtil.log("[bridge] gartarel.loginGartarel");
        GartaRel.getInstance().setDebug(true);
        // The arguments are positional, so their order must match the SDK's login signature
        // exactly.
        GartaRel.getInstance().loginGartaRel(platformUrl, enterpriseId, crmId, crmPassword, cno, token, bindTel, showName, isTelExplicit, new GartaRelManagerCallBacks() {
            @Override
            public void onNext(LoginResultBean loginResultBean) {
                // When the SDK passes a null result, the event is only logged and the page
                // receives no reply for this request.
                if (loginResultBean != null) {
                    JsResponse jsResponse = new JsResponse();
                    // The SDK's own result code and message are forwarded unchanged as the
                    // response's code and reason.
                    jsResponse.setResultCode(loginResultBean.getCode());
                    jsResponse.setReason(loginResultBean.getMessage());
                    jsResponse.setCallbackId(request.getCallbackId());
                    callback.call(jsResponse);
                    HubbleLogUtil.log("[bridge] gartarel.loginGartarel onNext");
                } else {
                    HubbleLogUtil.log("[bridge] gartarel.loginGartarel onNext loginResultBean == null");
                }
            }

            @Override
            public void onError(String msg) {
                // Any SDK error is mapped to UNKNOWN_ERROR, with the SDK's message as the reason.
                JsResponse jsResponse = new JsResponse();
                jsResponse.setResultCode(ResultCode.UNKNOWN_ERROR.getCode());
                jsResponse.setReason(msg);
                jsResponse.setCallbackId(request.getCallbackId());
                callback.call(jsResponse);
                HubbleLogUtil.log("[bridge] gartarel.loginGartarel onError" + msg);
            }
        });
    }

    @JsAsyncRequestMethod(methodName = "network")
    @Override
    public JsResponse network(JsRequest request) {
        HubbleLogUtil.log("GartaRelSdkHandler [bridge] gartarel.network");
        Ymmlog.i(TAG, "[bridge] gartarel.network");

        return null;
    }

    @JsAsyncRequestMethod(methodName = "permissionRequest")
    @Override
    public void permissionRequest(final JsRequest request, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log("GartaRelSdkHandler [bridge] gartarel.permissionRequest");
        Ymmlog.i(TAG, "[bridge] gartarel.permissionRequest");
        // Only RECORD_AUDIO is requested, and the reply tells the page whether recording is
        // allowed.
        PermissionChecker.checkWithRequest(ContextUtil.get(), new Action() {
            @Override
            public void onGranted(List<String> permissions) {
                JsResponse jsResponse = new JsResponse();
                jsResponse.setResultCode(ResultCode.SUCCESS.getCode());
                jsResponse.setCallbackId(request.getCallbackId());
                callback.call(jsResponse);
                HubbleLogUtil.log("GartaRelSdkHandler [bridge] gartarel.permissionRequest onGranted");
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (CollectionUtil.isNotEmpty(permissions)) {
                    for (String permission : permissions) {
                        HubbleLogUtil.log("GartaRelSdkHandler [bridge] gartarel.permissionRequest onDenied permission:" + permission);
                    }
                }
                JsResponse jsResponse = new JsResponse();
                // Denial uses NOT_SUPPORT, the same as call, but with a reason saying the
                // recording permission is not enabled.
                jsResponse.setResultCode(ResultCode.NOT_SUPPORT.getCode());
                jsResponse.setReason("未打开录音权限");
                jsResponse.setCallbackId(request.getCallbackId());
                callback.call(jsResponse);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }
}
