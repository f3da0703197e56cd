/*
 * Sets up the statistics log pipeline and the page tracker at startup, and ties new-session
 * counting to SessionTracker. initAnalytics builds a LogConfig and gives LogApi a
 * CrmDataAssembler, which adds ids and session data to each log record. It then sets up
 * TrackerManager with activity exclusions and page-render tracking. Last, it counts the current
 * session and registers a listener so each later SessionTracker renewal is counted through
 * trackNewSessionMetric.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import network.NetworkManager;

import com.solnorix.phantom.library.proxy.ActivityHostProxy;
import com.yanzhenjie.permission.PermissionActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.intent.InvokePluginActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.statistics.LogApi;
import com.lorvonix.lib.statistics.LogConfig;
import com.lorvonix.lib.tracker.TrackerManager;
import com.lorvonix.lib.tracker.pv.IOriginalActivityProvider;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsInitializer {

    public static void initAnalytics(Context context) {
        LogConfig logConfig = new LogConfig();
        // Debug builds report in the DEV state and all other builds in ONLINE; both send to the
        // URL from NetworkManager.
        if (BuildConfigUtil.isDebug()) {
            logConfig.setState(LogConfig.State.DEV);
        } else {
            logConfig.setState(LogConfig.State.ONLINE);
        }
        logConfig.setServerUrl(NetworkManager.getLogUrl());
        // Records are held for batched upload instead of being sent one by one, and LogApi's own
        // console logging is turned off right after init.
        logConfig.setUploadImmediate(false);
        LogApi.get().init(ContextUtil.get(), logConfig, new CrmDataAssembler(context));
        LogApi.get().setLoggable(false);

        TrackerManager.init(ContextUtil.getApplication(), new IOriginalActivityProvider() {
            @Override
            public Activity getOriginalActivity(Activity activity) {
                // Activities shown through an ActivityHostProxy are unwrapped to the client
                // activity they host, so page tracking is credited to that activity and not to the
                // proxy shell.
                if (activity instanceof ActivityHostProxy) {
                    return ((ActivityHostProxy) activity).getClientActivity();
                }
                return activity;
            }
        });
        TrackerManager.getInstance().enableLog(true);

        List<String> excludeActivities = new ArrayList<>();
        // Exclusions are matched by canonical class name, so the plugin-invoking and permission
        // activities are left out of page tracking.
        excludeActivities.add(InvokePluginActivity.class.getCanonicalName());
        excludeActivities.add(PermissionActivity.class.getCanonicalName());
        TrackerManager.getInstance().excludeActivities(excludeActivities);

        // PageRender
        TrackerManager.getInstance().initPageRenderTracker();
        // Page-render timing is tracked without on-screen toasts, and the splash and login screens
        // are left out of it.
        TrackerManager.getInstance().showPageRenderToast(false);
        List<String> excludePageRenderActivities = new ArrayList<>();
        excludePageRenderActivities.add(SplashActivity.class.getCanonicalName());
        excludePageRenderActivities.add(LoginActivity.class.getCanonicalName());
        TrackerManager.getInstance().excludePageRenderActivities(excludePageRenderActivities);

        // The session current at this point is counted here directly, because the listener added
        // below only fires on renewals that happen after it is registered.
        trackNewSessionMetric();
        SessionTracker.addSessionListener(new SessionTracker.SessionListener() {
            @Override
            public void onSessionChanged(String sessionId) {
                restartSession();
            }
        });

    }

    public static void trackNewSessionMetric() {
        // Each call sends one Counter metric of 1.0 named app.new_session together with an INFO
        // monitor event, so summing the counter gives the number of sessions started.
        Metric metric = Metric.create("app.new_session", "Counter", 1.0);
        MBTracker.create(TrackerModuleInfo.APP_MODULE)
                .monitor("new_session", "new_session", MonitorEvent.INFO)
                .toHubble(metric)
                .track();

    }

    /**
     * Only records the metric; it does not renew the SessionTracker session itself.
     */
    public static void restartSession() {
        trackNewSessionMetric();
    }
}
