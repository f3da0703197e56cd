package com.solnorix.phantom.library;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.log.ILogReport;
import com.solnorix.phantom.library.empty.PhantomPluginPageNotFoundActivity;
import com.solnorix.phantom.library.proxy.ActivityHostProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.pushnotify.PushNotificationApi;
import app.report.ReportSink;
import phantom.PhantomConfig;
import phantom.PluginHost;
import phantom.TurboDexProvider;
import phantom.runtime.LoadedPlugin;
import phantom.runtime.PluginError;
import phantom.runtime.PluginRegistry;
import phantom.version.PluginUpdateCallback;
import pluginconfig.ConfigProvider;
import pluginlog.LogReporter;

/**
 * The plugin framework's core (Phantom): installs plugin APKs into {@link PluginRegistry}, gives
 * out the loaded plugins, a plugin's context, and starts activities so that a plugin activity
 * opens in the host's {@link ActivityHostProxy}. {@link #init} sets it up once per process with a
 * {@link ManagerConfig} or {@link FrameworkConfig} configuration, whose services are offered to
 * the plugins through {@link CommunicationServiceManager}.
 */
public final class PhantomCore {

    public static final String TAG = PhantomConfig.PHANTOM_NAME;

    /** The framework's version; from 10000 on, activities are started through this class. */
    public static final int VERSION_CODE = 10000;

    /** Where installed plugin APKs are kept, under the app's files folder. */
    public static final String PLUGIN_DIR = "phantom_plugins";

    private static final PhantomCore INSTANCE = new PhantomCore();

    private Context context;
    private Config<?> config;
    private PushNotificationApi notificationApi;

    private PhantomCore() {
    }

    public static PhantomCore getInstance() {
        return INSTANCE;
    }

    /** The framework's version code. */
    public static int getVersionCode() {
        return VERSION_CODE;
    }

    /** The host's package name; null before {@link #init}. */
    public static String getHostPackageName() {
        Context c = INSTANCE.context;
        return c == null ? null : c.getPackageName();
    }

    /**
     * Sets the framework up: keeps the application context and the configuration and registers
     * its host services under the host's package. A second call replaces the configuration.
     */
    public synchronized void init(@NonNull Context ctx, @NonNull Config<?> phantomConfig) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = phantomConfig;
        for (Object service : phantomConfig.services) {
            if (!CommunicationServiceManager.registerService(context.getPackageName(), service)) {
                log("service without @PhantomService: " + service.getClass().getName());
            }
        }
        log("init, debug=" + phantomConfig.debug + ", services=" + phantomConfig.services.size());
    }

    public Context getContext() {
        return context;
    }

    /** The context plugins are unloaded with. */
    public Context getUnloadContext() {
        return context;
    }

    // ---- loaded plugins

    /** The loaded plugin of that package, or null. */
    @Nullable
    public LoadedPlugin getPlugin(String packageName) {
        return PluginRegistry.getPlugin(packageName);
    }

    /** A snapshot of the loaded plugins. */
    @NonNull
    public List<LoadedPlugin> getPlugins() {
        return new ArrayList<>(PluginRegistry.getAllPlugins());
    }

    public int getPluginCount() {
        return PluginRegistry.getPluginCount();
    }

    /** The package names of the loaded plugins. */
    @NonNull
    public Set<String> getPluginPackageNames() {
        Set<String> packages = new LinkedHashSet<>();
        for (LoadedPlugin plugin : PluginRegistry.getAllPlugins()) {
            packages.add(plugin.packageName);
        }
        return packages;
    }

    /** Unloads the plugin of that package; nothing happens for an unknown one. */
    public void unloadPlugin(String packageName) {
        PluginRegistry.unregister(packageName);
    }

    /**
     * Drops an abandoned version: true when it is gone now (it was not loaded in that version, or
     * it was loaded but not started and is unloaded here); false when it is running and has to
     * wait for the next start of the app.
     */
    public boolean dropAbandonedVersion(String packageName, int versionCode) {
        LoadedPlugin plugin = getPlugin(packageName);
        if (plugin == null || plugin.versionCode != versionCode) {
            return true;
        }
        if (plugin.isStarted() || plugin.isStarting()) {
            return false;
        }
        unloadPlugin(packageName);
        return true;
    }

    /**
     * A context of the host activity that answers with the plugin's resources, assets and
     * classes; the plugin is started first.
     *
     * @throws IllegalStateException when the plugin is not installed or cannot be started
     */
    @NonNull
    public Context getPluginContext(@NonNull Activity hostActivity, String packageName) {
        final LoadedPlugin plugin = getPlugin(packageName);
        if (plugin == null || !plugin.start()) {
            throw new IllegalStateException("plugin not available: " + packageName);
        }
        return new ContextWrapper(hostActivity) {
            @Override
            public Resources getResources() {
                return plugin.getPluginResources();
            }

            @Override
            public AssetManager getAssets() {
                return plugin.getPluginAssets();
            }

            @Override
            public ClassLoader getClassLoader() {
                return plugin.getClassLoader();
            }

            @Override
            public String getPackageName() {
                return plugin.packageName;
            }

            @Override
            public ApplicationInfo getApplicationInfo() {
                return plugin.packageInfo.applicationInfo;
            }
        };
    }

    // ---- install

    /** Installs a plugin APK shipped in the host's assets (copied to the plugin folder first). */
    @NonNull
    public PluginError installFromAssets(String assetPath) {
        String name = new File(assetPath).getName();
        File target = new File(pluginDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ex) {
            PluginError error = new PluginError(PluginError.ERROR_APK_NOT_FOUND, null, ex);
            notifyResult(name, error);
            return error;
        } finally {
            close(in);
            close(out);
        }
        return install(target.getAbsolutePath(), null, null, false);
    }

    /**
     * Installs the plugin APK at path. packageName and versionName, when given, must match the
     * archive. An installed older copy of the package is unloaded first. The APK is read here;
     * its classes are loaded when the plugin is started.
     *
     * @param coldLoad whether the install runs during the app's start (reported in the log)
     */
    @NonNull
    public PluginError install(String path, @Nullable String packageName, @Nullable String versionName,
                               boolean coldLoad) {
        File apk = new File(path);
        String label = packageName != null ? packageName : apk.getName();
        PluginError error;
        if (!apk.isFile()) {
            error = new PluginError(PluginError.ERROR_APK_NOT_FOUND, null, new FileNotFoundException(path));
        } else {
            try {
                LoadedPlugin plugin = new LoadedPlugin(context, apk);
                if ((packageName != null && !packageName.equals(plugin.packageName))
                        || (versionName != null && !versionName.equals(plugin.versionName))) {
                    error = new PluginError(PluginError.ERROR_PARSE, plugin, new IllegalArgumentException(
                            "expected " + packageName + " " + versionName + ", found "
                                    + plugin.packageName + " " + plugin.versionName));
                } else if (!signedByConfigured(apk)) {
                    error = new PluginError(PluginError.ERROR_PARSE, plugin, new SecurityException(
                            "signing certificate not in the configured list: " + plugin.packageName));
                } else {
                    PluginRegistry.unregister(plugin.packageName);
                    PluginRegistry.register(plugin);
                    label = plugin.packageName;
                    error = new PluginError(PluginError.SUCCESS, plugin, null);
                }
            } catch (IOException ex) {
                error = new PluginError(PluginError.ERROR_PARSE, null, ex);
            }
        }
        log("install " + label + (coldLoad ? " (cold load): " : ": ") + error);
        notifyResult(label, error);
        return error;
    }

    /** Puts back the plugin APK kept at path (a backup taken before an update). */
    public void restoreBackup(String path) {
        install(path, null, null, false);
    }

    private void notifyResult(String pluginName, PluginError error) {
        PluginUpdateCallback callback = config instanceof FrameworkConfig ? ((FrameworkConfig) config).updateCallback : null;
        if (callback != null) {
            if (error.isSuccess()) {
                callback.onPluginSuccess(pluginName, true, error);
            } else {
                callback.onPluginFail(pluginName, true, error);
            }
        }
        if (!error.isSuccess() && error.cause != null && config != null && config.logReport != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("plugin", pluginName);
            params.put("code", error.code);
            config.logReport.reportException(error.cause, params);
        }
    }

    private boolean signedByConfigured(File apk) {
        List<String> allowed = config != null ? config.signatures : null;
        if (allowed == null || allowed.isEmpty()) {
            return true;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        try {
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                boolean found = false;
                for (String md5 : allowed) {
                    if (md5 != null && md5.replace(":", "").equalsIgnoreCase(hex.toString())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
        } catch (NoSuchAlgorithmException ex) {
            return false;
        }
        return true;
    }

    private File pluginDir() {
        File dir = new File(context.getFilesDir(), PLUGIN_DIR);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private void log(String msg) {
        if (config != null && config.logReport != null) {
            config.logReport.reportLog(TAG, msg);
        }
    }

    // ---- activities

    public void startActivity(@NonNull Context from, @NonNull Intent intent) {
        from.startActivity(route(from, intent));
    }

    public void startActivity(@NonNull Fragment fragment, @NonNull Intent intent) {
        fragment.startActivity(route(fragment.requireContext(), intent));
    }

    public void startActivityForResult(@NonNull Activity activity, @NonNull Intent intent, int requestCode) {
        activity.startActivityForResult(route(activity, intent), requestCode);
    }

    public void startActivityForResult(@NonNull Fragment fragment, @NonNull Intent intent, int requestCode) {
        fragment.startActivityForResult(route(fragment.requireContext(), intent), requestCode);
    }

    public void startActivityForResult(@NonNull Fragment fragment, @NonNull Intent intent, int requestCode,
                                       @Nullable Bundle options) {
        fragment.startActivityForResult(route(fragment.requireContext(), intent), requestCode, options);
    }

    public void startActivityForResult(@NonNull android.app.Fragment fragment, @NonNull Intent intent,
                                       int requestCode, @Nullable Bundle options) {
        fragment.startActivityForResult(route(fragment.getActivity(), intent), requestCode, options);
    }

    /**
     * The intent to start: a host intent goes as it is; a plugin activity goes through
     * {@link ActivityHostProxy} with the original intent under {@link PhantomConfig#ORIGIN_INTENT_KEY};
     * an activity of an installed plugin that the plugin does not have, or of a plugin that
     * cannot be started, opens {@link PhantomPluginPageNotFoundActivity}.
     */
    @NonNull
    Intent route(Context from, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return intent;
        }
        LoadedPlugin plugin = PluginRegistry.getActivityPlugin(component);
        Intent routed;
        if (plugin != null && plugin.start()) {
            routed = new Intent(from, ActivityHostProxy.class);
            routed.putExtra(PhantomConfig.ORIGIN_INTENT_KEY, intent);
            routed.putExtra(PhantomConfig.HOST_COMPONENT_KEY, component.flattenToString());
            routed.addFlags(intent.getFlags());
        } else if (plugin != null || PluginRegistry.getPlugin(component.getPackageName()) != null) {
            routed = PhantomPluginPageNotFoundActivity.buildIntent(component.getClassName());
        } else {
            return intent;
        }
        if (!(from instanceof Activity)) {
            routed.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return routed;
    }

    // ---- notifications for plugins

    /** The notification operations that the host's push service hands to plugins. */
    @NonNull
    public synchronized PushNotificationApi getNotificationApi() {
        if (notificationApi == null) {
            notificationApi = new NotificationApi();
        }
        return notificationApi;
    }

    private final class NotificationApi implements PushNotificationApi {

        static final String CHANNEL_ID = "phantom_push";
        static final String EXTRA_DATA = "phantom_push_data";

        @Override
        public NotificationCompat.Builder getNotificationBuilder(Context ctx) {
            return new NotificationCompat.Builder(ctx, CHANNEL_ID)
                    .setSmallIcon(ctx.getApplicationInfo().icon)
                    .setAutoCancel(true);
        }

        @Override
        public void notify(Notification notification, int id) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(id, notification);
            }
        }

        @Override
        public void setContentIntent(Notification notification, Intent intent, String data, int sequence) {
            if (!TextUtils.isEmpty(data)) {
                intent.putExtra(EXTRA_DATA, data);
            }
            if (intent.getComponent() != null) {
                intent = route(context, intent);
            }
            notification.contentIntent = PendingIntent.getActivity(context, sequence, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    // ---- configuration

    /**
     * What both configuration builders set: debug mode, the signing certificates (MD5) that
     * plugins are signed with, two switches, where the framework logs and reports, and the host
     * services offered to plugins.
     */
    public abstract static class Config<T extends Config<T>> {
        public boolean debug;
        public final List<String> signatures = new ArrayList<>();
        public boolean switchZ;
        public boolean switchB;
        public ILogReport logReport;
        public final List<Object> services = new ArrayList<>();

        @SuppressWarnings("unchecked")
        T self() {
            return (T) this;
        }

        /** Debug mode. */
        public T setDebug(boolean debug) {
            this.debug = debug;
            return self();
        }

        /** Adds a signing certificate's MD5. */
        public T addSignature(String signature) {
            signatures.add(signature);
            return self();
        }

        public T z(boolean value) {
            this.switchZ = value;
            return self();
        }

        public T B(boolean value) {
            this.switchB = value;
            return self();
        }

        /** Where the framework's log lines, events and exceptions go. */
        public T setLogReport(ILogReport logReport) {
            this.logReport = logReport;
            return self();
        }

        /** Adds a host service (a class annotated with PhantomService). */
        public T addService(Object service) {
            services.add(service);
            return self();
        }

        public List<String> getSignatures() {
            return Collections.unmodifiableList(signatures);
        }
    }

    /** The configuration that app.plugin2 builds. */
    public static class ManagerConfig extends Config<ManagerConfig> {
        public LogReporter reporter;
        public ConfigProvider configProvider;

        /** A second log sink (crash log). */
        public ManagerConfig setReporter(LogReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        /** The source of the framework's online options. */
        public ManagerConfig setConfigProvider(ConfigProvider configProvider) {
            this.configProvider = configProvider;
            return this;
        }
    }

    /** The configuration that app.plugin3's PluginManager builds. */
    public static class FrameworkConfig extends Config<FrameworkConfig> {
        public ReportSink reportSink;
        public TurboDexProvider dexProvider;
        public PluginHost pluginHost;
        public PluginUpdateCallback updateCallback;

        /** A second log sink (crash log). */
        public FrameworkConfig setReportSink(ReportSink reportSink) {
            this.reportSink = reportSink;
            return this;
        }

        /** The source of the dex options. */
        public FrameworkConfig setDexProvider(TurboDexProvider dexProvider) {
            this.dexProvider = dexProvider;
            return this;
        }

        /** The host's data about its plugins. */
        public FrameworkConfig setPluginHost(PluginHost pluginHost) {
            this.pluginHost = pluginHost;
            return this;
        }

        /** Told of each install's outcome. */
        public FrameworkConfig setUpdateCallback(PluginUpdateCallback updateCallback) {
            this.updateCallback = updateCallback;
            return this;
        }
    }
}
