/*
 * Looks up a service exposed by a plugin through CommunicationServiceManager, and tells a plugin's
 * plugin_start_service that the home screen was created, passing along the activity.
 */
package app.session;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import app.bugly.CrashReporter;
import app.plugin3.PluginManager;

/**
 * <pre>
 * 通过 CommunicationServiceManager.getService 获取插件内的 plugin_start_service 服务并执行其中 call 方法，通知插件首页create已经执行完了
 * </pre>
 */
public class PluginServiceHelper {

    /**
     * 插件框架未创建或未初始化时返回 null
     */
    public static IService getPluginService(@NonNull String pkgName, @NonNull String serviceName) {
        // isInstanceCreated is checked before getInstance, so getInstance is only called once an
        // instance exists.
        if (PluginManager.isInstanceCreated()) {
            if (PluginManager.getInstance().isInitialized()) {
                IService service = CommunicationServiceManager.getService(pkgName, serviceName);
                return service;
            }
        }
        return null;
    }

    /**
     * 通知插件首页已创建
     */
    public static void notifyHomeCreate(@NonNull Context enterHomeActivity, @NonNull String bundleId) {
        // Any exception from the lookup or the remote call is printed and reported rather than
        // passed to the caller. A missing service is skipped without notice.
        try {
            IService remote = PluginServiceHelper.getPluginService(bundleId, "plugin_start_service");
            if (remote != null) {
                remote.call("onHomeCreate", enterHomeActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }
    }
}
