/*
 * Routes method calls that arrive from Flutter on the "com.ymm56" channel to FlutterAPI and sends
 * each result back. A call must use the outer method "callNative" and name a module ("mmhome" or
 * "base") and an inner method in its arguments, with optional params; anything else is answered
 * with error code "1". createMethodChannel binds the handler to one activity, which is then used
 * for navigation, back presses and as a context. Most branches reply synchronously with
 * result.success, while openSchema replies through a callback that may fire later.
 */
package com.lorvonix.app_crm.flutter;

import android.app.Activity;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.lorvonix.app_crm.CrmApplication;
import app.homepage.model.BaseModel2;
import com.lorvonix.app_crm.modules.login.LoginActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public enum FlutterChannel {

    INSTANCE;

    public static final String METHOD_CHANNEL = "com.ymm56";
    public static final String CALL_NATIVE = "callNative";
    public static final String KEY_MODULR = "module";
    public static final String KEY_METHOD = "method";
    public static final String KEY_PARAMS = "params";


    public static final String MODULE_MMHOME = "mmhome";
    public static final String MODULE_BASE = "base";


    /**
     * Inner method names accepted under module "mmhome". METHOD_BACK is not matched by
     * invokeMMHomeNativeMethod; it has the same value that FlutterWrapperActivity invokes toward
     * Flutter on a back press.
     */
    public interface MmHome {
        /**
         * 相当于物理返回键
         **/
        String METHOD_BACK = "onback";
        /**
         * 返回上一页面
         **/
        String METHOD_CLOSE = "close";
        /**
         * 获取userInfo数据
         **/
        String METHOD_GETUERINFO = "getUserInfo";
        /**
         * 返回网络请求拼接的url
         **/
        String METHOD_GET_BASEURL = "getBaseUrl";

        /**
         * 打开原生页面
         **/
        String METHOD_OPEN_NATIVE_PAGE = "openNativePage";

        /**
         * 获取文件地址
         **/
        String METHOD_GET_FILEURL = "getFileUrl";

        /**
         * flutter通知原生页面需要刷新数据,告诉原生调用刷新方法
         **/
        String NEED_NATIVE_REFRESH = "needNativeRefresh";

        /**
         * 7、获取webhost
         */
        String GET_WEB_HOST = "getStaticWebUrlHost";

        /**
         * 全局错误
         */
        String GLOBAL_ERROR = "globalError";

        /**
         * 获取version
         */
        String GET_APP_NEW_VERSION = "getAppNewVersion";

        /**
         * 获取环境
         */
        String GET_APP_ENV = "getAppEnv";

        /**
         * 获取客户端信息
         */
        String GET_CLIENTINFO = "getClientInfo";

        /**
         * 重新登录
         */
        String JUMP_LOGIN="jump_login";
    }

    /**
     * Inner method names accepted under module "base"; the names are matched exactly as spelled,
     * including "openSchema".
     */
    public interface Base {
        /**
         * 埋点
         **/
        String METHOD_JOURNAL = "journal";
        /**
         * scheme调用跳转
         **/
        String METHOD_OPEN_SCHEME = "openSchema";
        /**
         * 发送消息
         **/
        String SEND_EVENT = "sendEvent";
        /**
         * 日志
         **/
        String LOG = "log";
        /**
         * 获取应用信息
         **/
        String APP_INFO = "appInfo";
    }

    /**
     * Shared failure reply: error code "1" with a fixed message and no details. It is used for an
     * unknown outer method, module or inner method, and for openSchema without params.
     */
    private void nativeCallError(MethodChannel.Result result) {
        result.error("1", "失败", null);
    }


    public MethodChannel createMethodChannel(FlutterView flutterView, Activity activity) {
        MethodChannel methodChannel = new MethodChannel(flutterView, METHOD_CHANNEL);
        // The lambda captures activity, so every call on this channel is handled against the
        // activity passed in at creation.
        methodChannel.setMethodCallHandler((call, result) -> invokeMethod(call, result, activity));

        return methodChannel;
    }

    private void invokeMethod(MethodCall methodCall, MethodChannel.Result result, Activity activity) {
        Log.i("rroe", "onMethodCall " +
                "module: " + methodCall.argument(KEY_MODULR) + "\n" +
                " method: " + methodCall.argument(KEY_METHOD) + " \n" +
                " params: " + methodCall.argument(KEY_PARAMS) + " \n" +
                " outMethod: " + methodCall.method);
        /**
         * methodCall.method 是outside调用的方法
         * KEY_MODULR和KEY_METHOD是inside调到的方法
         * */
        if (CALL_NATIVE.equals(methodCall.method)) {
            //get module
            String module = methodCall.argument(KEY_MODULR);
            // The module argument chooses which dispatcher reads the inner method name; a null or
            // unknown module gets the error reply.
            if (MODULE_MMHOME.equals(module)) {
                //MmHome相关native被调用
                invokeMMHomeNativeMethod(methodCall, result, activity);
            } else if (MODULE_BASE.equals(module)) {
                //BASE相关native被调用,这种基础服务被分为base模块
                invokeBaseNativeMethod(methodCall, result, activity);

            } else {
                nativeCallError(result);
            }
        } else {
            nativeCallError(result);
        }
    }

    /*flutter 发起native 专属 主app模块BASE的方法调用
     methodCall 是一个请求，里面包含了 方法名和 参数结构；call.argument()是获取 native调用列表里里面的参数
     result 用于把结果返回给flutter，这里用到 success和 error
    */
    private void invokeBaseNativeMethod(MethodCall methodCall, MethodChannel.Result result, Activity activity) {
        String method = methodCall.argument(KEY_METHOD);

        if (Base.METHOD_OPEN_SCHEME.equals(method)) {
            // openSchema needs params; without them Flutter gets the channel error instead of a
            // response map.
            if (null == methodCall.argument(KEY_PARAMS)) {
                nativeCallError(result);
                return;
            }

            // result.success runs whenever FlutterAPI invokes the callback, which can be after the
            // started activity returns.
            FlutterAPI.openScheme(activity, methodCall.argument(KEY_PARAMS), resultMap -> result.success(resultMap));

        } else if (Base.METHOD_JOURNAL.equals(method)) {
            // params is expected to be a map. A null map is accepted by monitorLog and still gets
            // SUCCESS.
            Map<String, Object> data = methodCall.argument(KEY_PARAMS);
            result.success(FlutterAPI.monitorLog(data));
        } else if (Base.SEND_EVENT.equals(method)) {
            result.success(FlutterAPI.sendEvent(methodCall.argument(KEY_PARAMS)));
        } else if (Base.LOG.equals(method)) {
            //flutter 输出debug log，只用于调试输出
            Map<String, Object> logIMap = methodCall.argument(KEY_PARAMS);
            // Expects params as a map holding a String "message". A missing map or message only
            // skips the log line, and SUCCESS is returned either way.
            String log = logIMap == null ? null : (String) logIMap.get("message");
            if (log != null) {
                Log.e("rroe", log);
            }
            result.success(FlutterAPI.returnSuccess());
        } else if (Base.APP_INFO.equals(method)) {
            //app info
            result.success(FlutterAPI.getAppInfo());
        } else {
            nativeCallError(result);
        }
    }

    /*flutter 发起native 专属 主app模块MmHome的方法调用*/
    private void invokeMMHomeNativeMethod(MethodCall methodCall, MethodChannel.Result result, Activity activity) {
        String method = methodCall.argument(KEY_METHOD);
        if (MmHome.METHOD_GETUERINFO.equals(method)) {
            result.success(FlutterAPI.getUserInfo());
        } else if (MmHome.METHOD_GET_BASEURL.equals(method)) {
            Map<String, Object> _baseM = FlutterAPI.getBaseUrl();
            result.success(_baseM);
        } else if (MmHome.GET_WEB_HOST.equals(method)) {
            result.success(FlutterAPI.getWebUrl());
        } else if (MmHome.METHOD_CLOSE.equals(method)) {
            // The reply is sent before onBackPressed. On FlutterWrapperActivity, that back press
            // is itself forwarded to Flutter as "onback".
            result.success(FlutterAPI.close());
            activity.onBackPressed();
        } else if (MmHome.METHOD_OPEN_NATIVE_PAGE.equals(method)) {
            result.success(FlutterAPI.openNativePage(activity, methodCall.argument(KEY_PARAMS)));
        } else if (MmHome.METHOD_GET_FILEURL.equals(method)) {
            result.success(FlutterAPI.getFileUrl());
        } else if (MmHome.NEED_NATIVE_REFRESH.equals(method)) {
            // 原生刷新
            EventBus.getDefault().post(new BaseModel2());
            result.success(FlutterAPI.returnSuccess());
        } else if (MmHome.GLOBAL_ERROR.equals(method)) {
            // Success is sent before logging, so failures while reading stackTrace never reach
            // Flutter. The trace goes to Bugly under the tag "globalError".
            result.success(FlutterAPI.returnSuccess());
            try {
                Map<String, Object> params = methodCall.argument(KEY_PARAMS);
                if (params != null && params.get("stackTrace") != null) {
                    Log.i("jdoe", "stackTrace:" + params.get("stackTrace"));
                    BuglyLog.e("globalError", params.get("stackTrace").toString());
                }
                Log.i("jdoe", "hasGlobalError");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (MmHome.GET_APP_NEW_VERSION.equals(method)) {
            result.success(FlutterAPI.getAppNewVersion(activity));
        }else if (MmHome.GET_APP_ENV.equals(method)) {
            result.success(FlutterAPI.getAppEnv(activity));
        }else if (MmHome.GET_CLIENTINFO.equals(method)) {
            result.success(FlutterAPI.getClientInfo(activity));
        } else if (MmHome.JUMP_LOGIN.equals(method)) {
            // Replies with an empty string rather than a BaseResponse map, then forces the login
            // screen using the application context.
            result.success("");
            LoginActivity.forceLogin(CrmApplication.getContext(), false);
        } else {
            // Unknown inner methods under "mmhome" get the shared error reply.
            nativeCallError(result);

        }
    }
}
