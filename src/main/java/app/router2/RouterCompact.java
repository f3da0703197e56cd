package app.router2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import app.plugin4.PluginHelper;
import app.router3.RouterCommand;
import app.router4.DummyInterceptor;
import app.router4.Interceptor2;
import app.router4.PluginRouteInterceptor;
import app.router4.RealChain;
import app.router4.SelfAdaptionRouterInterceptor;
import app.router5.RouterTrackHelper;
import phantom.runtime.LoadedPlugin;
import util.uri.UriUtils;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由兼容入口
 */
public class RouterCompact {

    public static final String TAG = "WLRouter.ActivityRouterCompact";

    public static final String EXCEPTION_KEY = "app_router_exception";

    /**
     * 路由事件来源的标识，统一传 router
     */
    public static final String SOURCE_ROUTER = "router";

    public static final String COUNTER = "Counter";

    /**
     * Maps an alias to a plugin package and is filled by registerAliases. It stays null until the
     * first alias map arrives, and lookupPluginPackage and containsAlias read it directly.
     */
    public static SimpleArrayMap<String, String> pluginPackages;
    /**
     * Set by initWithAliases; while it is false, registerYmmRouter throws and dispatchUrl does
     * nothing.
     */
    public static boolean initialized;

    /**
     * Global interceptors, placed ahead of the built-in ones in every chain this class builds.
     */
    public static List<Interceptor2> interceptors = new ArrayList<>();

    /**
     * set up YmmRouter for startup
     *
     * @param ymmRouter YmmRouter interface
     */
    public static void registerYmmRouter(@NonNull YmmRouter ymmRouter) {
        // Must follow initWithAliases or putGlobalParams; CompactCallback later fetches the router
        // from ServiceManager by this interface.
        if (!initialized) {
            throw new IllegalStateException("Please call init first!!!");
        }
        ServiceManager.registerService(YmmRouter.class, ymmRouter);
    }

    /**
     * Appends in the given order without deduplication, so an interceptor added twice appears in
     * the chain twice.
     */
    public static void addInterceptors(Interceptor2... is) {
        Collections.addAll(interceptors, is);
    }

    /**
     * 启动 activity
     *
     * @param context  启动 activity 对应的 context 对象
     * @param url      url
     * @param callback 结果回调
     */
    public static void route(Context context, String url, CommandCallback callback) {
        // Interceptors run first, and only a result with needInterceptUrl false goes on to
        // ActivityRouter.dispatch.
        dispatchUrl(context, url, new ResultCallback() {
            @Override
            public void onResult(boolean needInterceptUrl, boolean result, @Nullable String errorMsg) {
                if (checkIntercept(needInterceptUrl, result, callback, errorMsg)) {
                    forwardWarn(url, result, errorMsg);
                    return;
                }
                UrlCommand.CommandStatus status;
                // A dispatch exception is reported as a Failure carrying its message and
                // throwable, then rethrown, so the callback is not invoked on that path.
                try {
                    status = ActivityRouter.dispatch(context, url);
                } catch (Exception e) {
                    UrlCommand.CommandStatus failure = UrlCommand.CommandStatus.Failure;
                    failure.setErrorMsg(e.getMessage());
                    failure.setThrowable(e);
                    forwardDispatchResult(url, failure);
                    throw e;
                }
                // The outcome is reported to monitoring and tracking before the callback sees the
                // status.
                forwardDispatchResult(url, status);
                forwardCallback(callback, status);
            }
        });
    }

    public static void routeDefault(Context context, String url, CommandCallback callback) {
        // Ymm-prefixed URLs take the YmmRouter path with flags 0 and no request code; all others
        // take the ActivityRouter path.
        if (isYmmUrl(url)) {
            routeYmm(context, url, 0, false, 0, callback);
        } else {
            route(context, url, callback);
        }
    }

    public static void routeWithFlags(Context context, String url, int flags, CommandCallback callback) {
        dispatchUrl(context, url, new ResultCallback() {
            @Override
            public void onResult(boolean needInterceptUrl, boolean result, @Nullable String errorMsg) {
                if (checkIntercept(needInterceptUrl, result, callback, errorMsg)) {
                    forwardWarn(url, result, errorMsg);
                    return;
                }
                UrlCommand.CommandStatus status;
                try {
                    // Same flow as route, except the flags reach ActivityRouter as the _if query
                    // parameter.
                    status = ActivityRouter.dispatchWithFlags(context, url, flags);
                } catch (Exception e) {
                    UrlCommand.CommandStatus failure = UrlCommand.CommandStatus.Failure;
                    failure.setErrorMsg(e.getMessage());
                    failure.setThrowable(e);
                    forwardDispatchResult(url, failure);
                    throw e;
                }
                forwardDispatchResult(url, status);
                forwardCallback(callback, status);
            }
        });
    }

    /**
     * 带参数启动
     *
     * @param context  启动 activity 对应的 context 对象
     * @param url      url
     * @param flags    启动参数，可用于 {@link Intent#addFlags(int)}
     * @param callback 结果回调
     */
    public static void routeAutoWithFlags(Context context, String url, int flags, CommandCallback callback) {
        if (isYmmUrl(url)) {
            routeYmm(context, url, flags, false, 0, callback);
        } else {
            routeWithFlags(context, url, flags, callback);
        }
    }

    public static void routeForResultWithFlags(Activity activity, String url, int requestCode, int flags, CommandCallback callback) {
        dispatchUrl(activity, url, new ResultCallback() {
            @Override
            public void onResult(boolean needInterceptUrl, boolean result, @Nullable String errorMsg) {
                if (checkIntercept(needInterceptUrl, result, callback, errorMsg)) {
                    forwardWarn(url, result, errorMsg);
                    return;
                }
                UrlCommand.CommandStatus status;
                try {
                    // The request code and flags travel as _rc and _if.
                    status = ActivityRouter.startForResultWithFlags(activity, url, requestCode, flags);
                } catch (Exception e) {
                    UrlCommand.CommandStatus failure = UrlCommand.CommandStatus.Failure;
                    failure.setErrorMsg(e.getMessage());
                    failure.setThrowable(e);
                    forwardDispatchResult(url, failure);
                    throw e;
                }
                forwardDispatchResult(url, status);
                forwardCallback(callback, status);
            }
        });
    }

    public static void routeAutoForResultWithFlags(Activity activity, String url, int requestCode, int flags, CommandCallback callback) {
        if (isYmmUrl(url)) {
            routeYmm(activity, url, flags, true, requestCode, callback);
        } else {
            routeForResultWithFlags(activity, url, requestCode, flags, callback);
        }
    }

    /**
     * 等待返回参数的启动
     *
     * @param activity    activity 对象
     * @param url         url
     * @param requestCode activityResult 参数
     * @param callback    启动结果回调
     */
    public static void routeForResult(Activity activity, String url, int requestCode, CommandCallback callback) {
        dispatchUrl(activity, url, new ResultCallback() {
            @Override
            public void onResult(boolean needInterceptUrl, boolean result, @Nullable String errorMsg) {
                if (checkIntercept(needInterceptUrl, result, callback, errorMsg)) {
                    forwardWarn(url, result, errorMsg);
                    return;
                }
                UrlCommand.CommandStatus status;
                try {
                    status = ActivityRouter.startForResult(activity, url, requestCode);
                } catch (Exception e) {
                    UrlCommand.CommandStatus failure = UrlCommand.CommandStatus.Failure;
                    failure.setErrorMsg(e.getMessage());
                    failure.setThrowable(e);
                    forwardDispatchResult(url, failure);
                    throw e;
                }
                forwardDispatchResult(url, status);
                forwardCallback(callback, status);
            }
        });
    }

    public static void routeAutoForResult(Activity activity, String url, int requestCode, CommandCallback callback) {
        if (isYmmUrl(url)) {
            routeYmm(activity, url, 0, true, requestCode, callback);
        } else {
            routeForResult(activity, url, requestCode, callback);
        }
    }

    public static void routeYmm(Context context, @NonNull String url, int flags, boolean forResult, int requestCode, CommandCallback callback) {
        // A fresh list keeps DummyInterceptor out of the shared interceptors list. CompactCallback
        // receives the chain's result together with everything needed to start the activity.
        List<Interceptor2> interceptorList = new ArrayList<>();
        interceptorList.addAll(interceptors);
        interceptorList.add(new DummyInterceptor());
        new RealChain(interceptorList, context, url, new CompactCallback(callback, url, context, flags, forResult, requestCode)).proceed(url);
    }

    /**
     * 将 url 转化为对应的 intent 对象
     *
     * @param context 启动对应 intent 的 context 对象
     * @param uri     uri 结构化后的对象
     * @return 解析出来的 intent 对象，可能为 null
     */
    @Nullable
    public static Intent parseIntent(@NonNull Context context, @NonNull Uri uri) {
        return ActivityRouter.createIntent(context, uri);
    }

    /**
     * 注册别名
     *
     * @param aliasMap 别名映射表
     */
    public static void registerAliases(Map<String, String> aliasMap) {
        // A null map is ignored.
        if (aliasMap == null) {
            return;
        }
        if (pluginPackages == null) {
            // Capacity comes from the first map only; later maps grow the same instance.
            pluginPackages = new SimpleArrayMap<>(aliasMap.size());
        }
        for (Map.Entry<String, String> entry : aliasMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Only values of the form package/class are stored, keyed by alias. For example,
            // "login" with "com.example.login/com.example.login.LoginActivity" stores
            // "com.example.login". A value with no slash or with two slashes is skipped.
            String[] pluginInfo = value.split("/");
            if (pluginInfo.length == 2) {
                pluginPackages.put(key, pluginInfo[0]);
            }
        }
    }

    /**
     * 解析这个 url 的插件包名
     *
     * @param context 对应的 context
     * @param url     url 指令
     * @return 插件包名，如果不需要动态加载则返回 null
     */
    @Nullable
    public static String resolvePluginPackage(@NonNull Context context, @NonNull String url) {
        Uri uri = Uri.parse(url);
        // 有些 url 的指定的插件名会放在参数中，这里优先解析参数
        String pluginName = uri.getQueryParameter("_module_");
        if (!TextUtils.isEmpty(pluginName)) {
            // For example, _module_=order yields PLUGIN_PACKAGE_PREFIX followed by "order".
            String pluginPackage = PluginConfig.PLUGIN_PACKAGE_PREFIX + pluginName;
            LogUtil.i(TAG, "resolvePluginPackage url [%s], return %s", url, pluginPackage);
            return pluginPackage;
        }
        // 如果没有从参数中解析出来，从 path 中获取
        String path = uri.getPath();
        LogUtil.i(TAG, "resolvePluginPackage url [%s], got path is %s", url, path);
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        if (TextUtils.isEmpty(path)) {
            LogUtil.w(TAG, "resolvePluginPackage url [%s], but got path is empty", url);
            return null;
        }
        String pluginPackage = lookupPluginPackage(path);
        if (TextUtils.isEmpty(pluginPackage)) {
            LogUtil.w(TAG, "resolvePluginPackage url [%s], pluginPackageName is empty", url);
            return null;
        }
        LogUtil.i(TAG, "resolvePluginPackage url [%s], return %s", url, pluginPackage);
        return pluginPackage;
    }

    /**
     * 使用 {@link PluginHelper} 将对应的 {@link Intent} 跳转出去
     *
     * @param context     对应的 {@link Context}
     * @param intent      {@link Intent}，必须已解析完毕
     * @param flags       flags
     * @param forResult   是否需要返回值
     * @param requestCode 请求码
     * @param url         url
     * @param callback    结果回调
     */
    public static void startYmmActivity(Context context, Intent intent, int flags, boolean forResult, int requestCode, String url, CommandCallback callback) {
        // Caller flags are added before the optional NEW_TASK flag.
        intent.addFlags(flags);
        try {
            if (forResult) {
                // A for-result start needs an Activity; any other context fails the cast, lands in
                // the catch and ends as Failure.
                PluginHelper.startActivityForResultPlugin((Activity) context, intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                PluginHelper.startActivityPlugin(context, intent);
            }
            // Success here only means PluginHelper returned without throwing.
            notifyCallback(callback, UrlCommand.CommandStatus.Success);
        } catch (Exception e) {
            LogUtil.w(TAG, e, "startYmmActivity error");
            // String.valueOf turns a null message into "null", which is appended directly after
            // the fixed text.
            reportError(url, "start ymm activity error".concat(String.valueOf(e.getMessage())));
            notifyCallback(callback, UrlCommand.CommandStatus.Failure);
        }
    }

    /**
     * 将对应的异常上报至 monitor，一般用于监控
     *
     * @param nativeSingle true 上报警告，false 上报错误
     * @param url          错误对应的 url
     * @param error        错误信息
     */
    public static void monitorLog(boolean nativeSingle, String url, @NonNull RouterError error) {
        IService service =
                CommunicationServiceManager.getService("com.solnorix.monitor.MonitorService");
        // Without the monitor service, nothing is reported.
        if (service != null) {
            try {
                String source = Uri.parse(url).getQueryParameter("_source_");
                int queryStart = url.indexOf("?");
                //仅需要上报的path部分，忽略query
                String path = queryStart > 0 ? url.substring(0, queryStart) : url;
                Map<String, String> exceptions = new HashMap<>();
                exceptions.put("error_code", error.code);
                exceptions.put("error_message", error.message);
                // The full url, query included, still goes into the exceptions map.
                exceptions.put("uri", url);
                // true selects the warn log and false the error log.
                if (nativeSingle) {
                    service.call("monitorWarnLog", SOURCE_ROUTER, source, path, exceptions);
                } else {
                    service.call("monitorErrorLog", SOURCE_ROUTER, source, path, exceptions);
                }
            } catch (Exception e) {
                // Reporting failures are logged and swallowed so they never reach the routing
                // caller.
                LogUtil.w(TAG, e, "monitorLog");
            }
        }
    }

    public static boolean containsAlias(@NonNull String alias) {
        return pluginPackages.containsKey(alias);
    }

    public static boolean isWlqqUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Prefix checks here and in isYmmUrl are case-sensitive.
        return url.startsWith("wlqq://");
    }

    public static boolean isYmmUrl(String url) {
        return url != null && (url.startsWith("ymm://")
                || url.startsWith("ymm-driver://")
                || url.startsWith("ymm-consignor://"));
    }

    public static void registerAlias(String name, String value) {
        // Wraps the pair in a one-entry map and sends it through putGlobalParams.
        HashMap<String, String> globalParams = new HashMap<>(1);
        globalParams.put(name, value);
        putGlobalParams(globalParams);
    }

    public static void putGlobalParams(Map<String, String> globalParams) {
        if (globalParams == null) {
            return;
        }
        // The first map initialises both routers; later maps only add plugin aliases here.
        if (!initialized) {
            initWithAliases(globalParams);
        } else {
            registerAliases(globalParams);
        }
        // Each entry also goes to ActivityRouter.addGlobalParam. On the first call ActivityRouter
        // has just been initialised with the same map, so each entry reaches RouterCommand through
        // both init and registerRoute.
        for (Map.Entry<String, String> e : globalParams.entrySet()) {
            ActivityRouter.addGlobalParam(e.getKey(), e.getValue());
        }
    }

    public static void initWithAliases(Map<String, String> aliases) {
        if (aliases == null) {
            return;
        }
        // Aliases are recorded before initialized is set. ActivityRouter.init runs last and does
        // nothing if ActivityRouter was already initialised on its own.
        registerAliases(aliases);
        initialized = true;
        ActivityRouter.init(aliases);
    }

    public static void dispatchUrl(Context context, String url, @NonNull ResultCallback callback) {
        // Before initialisation the callback is never called, so the caller receives no result.
        if (!initialized) {
            LogUtil.d(TAG, "sdk not init");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.d(TAG, "get url is null");
            // An empty url counts as an intercepted failure, which callers turn into a Failure
            // callback and a warning report.
            callback.onResult(true, false, "url is empty");
            return;
        }
        runInterceptors(context, url, callback);
    }

    public static void runInterceptors(Context context, String url, @NonNull ResultCallback callback) {
        // A fresh list per call places SelfAdaptionRouterInterceptor and PluginRouteInterceptor
        // behind the global interceptors without changing the shared list.
        List<Interceptor2> interceptorList = new ArrayList<>();
        interceptorList.addAll(interceptors);
        interceptorList.add(new SelfAdaptionRouterInterceptor());
        interceptorList.add(new PluginRouteInterceptor());
        new RealChain(interceptorList, context, url, callback).proceed(url);
    }

    @Nullable
    public static String lookupPluginPackage(@NonNull String alias) {
        // Returns null for an unknown alias.
        return pluginPackages.get(alias);
    }

    /**
     * 如果被拦截则回调对应结果
     */
    public static boolean handleInterceptResult(boolean interceptUrl, boolean result, CommandCallback callback, @Nullable String errorMsg) {
        LogUtil.d(TAG, "handleInterceptUrlCallbackStatus, abort: %s, success: %s, message: %s", interceptUrl, result, errorMsg);
        // Only an intercepted result becomes a callback, Success when result is true. The returned
        // flag tells callers to stop, and when not intercepted, result and errorMsg are only
        // logged.
        if (interceptUrl) {
            notifyCallback(callback, result ? UrlCommand.CommandStatus.Success : UrlCommand.CommandStatus.Failure);
        }
        return interceptUrl;
    }

    /**
     * @param url 路由指令
     * @return 是否支持路由此 url
     */
    public static boolean isResolvable(String url) {
        // True when the url's path maps to a registered activity route.
        return !TextUtils.isEmpty(normalizeUrl(url));
    }

    @Nullable
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = UriUtils.parsePath(url);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // null when RouterCommand has no route for the path.
        String routeName = RouterCommand.lookupActivity(path);
        return routeName;
    }

    public static boolean matchesScheme(String url, String scheme) {
        String routeName = normalizeUrl(url);
        // Compares the resolved route name with the argument, not with the url's own scheme.
        return !TextUtils.isEmpty(routeName) && routeName.equals(scheme);
    }

    public static void reportDispatchResult(String url, UrlCommand.CommandStatus result) {
        if (result == UrlCommand.CommandStatus.Failure) {
            RouterError error;
            if (!isResolvable(url)) {
                error = RouterError.NOT_REGISTERED;
            } else if (!isWlqqUrl(url)) {
                error = RouterError.INVALID_URI;
            } else {
                Throwable rooterThrowable = result.getThrowable();
                if (rooterThrowable instanceof ActivityNotFoundException) {
                    // Copies are made so that formatting the message leaves the shared constants
                    // unchanged.
                    error = new RouterError(RouterError.ACTIVITY_NOT_FOUND);
                    error.message = error.formatMessage(rooterThrowable.getMessage());
                } else {
                    error = new RouterError(RouterError.UNKNOWN_ERROR);
                    // The status's own message wins, and the throwable's message is the fallback.
                    String errMsg = result.getErrorMsg();
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = rooterThrowable == null ? null : rooterThrowable.getMessage();
                    }
                    if (!TextUtils.isEmpty(errMsg)) {
                        error.message = error.formatMessage(errMsg);
                    }
                }
            }
            monitorLog(false, url, error);
        }
        // Tracking gets every result, and any status other than Success counts as not opened.
        RouterTrackHelper.reportOpen(url, result == UrlCommand.CommandStatus.Success);
    }

    public static void reportWarn(String url, boolean result, String errorMsg) {
        // Only failed intercepts are reported; an intercepted success produces nothing.
        if (!result) {
            RouterError error = new RouterError(RouterError.CUSTOM_ERROR);
            error.message = error.formatMessage(errorMsg);
            monitorLog(true, url, error);
        }
    }

    public static void reportError(String url, String errorMsg) {
        // Every call sends a YMM_FAILURE to the error log.
        RouterError error = new RouterError(RouterError.YMM_FAILURE);
        error.message = error.formatMessage(errorMsg);
        monitorLog(false, url, error);
    }

    public static void notifyCallback(CommandCallback callback, UrlCommand.CommandStatus result) {
        if (callback != null) {
            callback.callback(result);
        }
    }

    /**
     * forwardWarn and the other forward methods, like checkIntercept, are one-line delegates
     * called by CompactCallback, PluginLoadListener and the route methods.
     */
    public static void forwardWarn(String url, boolean result, String errorMsg) {
        reportWarn(url, result, errorMsg);
    }

    public static void forwardError(String url, String errorMsg) {
        reportError(url, errorMsg);
    }

    public static void forwardCallback(CommandCallback callback, UrlCommand.CommandStatus result) {
        notifyCallback(callback, result);
    }

    public static void forwardStartActivity(Context context, Intent intent, int flags, boolean forResult, int requestCode, String url, CommandCallback callback) {
        startYmmActivity(context, intent, flags, forResult, requestCode, url, callback);
    }

    public static void forwardDispatchResult(String url, UrlCommand.CommandStatus result) {
        reportDispatchResult(url, result);
    }

    public static boolean checkIntercept(boolean interceptUrl, boolean result, CommandCallback callback, String errorMsg) {
        return handleInterceptResult(interceptUrl, result, callback, errorMsg);
    }

    /**
     * A code and message pair for monitor reports. The static instances act as templates, and
     * reportDispatchResult, reportWarn and reportError copy a template before changing its
     * message.
     */
    public static final class RouterError {
        public static final RouterError UNKNOWN_ERROR = new RouterError("-1", "unknown error");
        public static final RouterError INVALID_URI = new RouterError("-2", "Router-uri is invalid");
        public static final RouterError NOT_REGISTERED = new RouterError("-3", "Router-uri isn't registered");
        public static final RouterError ACTIVITY_NOT_FOUND = new RouterError("-4", "Activity not found exception");
        public static final RouterError CUSTOM_ERROR = new RouterError("-5", "Developer custom error");
        public static final RouterError YMM_FAILURE = new RouterError("-6", "Ymm router fail");

        public String code;
        public String message;

        public RouterError(@NonNull RouterError error) {
            this(error.code, error.message);
        }

        public RouterError(String code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * For example, "unknown error" with "boom" gives "unknown error(boom)", while an empty msg
         * returns the base message.
         */
        public String formatMessage(String msg) {
            if (TextUtils.isEmpty(msg)) {
                return message;
            }
            return message.concat("(").concat(msg).concat(")");
        }

    }

    /**
     * needInterceptUrl true ends routing with result as the outcome; false lets the caller go on
     * to dispatch.
     */
    public interface ResultCallback {

        /**
         * @param needInterceptUrl 是否拦截状态,true-拦截，false-不拦截
         * @param result           拦截状态下为true时回调成功，false时回调失败
         * @param errorMsg         错误信息
         */
        void onResult(boolean needInterceptUrl, boolean result, @Nullable String errorMsg);
    }

    /**
     * Supplied by the app through registerYmmRouter; in this code, CompactCallback and
     * PluginLoadListener call only resolvePluginName and createIntent.
     */
    public interface YmmRouter {

        /**
         * resolve url to the plugin associated with it.
         *
         * @param context the {@link Context}
         * @param url     the url that want to resolve
         * @return the plugin associated with the url
         */
        @Nullable
        LoadedPlugin resolvePlugin(Context context, String url);

        /**
         * resolve the url to the package name of the plugin.
         *
         * @param url the url which need to resolved
         * @return the package name of the plugin or null if the url doesn't have an associated plugin
         */
        @Nullable
        String resolvePluginName(String url);

        /**
         * create {@link Intent} from the url.
         *
         * @param context the {@link Context}
         * @param url     the url
         * @return the {@link Intent} from the url
         */
        @Nullable
        Intent createIntent(Context context, String url);
    }
}
