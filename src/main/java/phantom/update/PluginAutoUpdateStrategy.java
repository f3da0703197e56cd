/*
 * Schedules plugin update checks on a main-thread Handler and runs downloads on a background
 * thread. Three triggers each post a delayed message and replace any pending one of the same kind,
 * so a burst collapses into one check: connectivity broadcasts, plugin start and plugin install.
 * Start and install go through updateIfNeeded. It updates only when more than three minutes have
 * passed since the last update, or when the installed plugin count differs from the last recorded
 * one. Network messages go to onNetworkChanged, which requires Wi-Fi, skips the first such event
 * and probes reachability before updating. update pushes installed versions to the
 * PluginApkManager, records the count and time, clears pending messages and downloads in the
 * background.
 */
package phantom.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.solnorix.utils.ConnUtil;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.network.NetworkUtil;
import com.lorvonix.lib.network.core.CommonConfig;

import app.plugin.PluginVersionRegistry;
import plugin.host.PluginProvider;
import plugin.model.Plugin;
import plugin2.PluginApkManager;
import jalritro.PluginTracker;
import util.asynctask.AsyncTaskUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 插件自动更新策略。
 * <ul>
 * <li>检查时机：插件安装、插件启动、网络状态变化，均延时通知
 * <li>距上次更新超过3分钟或已安装插件数变化时才更新
 * <li>网络变化时仅在 WIFI 环境下检查
 * </ul>
 */
public class PluginAutoUpdateStrategy implements PluginUpdateStrategy, Handler.Callback {
    private static final String TAG = "PluginAutoUpdateStrategy";

    /**
     * 定义过期更新时间
     */
    private static final long STALE_INTERVAL_MS = 3 * 60 * 1000;
    /**
     * 网络变化通知消息发送固定延迟(毫秒）
     */
    private static final long NETWORK_DELAY_MS = 5000;
    /**
     * 默认固定延迟(毫秒）
     */
    private static final long DEFAULT_DELAY_MS = 3000;
    /**
     * 插件启动到允许更新检查固定延迟（毫秒）
     */
    private static final long PLUGIN_START_DELAY_MS = 3000;

    private static final int MSG_NETWORK_CHANGED = 1000;
    private static final int MSG_PLUGIN_INSTALLED = 2000;
    private static final int MSG_PLUGIN_STARTED = 3000;

    private final Context context;
    private final Handler handler;
    private final PluginProvider pluginRepository;
    private final PluginApkManager updater;

    /**
     * Cleared by the first Wi-Fi change that reaches onNetworkChanged, which is skipped; non-Wi-Fi
     * events leave it set.
     */
    private boolean firstNetworkChange = true;
    /**
     * Starts at 0 and uses elapsed time since boot, so wall-clock changes do not matter. If the
     * device has been up for 200000 ms, then 200000 − 0 > 180000 and the first check updates.
     */
    private volatile long lastUpdateTime;
    /**
     * Both fields are volatile because update can run on the background thread started by
     * onNetworkChanged, while needUpdate reads them on the main thread.
     */
    private volatile long lastPluginCount;

    public PluginAutoUpdateStrategy(@NonNull Context context,
                                    @NonNull PluginProvider pluginRepository,
                                    @NonNull PluginApkManager updater) {
        this.context = context;
        // Binding to the main looper makes handleMessage, and so every delayed trigger, run on the
        // main thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.pluginRepository = pluginRepository;
        this.updater = updater;
        // Register network change receiver.
        registerNetworkReceiver();
    }

    /**
     * Any exception from getDefault is treated as "not ready", which blocks pushing versions and
     * starting downloads.
     */
    private boolean isCommonConfigReady() {
        try {
            CommonConfig.getDefault();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void removePendingMessages() {
        handler.removeMessages(MSG_NETWORK_CHANGED);
        handler.removeMessages(MSG_PLUGIN_STARTED);
        handler.removeMessages(MSG_PLUGIN_INSTALLED);
    }

    /**
     * Builds one Plugin per name registered in PluginVersionRegistry, each carrying the status the
     * updater reports as its version code, and hands the list to installPlugins.
     */
    private void pushInstalledToUpdater() {
        if (!isCommonConfigReady()) {
            return;
        }

        final Set<String> plugins = PluginVersionRegistry.getPluginNames();
        final List<Plugin> list = toPluginInfos(plugins);

        if (list != null && list.size() > 0) {
            updater.installPlugins(list, null, false);
        }
    }

    private List<Plugin> toPluginInfos(Set<String> plugins) {
        if (plugins != null && plugins.size() > 0) {
            final List<Plugin> list = new ArrayList<>();
            Plugin pluginInfo;

            for (String packageName : plugins) {
                pluginInfo = new Plugin();
                pluginInfo.packageName = packageName;
                pluginInfo.versionCode = updater.getPluginStatus(packageName);
                list.add(pluginInfo);
            }

            return list;
        } else {
            // Returns null for a null or empty set; the caller checks for this before calling
            // installPlugins.
            return null;
        }
    }

    /**
     * Example: last update at 100000 ms and now 250000 ms gives 150000, which is not above 180000,
     * so the plugin-count check decides.
     */
    private boolean needUpdate() {
        // Check stale status
        if (SystemClock.elapsedRealtime() - lastUpdateTime > STALE_INTERVAL_MS) {
            return true;
        }

        // Check plugin change
        final int pluginSize = pluginRepository.listPlugins().size();
        // The int size is widened to long for the comparison. Since the count starts at 0, any
        // installed plugins trigger the first check.
        if (lastPluginCount != pluginSize) {
            return true;
        }

        LogUtil.d(TAG, "[needUpdate] false");
        return false;
    }

    private void registerNetworkReceiver() {
        // Each connectivity broadcast restarts a 5000 ms delay, so only the last broadcast of a
        // burst leads to a check.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (handler.hasMessages(MSG_NETWORK_CHANGED)) {
                    handler.removeMessages(MSG_NETWORK_CHANGED);
                }

                // Broadcasts at 0 s and 2 s produce a single message at 7 s.
                handler.sendEmptyMessageDelayed(MSG_NETWORK_CHANGED, NETWORK_DELAY_MS);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 执行更新策略，检查和更新插件
     */
    @Override
    public void updateIfNeeded() {
        LogUtil.d(TAG, "[updateIfNeeded] start");
        if (needUpdate()) {
            update();
        }
    }

    @Override
    public void onPluginStarted() {
        if (handler.hasMessages(MSG_PLUGIN_STARTED)) {
            handler.removeMessages(MSG_PLUGIN_STARTED);
        }

        handler.sendEmptyMessageDelayed(
                MSG_PLUGIN_STARTED, PLUGIN_START_DELAY_MS);
    }

    @Override
    public void onPluginInstalled() {
        if (handler.hasMessages(MSG_PLUGIN_INSTALLED)) {
            handler.removeMessages(MSG_PLUGIN_INSTALLED);
        }

        handler.sendEmptyMessageDelayed(
                MSG_PLUGIN_INSTALLED, DEFAULT_DELAY_MS);
    }

    @Override
    public void onNetworkChanged() {
        // Anything but Wi-Fi is ignored and does not consume the first-change skip.
        if (!NetworkUtil.isWifiConnected(context)) {
            LogUtil.d(TAG, "no network, ignore");
            return;
        }

        // 首次网络变化通过，此时因为应用刚刚运行，所以不检查更新
        if (firstNetworkChange) {
            LogUtil.d(TAG, "first network change, ignore");
            firstNetworkChange = false;
            return;
        }

        LogUtil.d(TAG, "network changed, start check");

        // 网络状态变化时，更新一次
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                // A result above 0 counts as reachable. The probe and the update that follows run
                // off the main thread.
                if (ConnUtil.addressAvailable("www.baidu.com") > 0) {
                    PluginTracker.reportCheckUpdateFrom("network_change");
                    update();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Unknown message codes fall through, and the method still returns true.
        switch (msg.what) {
            case MSG_NETWORK_CHANGED:
                onNetworkChanged();
                break;
            case MSG_PLUGIN_INSTALLED:
                LogUtil.d(TAG, "plugin installed, update");
                updateIfNeeded();
                break;
            case MSG_PLUGIN_STARTED:
                LogUtil.d(TAG, "plugin started, updateIfNeeded");
                updateIfNeeded();
                break;

        }
        return true;
    }

    /**
     * 更新所有插件。
     */
    public void updateAllPlugins() {
        // Unlike update, this method neither records count and time nor clears pending messages,
        // and it downloads without checking CommonConfig first.
        pushInstalledToUpdater();

        final List<Plugin> plugins = pluginRepository.listPlugins();
        if (plugins.isEmpty()) {
            return;
        }
        updater.downloadPlugins(plugins, 0, null);
    }

    /**
     * 更新插件
     */
    @Override
    public void update() {
        pushInstalledToUpdater();

        final List<Plugin> plugins = pluginRepository.listPlugins();
        if (plugins.isEmpty()) {
            LogUtil.d(TAG, "[update] ignore, no installed plugins");
            return;
        }

        // Queued triggers are cancelled because this update already covers them.
        removePendingMessages();

        LogUtil.d(TAG, "[update] start");

        // Count and time are recorded before the async download starts, so checks in the next
        // three minutes pass only if the plugin count changes.
        lastPluginCount = plugins.size();
        lastUpdateTime = SystemClock.elapsedRealtime();

        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again at run time, because the download runs later on
                // another thread.
                if (isCommonConfigReady()) {
                    // Start update
                    updater.downloadPlugins(plugins, 0, null);
                }
            }
        });
    }
}
