/*
 * Static helpers for the web layer. They map the host package to a role label, recognise two sets
 * of URLs by prefix or by substring, and check whether a service class is running.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AppUtil {

    /**
     * Filled once in the static block. Several packages share a label; for example, two map to
     * "shipper".
     */
    public static final HashMap<String, String> appsPackageMapping = new HashMap<>();

    static {
        appsPackageMapping.put("com.fentadex.logistics", "driver");
        appsPackageMapping.put("com.fentadex.logistics.consignor", "shipper");
        appsPackageMapping.put("com.lorvonix.app_crm", "employee");

        appsPackageMapping.put("com.wlqq4consignor", "shipper");
        appsPackageMapping.put("com.solnorix", "driver");
    }

    /**
     * Looks up the calling app's package; any package not in the map gives "unknown".
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        if (appsPackageMapping.containsKey(packageName)) {
            return appsPackageMapping.get(packageName);
        }
        return "unknown";
    }

    /**
     * 获取包名.
     */
    public static String getPackageName() {
        return ContextUtil.get().getPackageName();
    }

    /**
     * 判断此链接是否是oa链接
     */
    public static boolean isOaUrl(String url){
        if(!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://" + url;
        }
        if (!TextUtils.isEmpty(url) && (url.startsWith("https://dev-bpm-bridge.corpoa.example") ||
                url.startsWith("https://bpm-bridge.corpoa.example") ||
                url.startsWith("http://dev-bpm-bridge.corpoa.example") ||
                url.startsWith("http://bpm-bridge.corpoa.example"))){
            return true;
        }

        return false;
    }
    /**
     * 判断服务是否已启动.
     *
     * @param context   context
     * @param className 服务的类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        // A null or empty name returns false without asking ActivityManager.
        if (className == null || "".equals(className)) {
            return false;
        }
        try {
            boolean isRunning = false;
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 30 running services are checked. Any exception, including a failed
            // cast, gives false.
            ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) am
                    .getRunningServices(30);
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
            return isRunning;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUrlTitle(String title){
        return title.contains("http") || title.contains("corpoa") || title.contains("corpweb") || title.contains("corpapp");
    }
}
