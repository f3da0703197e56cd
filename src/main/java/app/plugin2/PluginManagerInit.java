/*
 * Configures and starts the plugin framework once per process. It registers host services under
 * string names and builds a PluginManagerConfig carrying the dialog creator, update checker, host
 * info source, log reporters, config provider and a list of service implementations. It then adds
 * every plugin name from PluginListLoader and hands the result to PluginHost. The static
 * initialized flag guards against a second initialization. Failures are caught, logged and
 * reported rather than thrown. The nested classes adapt logging, crash reporting, BI tracking and
 * remote config to the framework's interfaces.
 */
package app.plugin2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.host.impl.QRScanServiceImpl;
import com.solnorix.host.impl.UmengOnlineConfigServiceImpl;
import com.solnorix.phantom.communication.log.ILogReport;
import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.HubbleLogUtil;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collections.CollectionsUtil;
import com.beltetia.client.osgiservice.AgentServiceImpl;
import com.beltetia.client.osgiservice.AgentWlqqApiServiceImpl;
import com.beltetia.client.osgiservice.AppServiceImpl;
import com.beltetia.client.osgiservice.ConfigurationServiceImpl;
import com.beltetia.client.osgiservice.FunctionServiceImpl;
import com.beltetia.client.osgiservice.HostLoginServiceImpl;
import com.beltetia.client.osgiservice.LocationServiceImpl;
import com.beltetia.client.osgiservice.NavigationServiceImpl;
import com.beltetia.client.osgiservice.PluginManagerServiceImpl;
import com.beltetia.client.osgiservice.RegionServiceImpl;
import com.beltetia.client.osgiservice.RouterServiceImpl;
import com.beltetia.client.osgiservice.SelectImageServiceImpl;
import com.beltetia.client.osgiservice.ShareServiceImpl;
import com.beltetia.client.osgiservice.TrackServiceImpl;
import com.beltetia.client.osgiservice.UserServiceImpl;
import com.lorvonix.lib.log.statistics.Ymmlog;

import hostservice.HostServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pluginconfig.ConfigProvider;
import crash.CrashReporter;
import permission.PermissionServiceImpl;
import pluginlog.LogReporter;
import jalritro.PluginTracker;
import pluginlist.PluginListLoader;
import pluginevent.EventNameProvider;
import pluginevent.EventRegistry;
import pluginmanager.PluginHost;
import pluginmanager.PluginManagerConfig;
import app.pushnotify.PushNotificationService;
import app.router2.RouterService;
import remoteconfig.RemoteConfig;

public class PluginManagerInit {
    public static final String TAG = "PluginManagerInitService";
    /**
     * Set to true only after PluginHost init returns without throwing. A failed attempt leaves it
     * false, so a later call tries again.
     */
    public static volatile boolean initialized = false;

    /**
     * Holds only static members; constructing it always throws.
     */
    public PluginManagerInit() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * Registers the six plugin lifecycle event names with EventRegistry. It returns null, not an
     * empty list, for the ignored names.
     */
    public static void registerPluginEvents() {
        EventRegistry.register(new EventNameProvider() {
            @Override
            public List<String> getEventNames() {
                // A new list is built on every call, so no state is shared between callers.
                List<String> events = new ArrayList<String>();
                events.add("plugin_init_success");
                events.add("plugin_check_update_success");
                events.add("plugin_download_start");
                events.add("plugin_download_success");
                events.add("plugin_download_fail");
                events.add("plugin_install_success");
                return events;
            }

            @Override
            public List<String> getIgnoredEventNames() {
                return null;
            }
        });
    }

    public static void initPluginManagerSync() {
        HubbleLogUtil.log("PluginManagerInitService initPluginManagerSync");
        // This early return also skips registerPluginEvents, so events are registered only by
        // calls that reach the end of the method.
        if (initialized) {
            HubbleLogUtil.log("PluginManagerInitService initPluginManagerSync sHasInited");
            return;
        }
        Ymmlog.i(TAG, "initPluginManagerSync start");
        try {
            // The named services are gathered into one hostService object. That object is then
            // passed into the phantom config below alongside the other implementations, so it must
            // be filled before build.
            HostServiceImpl hostService = new HostServiceImpl();
            hostService.registerService("TrackService", new TrackServiceImpl());
            hostService.registerService("WlqqApiService", new AgentWlqqApiServiceImpl());
            hostService.registerService("UserService", new UserServiceImpl());
            hostService.registerService("RegionService", new RegionServiceImpl());
            hostService.registerService("RouterService", new RouterServiceImpl());
            hostService.registerService("NavigationService", new NavigationServiceImpl());
            hostService.registerService("LocationService", new LocationServiceImpl());
            hostService.registerService("PluginManagerService", new PluginManagerServiceImpl());
            hostService.registerService("UmengOnlineConfigService", new UmengOnlineConfigServiceImpl());

            // The builder is given a ProgressDialogCreator for update UI, the test plugin package,
            // the update checker as a Class object and a new HostInfoProvider.
            PluginManagerConfig.PluginManagerBuilder builder = new PluginManagerConfig.PluginManagerBuilder(AppContext.getContext())
                    .setDialogCreator(new ProgressDialogCreator())
                    .setTestPluginPackage(PluginConstants.PluginPackageNames.testPackage)
                    .setDebug(true)
                    .setUpdateChecker(PluginUpdateChecker.class)
                    .setHostInfoSource(new HostInfoProvider())
                    .setPhantomConfig(new PhantomCore.ManagerConfig()
                            .setDebug(true)
                            .addSignature("E7A7ABC5E1A0632C7C62B8C59AFB2A8E")
                            .addSignature("8DED7D5CE2E9B93EF1CEC3B0EB877F55")
                            .z(false)
                            .setReporter(new BuglyLogReporter(AppContext.getContext()))
                            .setLogReport(new PluginLogReporter(AppContext.getContext()))
                            .setConfigProvider(new PluginConfigProvider())
                            .B(false)
                            .addService(new HostLoginServiceImpl())
                            .addService(new QRScanServiceImpl())
                            .addService(new com.solnorix.host.impl.RegionServiceImpl())
                            .addService(new ConfigurationServiceImpl())
                            .addService(new ShareServiceImpl())
                            .addService(new FunctionServiceImpl())
                            .addService(new AgentServiceImpl())
                            .addService(new AppServiceImpl())
                            .addService(new SelectImageServiceImpl())
                            .addService(hostService)
                            .addService(new PermissionServiceImpl())
                            .addService(new PushNotificationService())
                            .addService(new HostServiceProvider())
                            .addService(new RouterService()));
            List<String> plugins = PluginListLoader.load(AppContext.getContext());
            // A null or empty list adds no plugins, leaving only the builder's own configuration.
            if (!CollectionsUtil.isEmpty(plugins)) {
                for (String s : plugins) {
                    builder.addPlugin(s);
                }
            }
            // Any Throwable from service registration, building or init lands in the catch below,
            // and initialized then stays false.
            PluginHost.getInstance().init(builder.build());
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Ymmlog.i(TAG, "initPluginManagerSync Throwable:" + e.getMessage());

            // The exception goes to CrashReporter as well as the log and is not rethrown, so
            // callers never see the failure.
            CrashReporter.report(e);
        }
        // Reached after both the success path and the failure path.
        registerPluginEvents();
        Ymmlog.i(TAG, "initPluginManagerSync end");
    }

    /**
     * Routes framework reports to the host. reportEvent is ignored, BI events go to PluginTracker
     * and log lines go to LogUtil at verbose level. Exceptions are logged under the outer TAG and
     * posted with CrashReport.postCatchedException.
     */
    public static class PluginLogReporter implements ILogReport {

        public final Context appContext;

        public PluginLogReporter(@NonNull Context context) {
            // Only the application context is kept, so a reporter built from an Activity does not
            // hold on to that Activity.
            appContext = context.getApplicationContext();
        }

        @Override
        public void reportEvent(String event, String tag, HashMap<String, Object> params) {
        }

        @Override
        public void reportBiEvent(String bid, String subbid, HashMap<String, Object> params) {
            PluginTracker.track(bid, subbid, params);
        }

        @Override
        public void reportLog(String tag, String msg) {
            LogUtil.v(tag, msg);
        }

        @Override
        public void reportException(Throwable throwable, HashMap<String, Object> params) {
            Ymmlog.i(TAG, "reportException:" + throwable.getMessage());
            CrashReport.postCatchedException(throwable);
        }
    }

    /**
     * Sends framework log lines to BuglyLog at debug level and ignores events.
     */
    public static class BuglyLogReporter implements LogReporter {

        public final Context appContext;

        public BuglyLogReporter(@NonNull Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public void reportEvent(String event, String tag, HashMap<String, Object> params) {

        }

        @Override
        public void reportLog(String tag, String msg) {
            BuglyLog.d(tag, msg);
        }
    }

    /**
     * Forwards every config lookup to RemoteConfig, passing the caller's default value through.
     */
    public static class PluginConfigProvider implements ConfigProvider {

        @Override
        public String getConfig(String key, String defaultValue) {
            return RemoteConfig.getInstance().getString(key, defaultValue);
        }
    }
}
