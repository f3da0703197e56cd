/*
 * Handles the app's push broadcasts: taps on notifications built by PushHandler, raw message
 * payloads to display, device id reports, and taps on system-shown notifications that carry a url
 * extra. Both tap paths resolve their target through handleViewUrl, which sends homePage to
 * SplashActivity, network URLs to WebUI and other links to Router, unpacking a nested url
 * parameter for /web and /webview paths. When the app is running with HomeActivity at a task root,
 * the resolved intent is started directly, or through login when logged out; otherwise it is
 * handed to SplashActivity.
 */
package com.lorvonix.app_crm.modules.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.fentadex.logisitcs.websdk.WebUI;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.lib.scheme.Router;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import login3.SessionManager;

import app.push8.PushMessage2;
import app.push8.PushReporter;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Extra keys shared with PushHandler, which writes them into the click PendingIntent.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_VIEW_URL = "view_url";
    public static final String EXTRA_NOTIFICATION_TYPE = "notification_type";

    private void gotoHome(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // A receiver's context is not an Activity, so starting an activity from it needs the
        // new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    private void gotoSplashWithJump(Context context, Intent jumpIntent) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("jump_intent", jumpIntent);

        context.startActivity(intent);
    }

    /**
     * 检测应用是否在运行的方法
     *
     * @param context     上下文
     * @param processName 应用包名
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // Compares the package name with each running process name; the app's main process is
        // named after its package by default.
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            if (runningAppProcesses.get(i).processName.equals(processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断Activity是否处于任务栈中
     *
     * @param activityCls
     */
    private boolean isActivityInTask(Context context, Class<?> activityCls) {
        Intent intent = new Intent(context, activityCls);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());

        if (componentName != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the ten most recent tasks are checked, and the result is true only when the
            // activity is the root of one of them, not merely somewhere in its stack.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(10);

            //校验是否有任务栈的栈底为该Activity
            for(ActivityManager.RunningTaskInfo task : taskInfos) {
                if (task.baseActivity.equals(componentName)){
                    Log.e("baseActivity", "baseActivity: "+ task.baseActivity);
                    return true;
                }
            }
        }

        return false;
    }

    private void startTargetActivity(Context context, Intent targetIntent) {
        if (targetIntent == null) {
            return;
        }

        // When logged in, CLEAR_TOP drops anything above an existing instance of the target. When
        // logged out, the intent gets a distinct action and is handed to LoginActivity.login
        // instead of being started.
        if (SessionManager.isLoggedIn()) {
            Log.i("zpy", "startTargetActivity 1");

            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(targetIntent);
        } else {
            Log.i("zpy", "startTargetActivity 2");

            targetIntent.setAction("com.lorvonix.app_crm.push.view_push_after_login");
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LoginActivity.login(context, targetIntent);
        }
    }

    private void handleViewUrl(Context context, String viewUrl) {
        Log.i("zpy", "viewUrl:" + viewUrl);

        Intent routeIntent;
        if ("homePage".equals(viewUrl)){
            gotoHome(context);
            return;
        }else if (URLUtil.isNetworkUrl(viewUrl)) {
            routeIntent = WebUI.intent(new WebUI.Builder(context).setUrl(viewUrl).setTitle(""));
        } else {
            Uri uri = Uri.parse(viewUrl);

            String path = uri.getPath();
            Log.i("zpy", "path:" + path);

            if ("/web".equals(path) || "/webview".equals(path)) {
                //url后内嵌多级url时，需要编码
                if (viewUrl.contains("url=")){
                    int index = viewUrl.indexOf("url=");
                    String viewUrlPrefix = viewUrl.substring(0, index + 4);
                    String viewUrlSuffix = viewUrl.substring(index + 4);
                    if (viewUrlSuffix.startsWith("http:") || viewUrlSuffix.startsWith("https:")){
                        viewUrlSuffix = URLEncoder.encode(viewUrlSuffix);
                        viewUrl = viewUrlPrefix + viewUrlSuffix;
                        uri = Uri.parse(viewUrl);
                    }
                }
                String url = uri.getQueryParameter("url");
                if ("homePage".equals(url)){
                    gotoHome(context);
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    // The decoded value is searched for verbatim in the URI string. For
                    // url=/h5/index.html#/detail, Uri treats #/detail as the fragment, so url is
                    // /h5/index.html, but the substring from its index keeps the tail and gives
                    // /h5/index.html#/detail. If the value does not appear verbatim, as after the
                    // encoding above, the index is -1 and url2 stays empty.
                    int index = uri.toString().indexOf(url);
                    String url2 = "";
                    if (index >= 0) {
                        url2 = uri.toString().substring(index);
                    }
                    // This shortcut opens WebUI at once and skips the process and task check
                    // below.
                    if (url2.contains("#")){
                        //内嵌地址带#时直接用WebUI打开
                        startTargetActivity(context,
                                WebUI.intent(new WebUI.Builder(context).setUrl(url2).setTitle("")));
                        return;
                    }
                }
            }
            // For /web and /webview links this is the possibly re-encoded viewUrl; links with
            // other paths are routed as received.
            routeIntent = Router.route(context, Uri.parse(viewUrl));
        }

        Log.e("##############", "@@@@@@@@@@: "+ isProcessRunning(context,context.getPackageName()));

        // The target is launched directly only when the app process is alive and HomeActivity is
        // the root of a recent task. Otherwise the routed intent goes to SplashActivity as the
        // jump_intent extra.
        if (isProcessRunning(context, context.getPackageName())
                && isActivityInTask(context, HomeActivity.class)) {
            startTargetActivity(context, routeIntent);
        } else {
            gotoSplashWithJump(context, routeIntent);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Log.i("zpy", "PushReceiver onReceive:" + intent.getAction());

        if ("com.lorvonix.app_crm.push.push_message_click".equals(intent.getAction())) {
            // Missing extras read as 0, which matches neither branch below, so such a click does
            // nothing.
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            int notificationType = intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, 0);
            String viewUrl = intent.getStringExtra(EXTRA_VIEW_URL);
            Log.e("push-click", String.valueOf(viewUrl));

            if (type == 1) {
                gotoHome(context);
            } else if (notificationType == PushHandler.NOTIFICATION_TYPE_WEB) {
                if (!TextUtils.isEmpty(viewUrl)) {
                    try {
                        // If decoding throws, the raw value is passed on unchanged.
                        viewUrl = URLDecoder.decode(viewUrl, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handleViewUrl(context, viewUrl);
                } else {
                    gotoHome(context);
                }
            }
        } else if ("com.lorvonix.app_crm.push.notify_new_push_message".equals(intent.getAction())) {
            // While the session is logged out, the message is dropped before PushHandler sees it.
            if (!SessionManager.isLoggedIn()){
                return;
            }
            // Any exception from building the message or posting the notification is printed and
            // swallowed, so a malformed payload posts nothing.
            try {
                String data=intent.getStringExtra("message_data");
                PushHandler.INSTANCE.onMessageReceived(context,new PushMessage2(data));
                Log.e("push-receive", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("com.lorvonix.app_crm.push.report_device_id".equals(intent.getAction())) {
            String clientId = intent.getStringExtra("clientId");
            PushReporter.report(clientId, new PushReporter.ReportCallback() {
                @Override
                public void onReported() {
                    Log.i("zpy", "onReportSuccess");
                }
            });
        } else if ("com.lorvonix.app_crm.push.click_operate_system_new_push_message".equals(intent.getAction())) {
            // Unlike the notification-click action, this URL is passed to handleViewUrl without
            // URL decoding.
            String viewUrl = intent.getStringExtra("url");
            Log.e("push-cs", String.valueOf(viewUrl));

            if (!TextUtils.isEmpty(viewUrl)) {
                handleViewUrl(context, viewUrl);
            } else {
                gotoHome(context);
            }
        }
    }
}
