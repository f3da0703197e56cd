/*
 * Wires up logging and tracking at startup. init configures LogApi with the log server, an
 * environment state chosen by build type, and CrmAppDataAssembler for the common fields. It then
 * sets up TrackerManager page-view and page-render tracking with activity exclusions. init
 * reports one new_session counter at once and registers a LifecycleSession listener, so each later
 * session change reports another through start.
 */
package app.crm.statistics;

import android.app.Activity;
import android.content.Context;

import com.solnorix.phantom.library.proxy.ActivityHostProxy;
import com.yanzhenjie.permission.PermissionActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.intent.InvokePluginActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.statistics.LogApi;
import com.lorvonix.lib.statistics.LogConfig;
import com.lorvonix.lib.statistics.factory.AppDataAssembler;
import com.lorvonix.lib.tracker.TrackerManager;
import com.lorvonix.lib.tracker.pv.IOriginalActivityProvider;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.ArrayList;
import java.util.List;

import app.network.NetworkManager;

public class StatisticsInitializer {
    /**
     * Called from the session listener; it reports one new_session counter for each session
     * change.
     */
    public static void start() {
        reportNewSession();
    }

    /**
     * 初始化日志与埋点SDK
     */
    public static void init(Context context) {
        // init is meant to run once, because each call adds another session listener and every
        // later session change would then be reported once per call.
        LogConfig config = new LogConfig();

        // 判断服务器域名
        String serverUrl = NetworkManager.getLogUrl();
        Ymmlog.d("LogApiTask", "serverUrl = " + serverUrl);

        if (BuildConfigUtil.isDebug()) {
            config.setState(LogConfig.State.DEV);
        } else {
            config.setState(LogConfig.State.ONLINE);
        }

        config.setServerUrl(serverUrl);
        config.setUploadImmediate(false);

        AppDataAssembler assembler = new CrmAppDataAssembler(context);
        LogApi.get().init(ContextUtil.get(), config, assembler);

        //是否在开发调试的时候输入日志
        LogApi.get().setLoggable(false);

        // Pages hosted through ActivityHostProxy are unwrapped to their client activity, so
        // tracking sees the hosted activity rather than the proxy; any other activity is used as
        // it is.
        TrackerManager.init(ContextUtil.getApplication(), new IOriginalActivityProvider() {
            @Override
            public Activity getOriginalActivity(Activity activity) {
                if (activity instanceof ActivityHostProxy) {
                    return ((ActivityHostProxy) activity).getClientActivity();
                }
                return activity;
            }
        });
        TrackerManager.getInstance().enableLog(true);
        //不需要检测的activity
        List<String> pvActivities = new ArrayList<>();
        // Entries are canonical class names, and these activities are skipped by page-view
        // tracking.
        pvActivities.add(InvokePluginActivity.class.getCanonicalName());
        pvActivities.add(PermissionActivity.class.getCanonicalName());
        TrackerManager.getInstance().excludeActivities(pvActivities);

        TrackerManager.getInstance().initPageRenderTracker();
        TrackerManager.getInstance().showPageRenderToast(false);

        // Splash and login screens are left out of page-render measurement.
        List<String> pageRenderActivities = new ArrayList<>();
        pageRenderActivities.add(SplashActivity.class.getCanonicalName());
        pageRenderActivities.add(LoginActivity.class.getCanonicalName());
        TrackerManager.getInstance().excludePageRenderActivities(pageRenderActivities);

        // Reports the session already running when init is called, since the listener registered
        // next only fires on later changes.
        reportNewSession();
        LifecycleSession.addListener(new LifecycleSession.SessionIdListener() {
            @Override
            public void onSessionIdChanged(String sessionId) {
                StatisticsInitializer.start();
            }
        });
    }

    public static void reportNewSession() {
        // A Counter metric named app.new_session with value 1, sent with an INFO monitor event
        // from the APP module through toHubble.
        Metric metric = Metric.create("app.new_session", "Counter", 1d);
        MBTracker.create(TrackerModuleInfo.APP_MODULE)
                .monitor("new_session", "new_session", MonitorEvent.INFO)
                .toHubble(metric)
                .track();
    }
}
