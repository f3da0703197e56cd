/*
 * Builds the plugin framework's configuration once and hands it to PluginManager. First a host
 * service is set up and named services are registered on it. That host service and the other
 * service objects are added to the framework config, together with the reporters, the dex option
 * provider, the HostEnvironment and PluginUpdateChecker as the update entry class. Any package
 * names from the gray list are excluded before the config is built. The initialized flag is set
 * only after init returns without throwing. A failure is logged and reported, and leaves the flag
 * false, so a later call tries again. The plugin event monitor is registered after the attempt,
 * whether or not it succeeded.
 */
package pluginhost;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.host.impl.QRScanServiceImpl;
import com.solnorix.host.impl.UmengOnlineConfigServiceImpl;
import com.solnorix.phantom.communication.log.ILogReport;
import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.utils.AppContext;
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

import lordedex.AdReportService;
import app.bugly.CrashReporter;
import app.crypto3.CryptoService;
import app.onlineconfig.OnlineConfigManager;
import app.plugin3.PluginConfig;
import app.plugin3.PluginManager;
import app.report.ReportSink;
import app.router2.RouterService;
import bireport.BiReporter;
import graylist.GrayListUtil;
import phantom.TurboDexProvider;
import pluginhost.PluginPackages.PluginPackageNames;
import pluginmonitor.EventConfig;
import pluginmonitor.PluginEventMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginManagerInitializer {

    public volatile static boolean initialized = false;

    public PluginManagerInitializer() {
        // Throws so that this holder of static methods is never instantiated.
        throw new AssertionError("Don't instance! ");
    }

    public static void initPluginManagerSync() {
        // A call after a successful init returns here and skips both the setup and the event
        // registration below.
        if(initialized){
            return;
        }
        LogUtil.d("Performance", "PlugManagerInitService#initPluginManagerSync E");
        try {
            // Services are registered under string names that plugins use to look them up; the
            // host service is itself added to the framework config further down.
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

            // The builder collects the dialog factory, the package to include, the update-check
            // entry class and the host info provider. The nested framework config carries the
            // signature, the reporters, the dex provider and all the added services.
            PluginConfig.Builder builder = new PluginConfig.Builder(AppContext.getContext())
                    .setPluginListener(new ProgressDialogCreator())
                    .addPackage(PluginPackageNames.TEST_PLUGIN)
                    .setVerbose(true)
                    .setEntryClass(PluginUpdateChecker.class)
                    .setFetcher(new HostEnvironment())
                    .setPhantomConfig(new PhantomCore.FrameworkConfig()
                            .setDebug(true)
                            .addSignature("E7A7ABC5E1A0632C7C62B8C59AFB2A8E")
                            .z(false)
                            .setReportSink(new BuglyLogReporter(AppContext.getContext()))
                            .setLogReport(new LogReporter(AppContext.getContext()))
                            .setDexProvider(new PluginCryptoProvider())
                            .B(false)
                            .addService(new HostLoginServiceImpl())
                            .addService(new QRScanServiceImpl())
                            .addService(new com.solnorix.host.impl.RegionServiceImpl())
                            .addService(new ConfigurationServiceImpl())
                            .addService(new ShareServiceImpl())
                            .addService(new FunctionServiceImpl())
                            .addService(new AgentServiceImpl())
                            .addService(new AppServiceImpl())
                            // 添加选择图像服务
                            .addService(new SelectImageServiceImpl())
                            .addService(hostService)
                            .addService(new CryptoService())
                            .addService(new AdReportService())
                            .addService(new RouterService()));

            //增加灰色列表
            List<String> pluginList = GrayListUtil.getGrayList(AppContext.getContext());
            // Each gray-listed package is added as an exclusion; a null or empty list adds
            // nothing.
            if (!CollectionsUtil.isEmpty(pluginList)) {
                for (String plugin : pluginList) {
                    builder.addExclude(plugin);
                }
            }

            // Throws are caught below, so the flag stays false whenever build or init fails.
            PluginManager.getInstance().init(builder.build());
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.w("Performance", "PlugManagerInitService#initPluginManagerSync error", e);
            CrashReporter.reportException(e);
        }
        // Runs on both the success path and the failure path.
        registerPluginEvents();
        LogUtil.d("Performance", "PlugManagerInitService#initPluginManagerSync X");
    }

    public static void registerPluginEvents(){
        /**
         * 插件运行时事件监控，监控需要抓取的事件
         */
        PluginEventMonitor.register(new EventConfig() {
            @Override
            public List<String> getEvents() {
                List<String> eventGroups = new ArrayList<>();
                eventGroups.add("plugin_init_success");
                eventGroups.add("plugin_check_update_success");
                eventGroups.add("plugin_download_start");
                eventGroups.add("plugin_download_success");
                eventGroups.add("plugin_download_fail");
                eventGroups.add("plugin_install_success");
                return eventGroups;
            }

            @Override
            public List<String> getExtraEvents() {
                return null;
            }
        });
    }

    /**
     * Answers dex option lookups from online configuration, falling back to the caller's default
     * when the key has no value.
     */
    public static class PluginCryptoProvider implements TurboDexProvider {

        @Override
        public String getDexOption(String action, String defaultValue) {
            return OnlineConfigManager.getInstance().getStringWithDefault(action, defaultValue);
        }
    }

    public static class BuglyLogReporter implements ReportSink {

        public final Context context;

        public BuglyLogReporter(@NonNull Context context) {
            // Keeps the application context rather than the one passed in, so the reporter does
            // not hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public void reportEvent(String groupId, String eventId, HashMap<String, Object> extra) {

        }

        @Override
        public void reportLog(String tag, String message) {
            // Log lines go to Bugly's log buffer; events sent to this reporter are dropped.
            BuglyLog.d(tag, message);
        }
    }

    public static class LogReporter implements ILogReport {

        public final Context context;

        public LogReporter(@NonNull Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void reportEvent(String eventCode, String eventId, HashMap<String, Object> extra) {

        }

        /**
         * BI events are forwarded unchanged to the shared BiReporter.
         */
        @Override
        public void reportBiEvent(String eventCode, String eventId, HashMap<String, Object> extra) {
            BiReporter.getInstance().reportEvent(eventCode, eventId, extra);
        }

        @Override
        public void reportException(Throwable e, HashMap<String, Object> extra) {
            // Only the throwable is sent to Bugly; the extra map is not used.
            CrashReport.postCatchedException(e);
        }

        @Override
        public void reportLog(String tag, String message) {
            LogUtil.v(tag, message);
        }
    }
}
