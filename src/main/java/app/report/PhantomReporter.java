/*
 * Routes events and log lines to a primary sink and a fallback sink held in static fields. Class
 * initialisation fills the shared device parameters and installs DefaultReporter as the fallback,
 * so events reach the log even before setReporter is called. Every event passes through
 * reportEvent, which merges caller and common parameters, adds a stack trace and a free-storage
 * figure, and hands the same map to each non-null sink. The helper methods only build the entity
 * and status strings passed to it. Log lines go to one sink only.
 */
package app.report;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;

import app.router2.PluginConfig;

public final class PhantomReporter {

    /**
     * 日志事件接收器
     */
    public static ReportSink reporter;

    /**
     * 备用日志事件接收器
     */
    public static ReportSink fallbackReporter;

    /**
     * 公共参数
     */
    public static HashMap<String, Object> commonParams;

    static {
        // init default fallback reportSink
        initCommonParams();
        // Runs after initCommonParams in the static block, so commonParams is non-null before any
        // method here can use it.
        setFallbackReporter(new DefaultReporter());
    }

    @NonNull
    public static HashMap<String, Object> withCommonParams(@Nullable HashMap<String, Object> params) {
        HashMap<String, Object> newParams;
        if (params == null) {
            newParams = new HashMap<>(commonParams.size());
        } else {
            // Caller entries are copied first and the common ones after, so a caller key named
            // SDK_INT or MODEL is overwritten. The caller's map is left unchanged, and a null map
            // yields just the common entries.
            newParams = new HashMap<>(params.size() + commonParams.size());
            newParams.putAll(params);
        }

        newParams.putAll(commonParams);
        return newParams;
    }

    public static String stripPluginPrefix(String origin) {
        if (origin != null &&
                origin.startsWith("com.solnorix.phantom.plugin.")) {
            // PluginConfig.PLUGIN_PACKAGE_PREFIX is the prefix checked above. Null and non-matching
            // names are returned unchanged.
            return origin.substring(PluginConfig.PLUGIN_PACKAGE_PREFIX.length());
        }
        return origin;
    }

    public static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            // A missing throwable still produces a value, so reportEvent always sets the stack
            // trace key.
            return "";
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        return writer.toString();
    }

    public static void initCommonParams() {
        commonParams = new HashMap<>(2);
        commonParams.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
        // With brand brandA, model M1 and SDK 33, this stores brandA_M1_33. Locale.US keeps the %d
        // digits ASCII whatever the device locale.
        commonParams.put("MODEL", String.format(Locale.US, "%s_%s_%d", Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT));
    }

    // ===== 基本 API =====
    public static void reportEvent(String entity, String status, @Nullable HashMap<String, Object> params, Throwable crash) {
        HashMap<String, Object> newParams = withCommonParams(params);
        // Usable bytes of the data partition are divided by 1024 twice with integer division,
        // giving whole megabytes. For example, 1 572 864 000 bytes gives 1500.
        long left_memory = Environment.getDataDirectory().getUsableSpace() / 1024 / 1024;
        // These puts come after the merge, so they replace any caller or common entry with the
        // same key.
        newParams.put(EventParamKeys.STACK_TRACE, stackTraceOf(crash)); // 异常堆栈(如果有的话)
        newParams.put(EventParamKeys.LEFT_MEMORY, left_memory); // 数据分区剩余可用空间(MB)

        // 首先向正常的上报目标发送消息
        if (reporter != null) {
            // The primary and the fallback receive the very same map, so any change one sink makes
            // to it is seen by the fallback.
            reporter.reportEvent(entity, status, newParams);
        }

        // 再向备用目标发送消息
        if (fallbackReporter != null) {
            fallbackReporter.reportEvent(entity, status, newParams);
        }
    }

    public static void reportLog(String content) {

        // Unlike reportEvent, a log line goes to exactly one sink: the primary when set, else the
        // fallback. With both null it is dropped.
        if (reporter != null) {
            reporter.reportLog("Phantom", content);
        } else if (fallbackReporter != null) {
            fallbackReporter.reportLog("Phantom", content);
        }
    }

    // ===== 辅助 API =====

    /**
     * 上报插件崩溃事件
     *
     * @param versionName 插件版本名称
     */
    public static void reportPluginCrash(String pluginName, String versionName) {
        String name = stripPluginPrefix(pluginName);
        HashMap<String, Object> params = new HashMap<>(1);
        params.put(EventParamKeys.VERSION_NAME, versionName);
        // Here the event name fills the entity slot and the stripped plugin name fills the status
        // slot. The version name is the only caller parameter, and no trace is passed.
        reportEvent(EventNames.PLUGIN_CRASHED, name, params, null);
    }

    public static void reportPluginInstall(String pluginName, boolean success, @Nullable HashMap<String, Object> params, Throwable throwable) {

        // The plugin name is passed unstripped as the entity. Status becomes
        // _ph_plugin_install_success or _ph_plugin_install_failed, using failed rather than the
        // fail of the outcome helpers.
        reportEvent(pluginName, EventNames.PLUGIN_INSTALL + (success ? "_success" : "_failed"), params, throwable);
    }

    public static void reportOutcome(String outcome, boolean success, String status, @Nullable HashMap<String, Object> params) {
        // The status argument becomes the entity, and the outcome gets the result suffix. For
        // example, outcome load, success false and status x report entity x with status load_fail.
        reportEvent(status, outcome + "_" + (success ? ResultValues.SUCCESS : ResultValues.FAIL), params, null);
    }

    public static void reportOutcomeByAction(String outcome, boolean success, String action, @Nullable HashMap<String, Object> params) {
        // The slots are the other way round from reportOutcome: the suffixed outcome is the entity
        // and action is the status.
        reportEvent(outcome + "_" + (success ? ResultValues.SUCCESS : ResultValues.FAIL), action, params, null);
    }

    public static void reportOutcomeWithTrace(String outcome, boolean success, String status, @Nullable HashMap<String, Object> params, Throwable trace) {
        reportEvent(outcome + "_" + (success ? ResultValues.SUCCESS : ResultValues.FAIL), status, params, trace);
    }

    public static void reportOutcomeFlagWithTrace(String outcome, boolean success, @Nullable HashMap<String, Object> params, Throwable trace) {
        // The status slot repeats the result word. For example, outcome init with success true
        // reports entity init_success and status success.
        reportOutcomeWithTrace(outcome, success, success ? ResultValues.SUCCESS : ResultValues.FAIL, params, trace);
    }

    // ===== 工具 API =====
    public static void setFallbackReporter(ReportSink reporter) {
        // Passing null turns off the fallback, after which logs are dropped while no primary is
        // set.
        fallbackReporter = reporter;
    }

    public static void setReporter(ReportSink reporter) {
        PhantomReporter.reporter = reporter;
    }

    public final static class EventNames {
        /**
         * Every event name here except CLEAN_NOTIFICATION_CACHE is built from PREFIX. For example,
         * PLUGIN_DEX_LOAD_FIRST is _ph_plugin_dex_load_first.
         */
        public static final String PREFIX = "_ph";

        public static final String INIT = PREFIX + "_init";
        public static final String PLUGIN_LOAD = PREFIX + "_plugin_load";
        public static final String PLUGIN_DYNAMIC_DEX = PREFIX + "_plugin_dynamic_dex";
        public static final String PLUGIN_DEX_LOAD = PREFIX + "_plugin_dex_load";
        public static final String PLUGIN_DEX_LOAD_FIRST = PLUGIN_DEX_LOAD + "_first";
        public static final String PLUGIN_APP_LOAD = PREFIX + "_plugin_app_load";
        public static final String PLUGIN_APP_LOAD_FIRST = PLUGIN_APP_LOAD + "_first";
        public static final String SERVICE_LOAD = PREFIX + "_service_load";
        public static final String ACTIVITY = PREFIX + "_activity";
        public static final String ACTIVITY_ON_CREATE = ACTIVITY + "_onCreate";
        public static final String PLUGIN_APPLICATION = PREFIX + "_plugin_application";

        public static final String SERVICE_START = PREFIX + "_service_start";
        public static final String SERVICE_BIND = PREFIX + "_service_bind";
        public static final String SERVICE_UNBIND = PREFIX + "_service_unbind";
        public static final String SERVICE_REBIND = PREFIX + "_service_rebind";
        public static final String SERVICE_DESTROY = PREFIX + "_service_destroy";
        public static final String SERVICE_HOOK_START = PREFIX + "_service_hook_start";
        public static final String SERVICE_HOOK_STOP = PREFIX + "_service_hook_stop";
        public static final String SERVICE_HOOK_BIND = PREFIX + "_service_hook_bind";

        
        public static final String CLEAN_NOTIFICATION_CACHE = "CLEAN_NOTIFICATION_CACHE";
        
        public static final String PLUGIN_PRELOAD = PREFIX + "_plugin_preload";

        public static final String PLUGIN_CRASHED = PREFIX + "_plugin_crashed";
        public static final String PLUGIN_INSTALL = PREFIX + "_plugin_install";

        public static final String PLUGIN_UNINSTALL = PREFIX + "_plugin_uninstall";
        public static final String PLUGIN_CREATE_CONTEXT = PREFIX + "_plugin_create_context";

        public static final String ACTIVITY_CANNOT_CLONE = PREFIX + "_activity_cannot_clone";

        public static final String PLUGIN_BROADCAST = PREFIX + "_plugin_broadcast";

    }

    public final static class ResultValues {
        /**
         * SUCCESS and FAIL are the suffixes and status values used by the reportOutcome helpers.
         */
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
        public static final String PREFIX_FILE = "file_";
        public static final String PREFIX_ASSETS = "assets_";

        public static final String PREFIX_COMP = "comp_";
    }

    /**
     * STACK_TRACE and LEFT_MEMORY are set by reportEvent on every event, and VERSION_NAME is used
     * by reportPluginCrash.
     */
    public final static class EventParamKeys {
        public static final String TARGET_ACTIVITY = "target_activity";
        public static final String TARGET_SERVICE = "target_service";
        public static final String PACKAGE_NAME = "package_name";
        public static final String METHOD = "method";
        public static final String FIELD = "field";
        public static final String MESSAGE = "message";
        public static final String VERSION_CODE = "vc";
        public static final String VERSION_NAME = "vn";
        public static final String STACK_TRACE = "stack_trace";
        public static final String LEFT_MEMORY = "left_memory";
        public static final String STATUS = "status";
        public static final String CLASS = "class";
        public static final String TIME = "time";

        public static final String CHECK_VERSION = "check_version";
        public static final String CHECK_SIGNATURE = "check_signature";
        public static final String FROM_ASSETS = "from_assets";
    }


}
