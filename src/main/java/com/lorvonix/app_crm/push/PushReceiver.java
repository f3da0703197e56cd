/*
 * Handles four broadcast actions: taps on notifications built by PushHandler, newly arrived
 * message data, a client id to report, and a further click action carrying a url extra. Tap
 * handling resolves a URL into an Intent: a WebUI page for http(s) URLs, or the Router result
 * otherwise. That Intent is then started directly, routed through login, or handed to
 * SplashActivity when the app process or a task rooted at HomeActivity is not found. "homePage"
 * and empty URLs just open SplashActivity.
 */
package com.lorvonix.app_crm.push;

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
import com.lorvonix.app_crm.login.LoginActivity;
import com.lorvonix.app_crm.login.LoginManager2;
import com.lorvonix.app_crm.main.HomeActivity;
import com.lorvonix.app_crm.main.SplashActivity;
import com.lorvonix.lib.scheme.Router;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class PushReceiver extends BroadcastReceiver {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_NOTIFICATION_TYPE = "notification_type";
    public static final String EXTRA_VIEW_URL = "view_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Log.i("push_trace","PushReceiver onReceive:" + intent.getAction());

        // Missing extras default to 0, so a click with neither type 1 nor the web notification
        // type does nothing. Only the web URL is percent-decoded, once; if decoding fails, the raw
        // string is used.
        if ("com.lorvonix.app_crm.push.push_message_click".equals(intent.getAction())) {
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            int notificationType = intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, 0);
            String viewUrl = intent.getStringExtra(EXTRA_VIEW_URL);

            Log.e("push-click", String.valueOf(viewUrl));

            if (type == 1) {
                startSplash(context);
            } else if (notificationType == PushHandler.NOTIFICATION_TYPE_WEB){
                if(!TextUtils.isEmpty(viewUrl)){
                    try {
                        viewUrl = URLDecoder.decode(viewUrl, "utf-8");
                    } catch (Exception ignore){
                        ignore.printStackTrace();
                    }
                    handleViewUrl(context, viewUrl);
                } else {
                    startSplash(context);
                }
            }
        } else if("com.lorvonix.app_crm.push.notify_new_push_message".equals(intent.getAction())){
            // Messages arriving while logged out are dropped without a notification. Any exception
            // while building or posting the message is caught and logged.
            if(!LoginManager2.isLoggedIn()){
                return;
            }
            try {
                String messageData = intent.getStringExtra("message_data");
                PushHandler.INSTANCE.onMessageReceived(context, new PushMessage(messageData));

                Log.e("push-receive", messageData);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("com.lorvonix.app_crm.push.report_device_id".equals(intent.getAction())){
            DeviceReporter.reportDeviceId(intent.getStringExtra("clientId"), new DeviceReporter.ReportCallback() {
                @Override
                public void onReportSuccess() {
                    Log.i("push_trace","onReportSuccess");
                }
            });
        } else if("com.lorvonix.app_crm.push.click_operate_system_new_push_message".equals(intent.getAction())){
            String url = intent.getStringExtra("url");
            Log.e("push-cs", String.valueOf(url));
            // Unlike the notification click branch, this URL is handled without decoding.
            if(!TextUtils.isEmpty(url)){
                handleViewUrl(context, url);
            } else {
                startSplash(context);
            }
        }
    }

    private void handleViewUrl(Context context, String viewUrl) {

        Log.i("push_trace","viewUrl:" + viewUrl);
        if("homePage".equals(viewUrl)){
            startSplash(context);
            return;
        }

        Intent target = null;
        Uri uri;

        // http and https URLs open straight in WebUI with an empty title.
        if(URLUtil.isNetworkUrl(viewUrl)){
            target = WebUI.intent(new WebUI.Builder(context).setUrl(viewUrl).setTitle(""));

        } else {

            uri = Uri.parse(viewUrl);
            String path = uri.getPath();
            Log.i("push_trace","path:" + path);
            if ("/web".equals(path) || "/webview".equals(path)) {
                if(viewUrl.contains("url=")) {
                    int index = viewUrl.indexOf("url=");
                    String prefix = viewUrl.substring(0, index + "url=".length());
                    String suffix = viewUrl.substring(index + "url=".length());
                    if(suffix.startsWith("http:") || suffix.startsWith("https:")){
                        viewUrl = prefix + URLEncoder.encode(suffix);
                        uri = Uri.parse(viewUrl);
                    }
                }
                String u = uri.getQueryParameter("url");
                if("homePage".equals(u)){
                    startSplash(context);
                    return;
                }
                // The parsed parameter excludes any fragment. So when the inner value appears
                // verbatim in the URI string and the tail from there contains '#', that whole tail
                // is opened in WebUI, and the process and HomeActivity checks below are skipped.
                if(!TextUtils.isEmpty(u)){
                    int index = uri.toString().indexOf(u);
                    if(index >= 0 && uri.toString().substring(index).contains("#")){
                        String temp = uri.toString().substring(index);
                        target = WebUI.intent(new WebUI.Builder(context).setUrl(temp).setTitle(""));
                        startTargetActivity(context, target);
                        return;
                    }
                }
            }

            // Uses the string as re-encoded above, not the original.
            target = Router.route(context, Uri.parse(viewUrl));
        }

        Log.e("##############", "@@@@@@@@@@: " + isProcessRunning(context,context.getPackageName()));

        // if process is not alive or HomeActivity is not alive, jump to SplashActivity
        if(!isProcessRunning(context,context.getPackageName())
           || !isActivityRunning(context, HomeActivity.class)){
            startSplashWithJump(context, target);
            return;
        }

        startTargetActivity(context, target);
    }

    /**
     * Does nothing for a null target. NEW_TASK is needed because a receiver context has no task.
     * When logged out, the action is replaced with view_push_after_login and the intent is passed
     * to LoginActivity.login instead.
     */
    private void startTargetActivity(Context context, Intent target){
        if(target != null){
            if(LoginManager2.isLoggedIn()){
                Log.i("push_trace","startTargetActivity 1");
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(target);
            } else {
                Log.i("push_trace","startTargetActivity 2");
                target.setAction("com.lorvonix.app_crm.push.view_push_after_login");
                LoginActivity.login(context, target);
            }
        }
    }

    private void startSplashWithJump(Context context, Intent target){
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("jump_intent", target);
        context.startActivity(intent);
    }

    private void startSplash(Context context){
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Check if Process is Running
    public static boolean isProcessRunning(Context context, String processName)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();

        for (int i = 0; i < processList.size(); i++)
        {
            if (processList.get(i).processName.equals(processName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves the component for cls, then looks through up to 10 tasks from getRunningTasks. The
     * activity counts as running only when it is the base activity of one of those tasks; an
     * instance higher in a task's stack is not detected.
     */
    private boolean isActivityRunning(Context context, Class<?> cls) {
        boolean isRunning = false;
        ComponentName componentName = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (componentName != null){
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(10);
            if (taskList.isEmpty()) {
                return isRunning;
            }
            ActivityManager.RunningTaskInfo info = taskList.get(0);
            int size = taskList.get(0).numActivities;
            for (ActivityManager.RunningTaskInfo ti : taskList) {
                if (ti.baseActivity.equals(componentName)) {
                    Log.e("baseActivity", "baseActivity: " + ti.baseActivity);
                    return true;
                }
            }
        }

        return isRunning;
    }

}
