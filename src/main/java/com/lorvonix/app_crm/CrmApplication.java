/*
 * Sets up the CRM Android app process. onCreate starts logging, storage, security, networking,
 * web, map, location, sharing, routing and plugin services in a fixed order, then registers
 * service implementations with ApiManager so other modules can look them up. Some steps run only
 * in the main process, which is found by comparing the process name with the application id.
 * Shared state includes the static INSTANCE and sPreferences, a main-thread handler that delivers
 * security status events, and a default HTTP task listener that turns request failures into
 * toasts. Activity lifecycle callbacks add a user watermark, adjust web activities and check the
 * clipboard, while a show-state callback logs foreground and background switches with the time
 * spent in the foreground.
 */
package com.lorvonix.app_crm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.mb.framework.MBModule;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.sytenix.janussdk.plugin.GartaRel;
import com.solnorix.http.HttpClientConfiguration;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.model.Session;
import com.solnorix.proxy.ProxyHostPoolManager;
import com.solnorix.sec.SecretKeyHelper;
import com.solnorix.service.IPassportService;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.HubbleLogUtil;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.websupport.activity.WebActivity;
import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.api.ExperienceProvider;
import com.fentadex.logisitcs.websdk.micro.MicroWebConfig;
import com.fentadex.logisitcs.websdk.ui.customView.WaterMarkViewGroup;
import com.fentadex.logisitcs.websdk.utils.IAccoutService;
import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.app_crm.modules.main.homepage.network.ApiService;
import com.lorvonix.lib.account.AccountService;
import com.lorvonix.lib.common_service.http.HttpService;
import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.WebViewCache;
import com.lorvonix.lib.commonbusiness.ymmbase.image.ImageSettingCompat;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorMessageHolder;
import com.lorvonix.lib.commonbusiness.ymmbase.place.PlaceFetchManagerService;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityCenter;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityConstants;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityStatusListener;
import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.CommonLogBuilder;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LogUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.experience.YmmExperienceManager;
import com.lorvonix.lib.experience.service.ExperienceService;
import com.lorvonix.lib.experience.service.OnExperienceFinishCallback;
import com.lorvonix.lib.init.InitTaskRunner;
import com.lorvonix.lib.lbs.tencent.location.TencentLocationClient;
import com.lorvonix.lib.lbs.tencent.location.TencentLocationClientProvider;
import com.lorvonix.lib.lbs.tencent.map.TencentGeocodeSearchClientProvider;
import com.lorvonix.lib.lbs.tencent.map.TencentPoiSearchClientProvider;
import com.lorvonix.lib.lbs.tencent.map.TencentReGeocodeSearchClientProvider;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.lifecycle.Lifecycle;
import com.lorvonix.lib.location.Config;
import com.lorvonix.lib.location.LocationConfigManager;
import com.lorvonix.lib.location.LocationServiceImpl;
import com.lorvonix.lib.location.provider.DefaultLocationOptionsProvider;
import com.lorvonix.lib.location.provider.LocationClientProvider;
import com.lorvonix.lib.location.provider.LocationConfigProvider;
import com.lorvonix.lib.location.provider.LoggerProvider;
import com.lorvonix.lib.location.provider.PermissionCheckerProvider;
import com.lorvonix.lib.location.service.ILocationClient;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.LocationService;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.permission.MbPermission;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.re_date.Re;
import com.lorvonix.lib.re_date.sys.Screen;
import com.lorvonix.lib.share.ShareConfig;
import com.lorvonix.lib.share.ShareManager;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.update.impl.model.CrmAppCode;
import com.lorvonix.lib.util.JsonUtils;

import plugin.PluginIntentResolver;

import toast.ToastHelper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import encrypt.EncryptInitializer;

import tracking.StatisticsEventListener;

import app.util2.CrashUserIdHelper;
import app.util2.StatusBarUtil2;
import app.util2.Toaster;

import route.ActivityRouteProvider;

import app.net3.RequestTask;
import app.net3.HttpManager;

import net.jalvovia.callback.TaskListener;

import app.network.AppHttpService;
import app.network.ErrorMessages;
import app.network.NetworkManager;

import auth.SessionStore;

import domain.DomainSourceProvider;

import component.AppConfig;

import config.AppConfigManager;

import scheme.router.SchemeInitializer;

import app.crm.statistics.LifecycleSession;
import app.crm.statistics.StatisticsInitializer;

import app.init.ConfigServiceInitTask;
import app.init.CrashReportTask;
import app.init.InitTaskGroups;

import login.api.LoginSession;

import app.clipboard.ClipboardLinkHandler;

import app.plugin2.PluginManagerInit;
import app.router2.RouterCompact;
import app.router2.YmmRouterImpl;
import app.res.UpdateCallback;
import app.res.UpdateManager;
import app.update.AppStoreKeyProvider;
import app.update2.UpdateInfoRequester;

import service.ServiceKey;
import service2.ServiceRegistry;

import session.SessionInfoProvider;

import errors.ErrorRegistry;

import plugin3.PluginManager;

import serviceimpl.AccountServiceFactory;
import crm.AccountServiceImpl;
import serviceimpl.ApiServiceImpl;
import crm.PassportServiceImpl;

import device.DeviceInitializer;

import eventbus.EventBusRegistry;
import eventbus.ModuleInitializer;

import listeners.ListenerRegistry;

import statlistener.DefaultStatisticsListener;

import analytics.AnalyticsConfig;
import analytics.AnalyticsTracker;

import advert.AdInitializer;

import module.AppModule;

/**
 * Implements SecurityStatusListener because onCreate registers this instance with SecurityCenter,
 * so session and authentication problems arrive in onStatus.
 */
public class CrmApplication extends MultiDexApplication implements SecurityStatusListener {

    public static final String TAG = "CrmApplication";

    /** The parking system's base info (vehicle lengths), cached by the fee-setting screens. */
    private static com.beltetia.client.bean.parkinglot.ParkingSystemBaseInfo parkingSystemBaseInfo;
    public static com.beltetia.client.bean.parkinglot.ParkingSystemBaseInfo getParkingSystemBaseInfo() { return parkingSystemBaseInfo; }
    public static void setParkingSystemBaseInfo(com.beltetia.client.bean.parkinglot.ParkingSystemBaseInfo info) { parkingSystemBaseInfo = info; }

    /**
     * Name of the preference file where initX5 records that the QbSdk core finished initializing.
     */
    public static final String PREFERENCE_X5 = "hcb_x5";
    /**
     * Boolean key in the PREFERENCE_X5 file, set to true only from onCoreInitFinished.
     */
    public static final String KEY_X5_INIT = "x5_core_init";
    /**
     * Default shared preferences of the app, assigned partway through onCreate; getPreferences
     * returns null if it is called before that point.
     */
    public static SharedPreferences sPreferences;
    /**
     * Bound to the main looper so onStatus can move UI work (toasts, forced login) onto the main
     * thread whatever thread SecurityCenter reports from.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Default listener passed to HttpManager in initHttpTask; it applies to tasks that do not
     * supply their own listener, logging each stage and mapping failure statuses to user-visible
     * error toasts.
     */
    public final TaskListener<?> mDefTaskListener = new TaskListener() {

        @Override
        public void onCancel(RequestTask task) {
            Ymmlog.i(TAG, "onTaskCancelled");
        }

        @Override
        public void onProgress(RequestTask task, Object... progress) {
            Ymmlog.i(TAG, "onTaskProgress");
        }

        @Override
        public void onSuccess(RequestTask task, int code, Object result) {
            Ymmlog.i(TAG, "onTaskSuccess");
        }

        @Override
        public void onStart(RequestTask task) {
            Ymmlog.i(TAG, "onTaskStart");
        }

        @Override
        public void onFailure(RequestTask task, int code, Object result, Throwable throwable) {
            // Only TaskResult failures are handled; any other result type, including null,
            // produces neither a log line nor a toast.
            if (result instanceof TaskResult) {
                TaskResult.Status status = ((TaskResult) result).getStatus();
                Ymmlog.i(TAG, "onTaskFailure status:" + status);
                // getApplication returns this same instance, so the strings are resolved against
                // the application's resources and not against any activity.
                Resources resources = CrmApplication.this.getApplication().getResources();
                switch (status) {
                    case IO_ERROR:
                        ToastHelper.getInstance().show(resources.getString(R.string.err_cannot_connect_server));
                        break;
                    case JSON_ERROR:
                        ToastHelper.getInstance().show(resources.getString(R.string.err_internal_error));
                        break;
                    case TIMEOUT_ERROR:
                        ToastHelper.getInstance()
                                .show(resources.getString(R.string.err_connect_server_timeout_error));
                        break;
                    case INTERNAL_ERROR:
                        ToastHelper.getInstance()
                                .show(resources.getString(R.string.err_server_internal_error));
                        break;
                    case DNS_ERROR:
                        ToastHelper.getInstance().show(
                                resources.getString(R.string.err_cannot_connect_server_dns_error));
                        break;
                    case UNKNOWN_ERROR:
                        ToastHelper.getInstance().show(resources.getString(R.string.err_unknown_error));
                        break;
                    // Statuses without an entry here fail silently, with no toast shown.
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Assigned in onCreate only after the crash, config, MMKV and statistics setup, so get()
     * returns null to any code that runs before that assignment.
     */
    public static CrmApplication INSTANCE;

    /**
     * Installs MultiDex right after the base context is attached, so classes in secondary dex
     * files can be loaded before onCreate runs.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static CrmApplication get() {
        return INSTANCE;
    }

    /**
     * Returns the context held by AppContext, which initUtilContext fills in during onCreate.
     */
    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * Runs in every process of the app; the process-name checks below limit crash reporting, the
     * config service and debug tasks to the main process. The order matters: ContextUtil is set
     * first because many later steps call ContextUtil.get(), and MBModule "app" is registered
     * before initAmap, whose config provider reads that module.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.set(this, this);
        BuildConfigUtil.setDebug(false);
        BuildConfigUtil.setMainApplicationId("com.lorvonix.app_crm");
        BuildConfigUtil.setAppVersionCode(546);
        BuildConfigUtil.setAppVersionName("5.4.6");
        Ymmlog.open(true, this);
        // Statistics start before anything else because initStatistics works out the process name
        // by itself and does not depend on later setup.
        initStatistics();

        // Crash reporting also starts when the process name comes back empty, so a failed name
        // lookup still gets crash capture.
        if ("com.lorvonix.app_crm".equals(ContextUtil.getProcessName())
                || TextUtils.isEmpty(ContextUtil.getProcessName())) {
            new CrashReportTask().init();
        }
        HubbleLogUtil.log("CrmApplication onCreate start");
        final long startTime = System.currentTimeMillis();
        closeAndroidPDialog();
        if ("com.lorvonix.app_crm".equals(ContextUtil.getProcessName())) {
            new ConfigServiceInitTask().init();
        }
        // MMKV is initialized twice: first with its default root, then with a directory under
        // external storage at MBJ_LOG/log. The root returned by the second call is logged.
        MMKV.initialize(this);
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "MBJ_LOG"
                + File.separator
                + "log";
        String rootDir = MMKV.initialize(dir);
        Ymmlog.i(TAG, "MMKV rootDir:" + rootDir);
        // From here on, get() returns this instance.
        INSTANCE = this;
        SimpCache.init(this);
        Lifecycle.init(this);
        ActivityStack.init();
        LifecycleSession.init();
        listenApplicationStatus();
        SecurityCenter.getInstance().init();
        // Registers this object so SecurityCenter status changes reach onStatus.
        SecurityCenter.getInstance().setSecurityStatusListener(this);
        SecurityCenter.getInstance().setBasicAuthEncrypt(true);
        LogUtil.setDebugMode(false);
        AppConfigManager.getInstance().init(false);
        // The static web host comes from the config that AppConfigManager loaded in the line
        // above, so init must run first.
        MicroWebConfig.setWebStaticHost(
                AppConfigManager.getInstance().getConfig().staticHost);
        NetworkManager.init(this);
        NetworkManager.supplyJsBridge();

        initPlace();
        // Global error message table and response adapter shared by the network layer, both taken
        // from ErrorMessages.
        ErrorMessageHolder.setErrorMessage(ErrorMessages.errorMessage);
        ResponseAdapter.INSTANCE.setResponseAdapter(ErrorMessages.responseAdapter);

        com.lorvonix.lib.loader.ImageLoader.getInstance().init(ImageSettingCompat.createDefault(getBaseContext()));

        GartaRel.init(this);
        LogUtil.setDebugMode(false);
        com.solnorix.utils.LogUtil.init(new com.solnorix.utils.LogUtil.LogConfig().debug(false));
        WebUI.setDebug(false);
        MBModule.register(this, "app");
        List<String> allowedList = new ArrayList<>();
        allowedList.add("mbmap");
        // "mbmap" is the only entry added to MBModule's allowed module list.
        MBModule.addAllowedModules(allowedList);

        SchemeInitializer.initRouters();
        initX5();
        registerActivityLifeCycle();
        initShareManager();
        initUtilContext();
        initCheckUgradeTask();
        initEnvriroment();
        initTracker();
        // Shared preferences become available here; anything that runs earlier sees getPreferences
        // return null.
        sPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        initEncrypt();
        DeviceInitializer.init(this);
        app.http2.HttpInitializer.init(this); // the request stack that the secret key update and LoginManager send through
        SecretKeyHelper.updateSecretKey();
        ModuleInitializer.init(this);
        // Configures the HTTP task manager with mDefTaskListener and fills the error code
        // registry.
        initHttpTask();
        DomainSourceProvider.init(ProxyHostPoolManager.getInstance());

        ApiManager.registerImpl(IPluginController.class, new PluginManager());
        AppConfig.getInstance().registerModule(AppModule.class);
        initImageLoader();
        PluginManagerInit.initPluginManagerSync();
        initActivityRouter();
        AdInitializer.init(getApplicationContext());

        // Runs the shared group of startup init tasks after the core services above are ready.
        InitTaskRunner.getInstance().run(InitTaskGroups.STARTUP_TASKS);

        // The experience provider set here looks up ExperienceService through ApiManager only when
        // JavaScript calls it, so it is enough that the service is registered a few lines later,
        // before any page runs.
        initJsBridge();

        ApiManager.registerImpl(HttpService.class, AppHttpService.getInstance());
        ApiManager.registerImpl(AccountService.class, AccountServiceFactory.getInstance());
        ApiManager.registerImpl(ExperienceService.class, YmmExperienceManager.getInstance());

        ApiManager.registerImpl(ServiceKey.class, new ApiServiceImpl());

        ApiManager.registerImpl(IPassportService.class, new PassportServiceImpl());
        WebViewCache.clearCacheSync();
        ApiManager.registerImpl(IAccoutService.class, new AccountServiceImpl());
        // Registered by string key in ServiceRegistry, separately from the ApiManager class-keyed
        // registrations around it.
        ServiceRegistry.INSTANCE.register("IApiService_Key", ApiService.INSTANCE);
        ApiManager.registerImpl(LocationService.class, LocationServiceImpl.get());
        // Any exception from the map and location setup is caught, so a failure there does not
        // stop the rest of onCreate.
        try {
            initAmap(this);
        } catch (Exception e) {
            Ymmlog.i(TAG, "initAmap Exception" + e.getMessage());
            e.printStackTrace();
        }
        // Debug task group runs only in the main process, after everything else has been
        // initialized.
        if ("com.lorvonix.app_crm".equals(ContextUtil.getProcessName())) {
            InitTaskRunner.getInstance().run(InitTaskGroups.DEBUG_TASKS);
        }
        // Logs how long onCreate took in milliseconds, measured from startTime, which is taken
        // after statistics and crash setup.
        Ymmlog.d(TAG, "[" + Thread.currentThread().getName() + "] onCreate() timeCost >>> "
                + (System.currentTimeMillis() - startTime));
        HubbleLogUtil.log("CrmApplication onCreate end");
    }

    /**
     * Builds the location library Config and hands it to LocationConfigManager. Privacy consent is
     * set on both the map and location SDKs first, before any client is created.
     */
    private void initAmap(Context context) throws RemoteException {
        TencentMapInitializer.setAgreePrivacy(ContextUtil.get(), true);
        TencentLocationManager.setUserAgreePrivacy(true);
        // Two location client providers are added: a Tencent provider built with true, and a
        // non-default provider named "system" that also creates a TencentLocationClient.
        Config config = new Config.Builder()
                .addLocationClientProvider(new TencentLocationClientProvider(true))
                .addLocationClientProvider(new LocationClientProvider() {
                    @Override
                    public boolean isDefault() {
                        return false;
                    }

                    @Override
                    public ILocationClient getLocationClient(Context context) {
                        return new TencentLocationClient(context);
                    }

                    @Override
                    public String sourceName() {
                        return "system";
                    }
                })
                .setDefaultLocationOptionsProvider(new DefaultLocationOptionsProvider() {
                    @Override
                    public LocationOptions getDefaultLocationOptions() {
                        // Default request options: a 20000 ms timeout, an interval of 0, gcj02
                        // coordinates, and temporary caching enabled with a maximum age of 5000
                        // ms, set just below.
                        LocationOptions.Builder builder = (new LocationOptions.Builder()).setLocMode(2)
                                .setTimeOut(20000)
                                .setLocInterval(0)
                                .setIgnoreKillProcess(true).setCoorType("gcj02")
                                .setTempEnable(true);
                        builder.setMaxTempTime(5000L);

                        return builder.build();
                    }
                })
                .setLoggerProvider(new LoggerProvider() {
                    @Override
                    public void log(int level, Map<String, ?> map) {
                        // Only level 1 events are written, and only when BuildConfigUtil reports a
                        // debug build; onCreate sets debug to false.
                        if (level == 1
                                && BuildConfigUtil.isDebug()) {
                            Log.d("lib-location-scene", JsonUtils.toJson(map));
                        }
                    }
                })
                .setLocationConfigProvider(new LocationConfigProvider() {
                    @Override
                    public <T> T getConfig(String key, T defaultValue) {
                        // Reads the key from the "other" group of the "app" module's online
                        // config, and falls back to defaultValue when that module has no online
                        // config.
                        if (MBModule.of("app").onlineConfig() != null) {
                            return MBModule.of("app").onlineConfig()
                                    .getConfig("other", key, defaultValue);
                        } else {
                            return defaultValue;
                        }
                    }

                    @Override
                    public boolean isDebug() {
                        return BuildConfigUtil.isDebug();
                    }
                }).setPoiSearchClientProvider(new TencentPoiSearchClientProvider(
                        "YOUR_TENCENT_MAP_KEY"))
                .setReGeocodeSearchClientProvider(
                        new TencentReGeocodeSearchClientProvider(
                                "YOUR_TENCENT_MAP_KEY"))
                .setGeocodeSearchClientProvider(new TencentGeocodeSearchClientProvider(
                        "YOUR_TENCENT_MAP_KEY"))
                .setPermissionCheckerProvider(new PermissionCheckerProvider() {
                    @Override
                    public boolean checkPermission(String key) {
                        // Checks whether a permission is granted without prompting the user, so
                        // location code never triggers a permission dialog from here.
                        return MbPermission
                                .checkWithOutRequest(AppContext.getContext(),
                                        key);
                    }
                })
                .build();

        LocationConfigManager.get().init(AppContext.getContext(), config);
    }

    /**
     * Finishes every live activity tracked by ActivityStack, then kills the app's own process, so
     * nothing after this call runs in this process.
     */
    public static void quit() {
        HubbleLogUtil.log("CrmApplication quit");
        List<Activity> activities = ActivityStack.getInstance().getAllAliveActivities();
        for (Activity activity : activities) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The TBS settings map is applied before initX5Environment so it affects core loading. When
     * the core finishes, the flag is saved to PREFERENCE_X5/KEY_X5_INIT, and the core may download
     * over mobile data.
     */
    private void initX5() {
        HubbleLogUtil.log("CrmApplication initX5");
        Map<String, Object> initX5Setting = new HashMap<>();
        initX5Setting.put("use_speedy_classloader", true);
        initX5Setting.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(initX5Setting);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                HubbleLogUtil.log("CrmApplication QbSdk initX5Environment onCoreInitFinished");
                PreferenceUtil.open(CrmApplication.this, PREFERENCE_X5).putBoolean(KEY_X5_INIT, true);
            }

            @Override
            public void onViewInitFinished(boolean b) {
                HubbleLogUtil.log("CrmApplication QbSdk initX5Environment onViewInitFinished " + b);
            }
        });
        QbSdk.setDownloadWithoutWifi(true);
    }

    /**
     * Configures sharing with the logo as thumbnail. inSampleSize 2 decodes it at half width and
     * half height, so a 200x200 logo becomes 100x100, a quarter of the pixels.
     */
    private void initShareManager() {
        HubbleLogUtil.log("CrmApplication initShareManager start");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap thumbnail = BitmapFactory
                .decodeResource(ContextUtil.get().getResources(), R.drawable.logo, options);
        ShareConfig shareConfig = new ShareConfig.Builder(ContextUtil.get())
                .setWxAppId("YOUR_WECHAT_APP_ID")
                .setDingDingAppId("YOUR_DINGTALK_APP_ID")
                .setThumbnail(thumbnail)
                .build();

        ShareManager.getInstance().init(shareConfig);
    }

    public static SharedPreferences getPreferences() {
        return sPreferences;
    }

    /**
     * Gives the encryption layer a provider that reads the current session on each call instead of
     * once. With no session, getSessionId returns -1 and getSessionToken returns null.
     */
    private void initEncrypt() {
        HubbleLogUtil.log("CrmApplication initEncrypt");
        EncryptInitializer.init(new SessionInfoProvider() {
            @Override
            public long getSessionId() {
                Session session = SessionStore.getInstance().getSession();
                Ymmlog.i(TAG, String.valueOf("getSessionId:" + (session == null ? -1L : session.getId())));
                return session != null ? session.getId() : -1L;
            }

            @Override
            public String getSessionToken() {
                Session session = SessionStore.getInstance().getSession();
                // Only logs whether a token exists; the token itself is masked as "***".
                Ymmlog.i(TAG, "getSessionToken:" + (session == null ? null : "***"));
                return session != null ? session.getToken() : null;
            }
        });
    }

    /**
     * Registers the upgrade checker for the CRM app code with false as the third argument, then
     * reports a finished upgrade when the library finds one pending. Then starts app.res.UpdateManager
     * (the merchant client's check and the lower-version handler) on the same app code and version
     * server; it runs after initUtilContext, as its updaters take AppContext's context.
     */
    private void initCheckUgradeTask() {
        HubbleLogUtil.log("CrmApplication initCheckUgradeTask");
        YmmCheckUpgradeApi.init(ContextUtil.get(), CrmAppCode.CRM, false);
        YmmCheckUpgradeApi.reportUpgradeDoneIfNecessary();
        AppStoreKeyProvider appCode = new AppStoreKeyProvider() {
            @Override
            public String getStoreKey(Context context) {
                return YmmCheckUpgradeApi.getAppCode();
            }

            @Override
            public String getManualStoreKey(Context context) {
                return YmmCheckUpgradeApi.getAppCode();
            }
        };
        UpdateManager.init(new UpdateManager.Builder(UpdateManager.EMPTY_INFO_PROVIDER, appCode, new UpdateInfoRequester(),
                new UpdateCallback() {
                    @Override
                    public void onFinish() {
                    }
                }, () -> false));
    }

    private void initUtilContext() {
        HubbleLogUtil.log("CrmApplication initUtilContext");
        // After this, the static getContext() and the location setup in initAmap can read the
        // application context through AppContext.
        AppContext.init(getApplication());
    }

    /**
     * Reads the environment name from the app_environment string resource and resolves it with
     * valueOf. A name that matches no constant throws, and the environment then falls back to
     * PRODUCTION.
     */
    private void initEnvriroment() {
        HubbleLogUtil.log("CrmApplication initEnvriroment");
        try {
            AppEnvironment.setEnvironment(AppEnvironment.Environment.valueOf(
                    getApplication().getString(R.string.app_environment)));
        } catch (Exception e) {
            Ymmlog.i(TAG, "initEnvriroment Exception" + e.getMessage());
            AppEnvironment.setEnvironment(AppEnvironment.Environment.PRODUCTION);
            e.printStackTrace();
        }
    }

    /**
     * Sets the analytics config before init, then registers the statistics listeners on both the
     * event bus and the listener registry.
     */
    private void initTracker() {
        HubbleLogUtil.log("CrmApplication initTracker");
        AnalyticsTracker.setConfig(new AnalyticsConfig());
        AnalyticsTracker.getInstance().init(getApplication());
        EventBusRegistry.getInstance().register(new StatisticsEventListener());
        ListenerRegistry.getInstance().register(new DefaultStatisticsListener());
    }

    /**
     * HTTP client settings: 60000 ms connect and response timeouts, 3 retries with a 1000 ms retry
     * timeout, at most 10 connections, and mDefTaskListener as the fallback listener.
     */
    private void initHttpTask() {
        HubbleLogUtil.log("CrmApplication initHttpTask");
        HttpClientConfiguration conf = new HttpClientConfiguration.Builder()
                .connectTimeout(60 * 1000)
                .responseTimeout(60 * 1000)
                .retry(3)
                .retryTimeout(1000)
                .maxConnections(10)
                .defaultTaskListener(mDefTaskListener)
                .build();
        HttpManager.getInstance().setConfig(conf);
        bindErrorCode();
    }

    /**
     * Sets UNKNOWN as the registry's default first, then registers the code and message of every
     * ErrorCode constant, UNKNOWN included.
     */
    private void bindErrorCode() {
        HubbleLogUtil.log("CrmApplication bindErrorCode");
        ErrorRegistry errorCodeRegistry = ErrorRegistry.getInstance();
        ErrorCode unknownErrorCode = ErrorCode.UNKNOWN;
        errorCodeRegistry.setUnknownError(unknownErrorCode.getCode(), unknownErrorCode.getMessage());
        for (ErrorCode code : ErrorCode.values()) {
            errorCodeRegistry.putError(code.getCode(), code.getMessage());
        }
    }

    private void initImageLoader() {
        HubbleLogUtil.log("CrmApplication initImageLoader initContext");
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Builds the alias-to-activity map for plugin intent resolution. Plugin activities are written
     * as "package/class". Each putAll can replace earlier entries with the same alias, so plugin
     * routes override app routes, and both override the two fixed aliases.
     */
    private void initActivityRouter() {
        HubbleLogUtil.log("CrmApplication initActivityRouter");
        Map<String, String> aliasActivities = new HashMap<>();
        aliasActivities.put("common_web", WebActivity.class.getName());
        aliasActivities.put("point_list",
                "com.solnorix.phantom.plugin.gasstationadmin/com.solnorix.plugin.gasstation.promote.point.activity.PointsActivity");
        aliasActivities.putAll(ActivityRouteProvider.getRoutes(this));
        aliasActivities.putAll(ActivityRouteProvider.getPluginRoutes(this));
        PluginIntentResolver.setAliasActivities(aliasActivities);
        RouterCompact.initWithAliases(aliasActivities);
        RouterCompact.registerYmmRouter(new YmmRouterImpl());
    }

    private void initJsBridge() {
        HubbleLogUtil.log("CrmApplication initJsBridge");
        JavaScriptBridge.getInstance(ContextUtil.get())
                .setExperienceProvider(new ExperienceProvider() {
                    // Asks the registered ExperienceService whether the experience for the given
                    // key should be shown.
                    @Override
                    public boolean isNeedShow(String s) {
                        return ApiManager.getImpl(ExperienceService.class).isNeedShow(s);
                    }

                    @Override
                    public void showExperience(String s, ExperienceCallback callback) {
                        // Cancel and submit both end in callback.finish(), so the JavaScript side
                        // is told the experience is over whatever the user chose.
                        ApiManager.getImpl(ExperienceService.class)
                                .showExperienceView(s, new OnExperienceFinishCallback() {
                                    @Override
                                    public void onCancel() {
                                        callback.finish();
                                    }

                                    @Override
                                    public void onSubmit() {
                                        callback.finish();
                                    }
                                });
                    }
                });
    }

    /**
     * Statistics start only when the process name equals the package name, so secondary processes
     * skip them.
     */
    private void initStatistics() {
        Ymmlog.i(TAG, "initStatistics");
        HubbleLogUtil.log("CrmApplication initStatistics");
        if (getApplicationContext().getPackageName().equals(getCurrentProcessName())) {
            StatisticsInitializer.init(this);
        }
    }

    /**
     * Scans the running processes for the one whose pid matches this process. Returns an empty
     * string when none matches; if several match, the last one wins.
     */
    private String getCurrentProcessName() {
        HubbleLogUtil.log("CrmApplication getCurrentProcessName");
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                currentProcessName = process.processName;
            }
        }
        return currentProcessName;
    }

    /**
     * Static so it can be called again from outside; it needs ContextUtil to have been set first.
     */
    public static void initPlace() {
        HubbleLogUtil.log("CrmApplication initPlace");
        PlaceFetchManagerService.getInstance().init(ContextUtil.get(), false);
    }

    /**
     * May be called on any thread; the switch runs on the main looper through mainHandler. Session
     * invalidation and authentication errors both show a toast and force a return to login with
     * false. Every other status is ignored.
     */
    @Override
    public void onStatus(SecurityConstants.Status status) {
        Ymmlog.i("SecurityStatus", "onStatus: " + status);
        mainHandler.post(() -> {
            switch (status) {
                case SESSION_INVALIDATE:
                    Toaster.show(CrmApplication.this, "会话过期，请重新登录!");
                    LoginActivity
                            .forceLogin(CrmApplication.this,
                            false);
                    break;
                case AUTH_ERROR:
                    Toaster.show(CrmApplication.this, "帐号认证失败，请重新登录!");
                    LoginActivity
                            .forceLogin(CrmApplication.this,
                            false);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Registers callbacks that run for every activity in the app; onCreate registers them once.
     */
    public void registerActivityLifeCycle() {
        Ymmlog.i(TAG, "registerActivityLifeCycle");
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstance) {
                HubbleLogUtil.log("CrmApplication onActivityCreated");
                Ymmlog.i(TAG, "onActivityCreated");
                // Only the websdk WebActivity, matched by exact canonical class name, gets a
                // translucent status bar; subclasses do not match.
                if (com.fentadex.logisitcs.websdk.ui.WebActivity.class.getCanonicalName().equals(activity.getClass()
                        .getCanonicalName())) {
                    setTranslucentStatus(activity);
                }
                // The watermark is skipped for activities whose local class name contains the
                // Splash or Login activity's simple name, so any class with those substrings in
                // its name is also skipped.
                if (!activity.getLocalClassName().contains(SplashActivity.class.getSimpleName())
                        && !activity.getLocalClassName().contains(LoginActivity.class
                        .getSimpleName())) {
                    setWaterMark(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                HubbleLogUtil.log("CrmApplication onActivityStarted");
                Ymmlog.i(TAG, "onActivityStarted");
                if (com.fentadex.logisitcs.websdk.ui.WebActivity.class.getCanonicalName().equals(activity.getClass()
                        .getCanonicalName())) {
                    // Hides the title bottom line on start, once the layout exists; the null check
                    // covers layouts that have no view with that id.
                    View line = activity.findViewById(R.id.v_title_bottom_line);
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                HubbleLogUtil.log("CrmApplication onActivityResumed");
                Ymmlog.i(TAG, "onActivityResumed");
                // The clipboard is checked on every resume except on splash and login screens,
                // using the same name-substring test as the watermark.
                if (!activity.getLocalClassName().contains(SplashActivity.class.getSimpleName())
                        && !activity.getLocalClassName()
                        .contains(LoginActivity.class.getSimpleName())) {
                    ClipboardLinkHandler.checkClipboard(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                HubbleLogUtil.log("CrmApplication onActivityPaused");
                Ymmlog.i(TAG, "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                HubbleLogUtil.log("CrmApplication onActivityStopped");
                Ymmlog.i(TAG, "onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                HubbleLogUtil.log("CrmApplication onActivitySaveInstanceState");
                Ymmlog.i(TAG, "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                HubbleLogUtil.log("CrmApplication onActivityDestroyed");
                Ymmlog.i(TAG, "onActivityDestroyed");
            }
        });
    }

    /**
     * Adds a full-size WaterMarkViewGroup on top of the activity's decor view, with a "yyMMdd-id"
     * label, and records the id as the crash user id. It returns quietly when no user is logged
     * in, and any exception is logged and does not reach the activity.
     */
    private void setWaterMark(Activity activity) {
        String accountId = "";
        HubbleLogUtil.log("CrmApplication setWaterMark");
        User user = LoginSession.getUser();
        if (user == null) {
            return;
        }
        try {
            String namePrefix = getTimeStr();
            if (!TextUtils.isEmpty(user.name)) {
                String name = user.name;
            }
            if (!TextUtils.isEmpty("" + user.id)) {
                accountId = "" + user.id;
            }
            CrashUserIdHelper.setUserId(accountId);
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            FrameLayout.LayoutParams waterMarkParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            WaterMarkViewGroup waterMarkViewGroup = new WaterMarkViewGroup(activity);
            // With user id 1001, the label is the six-digit date stamp from getTimeStr followed by
            // "-1001".
            waterMarkViewGroup.setParams(namePrefix + "-" + accountId);
            waterMarkViewGroup.setLayoutParams(waterMarkParam);
            waterMarkViewGroup.setId(R.id.water_mark);
            decor.addView(waterMarkViewGroup);
        } catch (Exception e) {
            Ymmlog.i(TAG, "setWaterMark Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds a yyMMdd stamp from the local calendar: the last two digits of the year, then the
     * month and day padded to two digits. Calendar months start at 0, so a month value of 2
     * becomes 3 and is padded to "03"; day 12 stays "12".
     */
    private String getTimeStr() {
        Calendar c = Calendar.getInstance();
        String year = c.get(Calendar.YEAR) + "";
        year = year.substring(2);
        int month = c.get(Calendar.MONTH) + 1;
        String monthStr = month + "";
        if (month < 10) {
            monthStr = "0" + month;
        }
        int day = c.get(Calendar.DATE);
        String dayStr = "" + day;
        if (day < 10) {
            dayStr = "0" + day;
        }
        return year + monthStr + dayStr;
    }

    private void setTranslucentStatus(Activity activity) {
        HubbleLogUtil.log("CrmApplication setTranslucentStatus");
        StatusBarUtil2.setTranslucent(true, activity);
    }

    /**
     * Returns this instance, so calls made through getApplication() and direct calls on this
     * object use the same context.
     */
    public Application getApplication() {
        return this;
    }

    /**
     * Logs an enter_foreground or enter_background page view on each ActivityStack show-state
     * change. For background events it adds the milliseconds spent in the foreground.
     */
    private void listenApplicationStatus() {
        HubbleLogUtil.log("CrmApplication listenApplicationStatus");
        ActivityStack.getInstance().addShowStateCallback(new ActivityStack.ShowStateCallback() {
            // Set to -1 when no foreground period is open; a background event reports a duration
            // only when this holds a real start time.
            public long foregroundStartTime = -1L;

            @Override
            public void onShowStateChanged(boolean show) {
                CommonLogBuilder builder = YmmLogger.commonLog()
                        .page(show ? "enter_foreground" : "enter_background")
                        .elementPageView()
                        .view();
                if (show) {
                    foregroundStartTime = System.currentTimeMillis();
                } else if (foregroundStartTime > 0) {
                    int screenState = Screen.getState(ContextUtil.get());

                    if (screenState == 2 || screenState == 3) {
                        Re.getInstance()
                                .date(() -> {

                                }).onScreenIs(ContextUtil.get(), 1).makeIt();
                    }
                    // If the app came to the foreground at 10000 ms and went to the background at
                    // 25000 ms, time is sent as "15000". The field is then reset, so a second
                    // background event without a foreground event in between carries no time.
                    long gapTime = System.currentTimeMillis() - foregroundStartTime;
                    foregroundStartTime = -1L;
                    builder.param("time", String.valueOf(gapTime));

                }
                // The event is always queued, whether or not a duration was added.
                builder.enqueue();

            }
        });
    }

    /**
     * Uses reflection on framework classes. The first block makes the PackageParser$Package String
     * constructor accessible. The second gets the current ActivityThread and sets its
     * mHiddenApiWarningShown field to true. Each block catches and logs its own failure, so a
     * missing class, method or field does not stop startup.
     */
    private void closeAndroidPDialog() {
        HubbleLogUtil.log("CrmApplication closeAndroidPDialog");
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            Ymmlog.i(TAG, "closeAndroidPDialog Exception" + e.getMessage());
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Ymmlog.i(TAG, "closeAndroidPDialog Exception" + e.getMessage());
            e.printStackTrace();
        }
    }
}
