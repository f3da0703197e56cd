/*
 * Lets a web page list the navigation apps installed on the device and open one with a driving
 * route between two named points. A static table maps a short key to each app's display name,
 * package name and URI template. getMapApps filters that table by what the package manager can
 * find. jumpToMapApp checks the key, the installation and six route parameters before MapApp.route
 * fills the template and fires a VIEW intent. Each failed check returns WRONG_PARAMS_ERROR with a
 * reason, and a failed launch returns UNKNOWN_ERROR.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import model.MapAppEntry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsRequestHandler(group = "map", description = "地图应用")
public class MapAppRequestHandler extends AbstractRequestHandler {
    /**
     * Each template takes six positional arguments in the order route passes them: start name,
     * start latitude, start longitude, end name, end latitude, end longitude.
     */
    public static final String URI_BAIDU = "baidumap://map/direction?origin=name:%1$s|latlng:%2$s,%3$s&destination=name:%4$s|latlng:%5$s,%6$s&coord_type=gcj02&src=示例公司|示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
    public static final String URI_AMAP = "androidamap://route?sourceApplication=crm&sname=%1$s&slat=%2$s&slon=%3$s&dname=%4$s&dlat=%5$s&dlon=%6$s&dev=0&m=0&t=2";
    public static final String URI_QQ = "qqmap://map/routeplan?type=drive&from=%1$s&fromcoord=%2$s,%3$s&to=%4$s&tocoord=%5$s,%6$s";

    /**
     * Filled once in the static block. The keys BD, AMAP and QQ are what the page must send back
     * as key, and being a HashMap, its iteration order in getMapApps is not fixed.
     */
    public static final Map<String, MapApp> MAP_APPS = new HashMap<>();

    static {
        MAP_APPS.put("BD", new MapApp("百度地图", "com.baidu.BaiduMap", URI_BAIDU));
        MAP_APPS.put("AMAP", new MapApp("高德地图", "com.autonavi.minimap", URI_AMAP));
        MAP_APPS.put("QQ", new MapApp("腾讯地图", "com.tencent.map", URI_QQ));
    }

    /**
     * Any NameNotFoundException counts as not installed; the package info itself is only tested
     * for null.
     */
    private boolean isInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = ContextUtil.get().getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Builds a sample route URI from the URI_AMAP template with fixed names and coordinates in the
     * six slots.
     */
    public static Uri test() {
        return Uri.parse(String.format(URI_AMAP, "清华", "39.994745", "116.247282", "怡和世家", "39.867192", "116.493187"));
    }

    @JsRequestMethod(description = "获取手机中安装的导航app列表", methodName = "getMapAppList")
    public JsResponse getMapApps(JsRequest request) {
        JsResponse response = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        JSONArray appList = new JSONArray();
        // Only installed apps are listed, and an app whose JSON put fails is skipped while the
        // rest still go out. With none installed, appList is an empty array in a SUCCESS response.
        for (String key : MAP_APPS.keySet()) {
            MapApp app = MAP_APPS.get(key);
            if (app != null && isInstalled(app.packageName)) {
                JSONObject appObj = new JSONObject();
                try {
                    appObj.put("key", key);
                    appObj.put("appName", app.appName);
                    appList.put(appObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        response.appendData("appList", appList);
        return response;
    }

    @JsRequestMethod(description = "获取手机中安装的导航app列表", methodName = "jumpToMapApp")
    public JsResponse jumpToMapApp(JsRequest request) {
        JSONObject params = request.getParams();
        // optString yields an empty string for a missing key, so an absent key and an empty key
        // are rejected alike.
        if (params == null || TextUtils.isEmpty(params.optString("key"))) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR).setReason("参数异常：缺失key");
        }
        String key = params.optString("key");
        // Keys are matched exactly, so a lowercase bd is reported as unknown.
        if (!MAP_APPS.containsKey(key)) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR).setReason("参数异常：unknown key:" + key);
        }
        MapApp app = MAP_APPS.get(key);
        if (!isInstalled(app.packageName)) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR).setReason("应用未安装:" + key + "," + app.packageName);
        }
        String startName = params.optString("startName");
        String startLat = params.optString("startLat");
        String startLng = params.optString("startLng");
        String endName = params.optString("endName");
        String endLat = params.optString("endLat");
        String endLng = params.optString("endLng");
        // All six values are required. Coordinates stay strings and are passed on untouched, so no
        // number or range check is made here.
        if (TextUtils.isEmpty(startName) || TextUtils.isEmpty(startLat) || TextUtils.isEmpty(startLng) || TextUtils.isEmpty(endName) || TextUtils.isEmpty(endLat) || TextUtils.isEmpty(endLng)) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR).setReason("缺失起、终点名称或经纬度参数");
        }
        // route returns false only when building the URI or starting the activity throws.
        boolean result = app.route(startName, startLat, startLng, endName, endLat, endLng);
        if (result) {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        } else {
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.UNKNOWN_ERROR).setReason("未知错误，跳转失败");
        }
    }

    /**
     * One table entry: display name, package name used for the install check, and the URI template
     * route fills in.
     */
    public static final class MapApp implements MapAppEntry {
        public String appName;
        public String packageName;
        public String uri;

        public MapApp(String appName, String packageName, String uri) {
            this.appName = appName;
            this.packageName = packageName;
            this.uri = uri;
        }

        public boolean route(String startName, String startLat, String startLng, String endName, String endLat, String endLng) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // String.format fills %1$s to %6$s in call order. For URI_QQ, startLat 39.9 and
                // startLng 116.2 become fromcoord=39.9,116.2.
                intent.setData(Uri.parse(String.format(uri, Uri.encode(startName), startLat, startLng, Uri.encode(endName), endLat, endLng)));
                // Starting an activity from a context that is not an Activity needs NEW_TASK, so
                // the launch works whatever ContextUtil.get() returns.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtil.get().startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
