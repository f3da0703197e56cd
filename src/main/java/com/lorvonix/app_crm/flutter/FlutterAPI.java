/*
 * Implements the native side of calls coming from Flutter: each static method reads a value from
 * the app (environment hosts, user profile, version and device data) or performs an action, such
 * as logging an event, routing a scheme to an Intent or dispatching an event. Most methods wrap
 * the outcome in a BaseResponse and return it as a map. openScheme instead replies through a
 * FlutterResultCallBack, either at once or later through the shared static activityResultListener
 * after a started activity returns. Callbacks are invoked through resultCallBack, which drops any
 * call whose callback or data is null.
 */
package com.lorvonix.app_crm.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import network.NetworkManager;

import com.fentadex.logisitcs.websdk.handler.UserProfileSupplier;
import com.fentadex.logisitcs.websdk.utils.AppUtil;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import common.url.EnvManager;
import com.lorvonix.app_crm.flutter.event.FlutterEventDispatcher;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.CommonLogBuilder;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.update.impl.core.VersionBean;
import com.lorvonix.lib.util.AppVersionMgr;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.PackageUtils;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 和flutter里定义的方法一一对应,函数说明加上：
 *   @param: flutter传过来的参数
 *   @return: 返回调用flutter的结果
 *   @result：执行成功或者失败
 * **/
public class FlutterAPI {

    /**
     * 返回成功
     */
    public static Map<String, Object> returnSuccess() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        return baseResponse.convertToMap();
    }


    /**
     * 无方法
     */
    public static Map<String, Object> noMethod() {
        BaseResponse baseResponse = new BaseResponse();
        // NOT_SUPPORT (1) with a fixed reason text tells Flutter the requested method has no
        // native handler.
        baseResponse.setCode(ResponseCode.NOT_SUPPORT);
        baseResponse.setReason("未找到方法");
        return baseResponse.convertToMap();
    }


    /**
     * 网络响应转为json
     */
    public static Map<String, Object> getNetworkResp(JsResponse resp) {
        BaseResponse baseResponse = new BaseResponse();
        // The response is serialized to a JSON string by JsonUtils and added as data. No code is
        // set here, so the code is whatever BaseResponse starts with.
        baseResponse.addData(JsonUtils.toJson(resp));

        return baseResponse.convertToMap();
    }

    /**
     * 获取web host
     */
    public static Map<String, Object> getWebUrl() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        // Reads staticHost from the environment currently selected in EnvManager. getFileUrl reads
        // fileHost from the same environment object.
        baseResponse.addData(EnvManager.getInstance().getCurrentEnv().staticHost);
        return baseResponse.convertToMap();
    }

    /**
     * 获取base url
     */
    public static Map<String, Object> getBaseUrl() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        baseResponse.addData(NetworkManager.getHomeUrl());
        return baseResponse.convertToMap();
    }


    /**
     * 获取用户数据
     */
    public static Map<String, Object> getUserInfo() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        // The profile object from the supplier is added as data without conversion.
        baseResponse.addData(UserProfileSupplier.getInstance().get());
        return baseResponse.convertToMap();
    }

    /**
     * 1、埋点
     */
    public static Map<String, Object> monitorLog(Map<String, Object> map) {
        if (map != null) {

            Log.i("jdoe", "monitorLog:" + map);

            // These three keys must be Strings or absent. A value of another type makes the cast
            // throw ClassCastException, which is not caught here.
            String pageName = (String) map.get("pageName");
            String elementId = (String) map.get("elementId");
            String viewType = (String) map.get("elementType");
            // Collects every non-null entry except the excluded keys; these are attached as params.
            Map<String, Object> extras = new HashMap<>();
            for (String key : map.keySet()) {
                if (!"pageName".equals(key) && !"elementId".equals(key) && !"elementType".equals(key)) {
                    if (map.get(key) != null) {
                        extras.put(key, map.get(key));
                    }
                }
            }
            // Example: {pageName: "home", elementType: "tap", elementId: "btn", x: 1} logs a tap
            // on element "btn" of page "home" with params {x: 1}.
            CommonLogBuilder commonLogBuilder = YmmLogger.commonLog()
                    .page(pageName);
            // Only "pageView" and "tap" pick an event kind. Any other or missing elementType still
            // enqueues a log with just the page and params, and elementId is used only for taps.
            if ("pageView".equals(viewType)) {
                commonLogBuilder.elementPageView();
                commonLogBuilder.view();
            } else if ("tap".equals(viewType)) {
                commonLogBuilder.tap();
                commonLogBuilder.elementId(elementId);
            }
            if (!extras.isEmpty()) {
                commonLogBuilder.param(extras);
            }
            commonLogBuilder.enqueue();
        }
        // A null map skips logging entirely but still returns SUCCESS, so Flutter cannot tell
        // whether anything was logged.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        return baseResponse.convertToMap();
    }

    /**
     * 2、打开原生页面
     */
    public static Map<String, Object> openNativePage(Context context, Object arguments) {
        Log.i("jdoe", "openNativePage：" + arguments);
        BaseResponse baseResponse = new BaseResponse();
        // Null or non-String arguments return without setting a code. The code is set only after a
        // successful startActivity below.
        if (arguments == null) {
            return baseResponse.convertToMap();
        }

        if (!(arguments instanceof String)) {
            return baseResponse.convertToMap();
        }

        try {
            // arguments must be JSON object text. optString returns an empty string for absent
            // keys, so missing share fields are put into the Intent as empty strings rather than
            // left out.
            JSONObject object = new JSONObject(arguments.toString());
            String type = object.optString("type");
            String schema = object.optString("scheme");
            // An empty or missing scheme, or one Router cannot turn into an Intent, also returns
            // with the code unset.
            if (!TextUtils.isEmpty(schema)) {
                Intent intent = Router.route(context, Uri.parse(schema));
                if (intent != null) {
                    // Article and article-category pages always get the three share extras.
                    // Function entries get show_external_link only when external_link is true, and
                    // banners get the flag and the share extras only when external_link is true.
                    if ("view_homepage_article".equals(type)) {
                        intent.putExtra("share_title", object.optString("share_title"));
                        intent.putExtra("share_content", object.optString("share_content"));
                        intent.putExtra("share_image", object.optString("share_image"));
                    } else if ("view_homepage_article_category".equals(type)) {
                        intent.putExtra("share_title", object.optString("share_title"));
                        intent.putExtra("share_content", object.optString("share_content"));
                        intent.putExtra("share_image", object.optString("share_image"));
                    } else if ("view_homepage_function".equals(type)) {
                        if (object.optBoolean("external_link")) {
                            intent.putExtra("show_external_link", true);
                        }
                    } else if ("view_homepage_banner".equals(type)) {
                        if (object.optBoolean("external_link")) {
                            intent.putExtra("show_external_link", true);
                            intent.putExtra("share_title", object.optString("share_title"));
                            intent.putExtra("share_content", object.optString("share_content"));
                            intent.putExtra("share_image", object.optString("share_image"));
                        }
                    }
                    context.startActivity(intent);
                    // 0 equals ResponseCode.SUCCESS. It is set only after startActivity returns
                    // without throwing.
                    baseResponse.setCode(0);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or an exception from routing or startActivity, is printed and
            // swallowed here, leaving the code unset.
            e.printStackTrace();
        }
        return baseResponse.convertToMap();
    }

    /**
     * 3、关闭Flutter页面
     */
    public static Map<String, Object> close() {
        // Only reports success. FlutterChannel performs the actual back press after sending this
        // reply.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        return baseResponse.convertToMap();
    }


    /**
     * 4、打开scheme对应页面
     * arguments：url 为要打开的scheme，need_get_result 为 true 时等待页面返回结果
     */
    public static void openScheme(Activity context, Object arguments, FlutterResultCallBack resultCallBack) {
        BaseResponse baseResponse = new BaseResponse();
        // Each failure path answers the callback with UNKNOWN_ERROR and returns at once, so it
        // replies a single time.
        if (arguments == null) {
            baseResponse.setCode(ResponseCode.UNKNOWN_ERROR);
            resultCallBack(resultCallBack, baseResponse.convertToMap());
            return;
        }
        JSONObject object = null;
        try {
            // The toString text is parsed as JSON. A parse failure is printed and leaves object
            // null, which is handled just below.
            object = new JSONObject(arguments.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object == null) {
            baseResponse.setCode(ResponseCode.UNKNOWN_ERROR);
            resultCallBack(resultCallBack, baseResponse.convertToMap());
            return;
        }
        // url must be a String or absent; opt returns the raw value, so any other type fails the
        // cast.
        String url = (String) object.opt("url");
        // need_get_result defaults to false when absent.
        boolean needGetResult = object.optBoolean("need_get_result");

        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {

            intent = Router.route(context, Uri.parse(url));
        }

        if (intent == null) {
            baseResponse.setCode(ResponseCode.UNKNOWN_ERROR);
            resultCallBack(resultCallBack, baseResponse.convertToMap());
            return;
        }

        // When a result is wanted, no reply is sent here. The callback is stored in the shared
        // listener and answered later from handleResult.
        if (needGetResult) {
            if (context instanceof CrmBaseActivity) {
                // activityResultListener is one static instance, so each waiting call replaces the
                // callback stored by the previous one. It is registered only when the activity is
                // a CrmBaseActivity.
                activityResultListener.setResultCall(resultCallBack);
                ((CrmBaseActivity) context).addActivityResultListener(activityResultListener);
            }
            context.startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
            baseResponse.setCode(ResponseCode.SUCCESS);
            resultCallBack(resultCallBack, baseResponse.convertToMap());
        }
    }

    /**
     * Request code passed to startActivityForResult by openScheme; handleResult does not compare
     * requestCode against it.
     */
    public static int REQUEST_CODE = 22;
    public static ActivityResultListenerImpl activityResultListener = new ActivityResultListenerImpl();

    /**
     * Carries an activity result back to the Flutter callback that openScheme saved.
     */
    public static class ActivityResultListenerImpl implements CrmBaseActivity.ActivityResultListener {

        public FlutterResultCallBack callBack;

        @Override
        public void handleResult(int requestCode, int resultCode, Intent data) {
            // Only extras with a non-empty key and a String value are copied. For example, extras
            // {id: "7", count: 3} produce {id: "7"}, which is sent as a plain map without a
            // BaseResponse code.
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                Set<String> sets = extras.keySet();
                Map<String, Object> map = new HashMap<>();
                for (String key : sets) {
                    if (!TextUtils.isEmpty(key)) {
                        if (extras.get(key) != null && (extras.get(key) instanceof String)) {
                            map.put(key, extras.get(key));
                        }
                    }
                }
                resultCallBack(callBack, map);
            } else {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(ResponseCode.SUCCESS);
                baseResponse.setReason("no data");
                // Without extras, a SUCCESS response with reason "no data" is sent.
                resultCallBack(callBack, baseResponse.convertToMap());
            }
        }

        /**
         * Called by openScheme before it starts the activity; it overwrites any earlier callback.
         */
        public void setResultCall(FlutterResultCallBack call) {
            this.callBack = call;
        }
    }

    /**
     * 6、获取文件地址
     */
    public static Map<String, Object> getFileUrl() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        Log.i("jdoe", "getFileUrl");
        baseResponse.addData(EnvManager.getInstance().getCurrentEnv().fileHost);
        return baseResponse.convertToMap();
    }

    /**
     * 7、获取应用新版本
     */
    public static Map<String, Object> getAppNewVersion(Activity activity) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        Log.i("jdoe", "getAppNewVersion");

        // When the bean is null, version falls back to the integer 0, while hasNewVersion comes
        // from a separate check on the activity.
        VersionBean bean = YmmCheckUpgradeApi.getNewVersionBean();

        Map<String, Object> map = new HashMap<>(4);
        map.put("hasNewVersion", YmmCheckUpgradeApi.checkIsHasNewVersion(activity));
        map.put("version", bean != null ? bean.getLatestVersion() : 0);

        baseResponse.addData(map);
        return baseResponse.convertToMap();
    }

    /**
     * 8、获取当前环境
     */
    public static Map<String, Object> getAppEnv(Activity activity) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);

        Log.i("jdoe", "getAppEnv");

        Map<String, Object> map = new HashMap<>(4);

        NetworkEnvironment env = EnvManager.getInstance().getCurrentEnv();
        // Maps the environment's buildType for Flutter: "debug" becomes "dev", "beta" becomes
        // "qa", any other non-empty value passes through unchanged, and null or empty becomes
        // "release".
        String buildType = !TextUtils.isEmpty(env.buildType) ?
                "debug".equals(env.buildType) ? "dev" : ("beta".equals(env.buildType) ? "qa" : env.buildType)
                : "release";
        map.put("env", buildType);
        return baseResponse.addData(map).convertToMap();
    }


    /**
     * 获取app信息
     */
    public static Map<String, Object> getAppInfo() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);
        /**
         *  buildType	   string	应用大版本号
         *  appVersionName string   应用版本号
         *  platform	   string	应用平台信息
         */
        HashMap<String, Object> map = new HashMap<>(6);
        // buildType here is the fixed string "2", unlike getAppEnv, which derives its value from
        // the environment.
        map.put("buildType", "2");
        map.put("appVersionName", PackageUtils.getVersionName(ContextUtil.get()));
        map.put("platform", "android");
        return baseResponse.addData(map).convertToMap();
    }

    /**
     * 获取客户端信息
     */
    public static Map<String, Object> getClientInfo(Activity activity) {

        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(ResponseCode.SUCCESS);

        // Values come from the context returned by ContextUtil.get(), plus the OS release string
        // and a generated device UUID.
        Map<String, Object> map = new HashMap();
        map.put("appVersionName", AppVersionMgr.getVerName(ContextUtil.get()));
        map.put("appVersionCode", AppVersionMgr.getVerCode(ContextUtil.get()));
        map.put("platform", "android");
        map.put("appType", AppUtil.getAppName(ContextUtil.get()));
        map.put("platformVersion", Build.VERSION.RELEASE);
        map.put("appID", AppUtil.getPackageName());
        map.put("deviceID", DeviceUtil.genDeviceUUID(ContextUtil.get()));

        baseResponse.addData(map);

        return baseResponse.convertToMap();
    }

    /**
     * 执行flutter回调方法
     */

    public static void resultCallBack(FlutterResultCallBack callBack, Map<String, Object> data) {
        // A null callback or null data makes this a no-op, and Flutter then receives no reply from
        // this call.
        if (callBack != null && data != null) {
            callBack.onResult(data);
        }
    }

    /**
     * 发送一次性消息
     */
    public static Map<String, Object> sendEvent(Map<String, Object> params) {
        // A new dispatcher is created for each call. Its boolean result picks SUCCESS when an
        // event was handled and NOT_SUPPORT otherwise.
        FlutterEventDispatcher eventDispatcher = new FlutterEventDispatcher();
        boolean hasExecuteEvent = eventDispatcher.dispatch(params);

        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(hasExecuteEvent ? ResponseCode.SUCCESS : ResponseCode.NOT_SUPPORT);
        return baseResponse.convertToMap();
    }
}
