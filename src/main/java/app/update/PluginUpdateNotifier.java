/*
 * Sits between the plugin loader and a downstream PluginLoadListener: every lifecycle event is
 * forwarded to that listener, and download events also drive a progress UI and toasts posted to
 * the UI thread. The UI callback is fetched once from the provider and cached, falling back to an
 * empty UpdateUiCallback. An optional ReentrantLock is released at the first terminal event, which
 * is check-update fail, download fail, install fail, start success or start fail. The field is
 * then cleared, so later terminal events do not unlock it again.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.UI_Utils;

import java.util.concurrent.locks.ReentrantLock;

import pluginhost.EnvUtil;
import pluginhost.PluginHost;
import pluginhost.R;

import pluginlistener.PluginLoadListener;

import pluginmodel.Plugin;
import pluginmodel.PluginInfo;

/**
 * 插件更新过程的UI通知，下载失败、安装失败等情况时toast提示
 */
public class PluginUpdateNotifier implements PluginLoadListener {
    public final Context context;
    public final UpdateUiProvider provider;
    /**
     * Filled on first use by getUiCallback, which is only reached from runnables posted to the UI
     * thread.
     */
    public UpdateUiCallback callback;
    public final PluginLoadListener listener;
    /**
     * Released at most once through unlock, which sets this field to null afterwards.
     */
    public ReentrantLock lock;
    /**
     * Set on the first showProgress, so onFinish is called only for that first message.
     */
    public boolean dialogShown;
    /**
     * Last whole percentage pushed to the UI. It starts at -1, so the first progress event is
     * always shown, even at 0%.
     */
    public int lastProgress = -1;

    public PluginUpdateNotifier(@NonNull Context context, @Nullable PluginLoadListener listener,
                                @Nullable UpdateUiProvider provider) {
        this.context = context;
        this.provider = provider;
        // A null listener is replaced by the global holder's listener, and by EmptyListener if
        // that is also null, so the forwarding methods never need a null check.
        listener = (listener != null ? listener : pluginglobal.GlobalListenerHolder.get());
        this.listener = listener != null ? listener : new PluginLoadListener.EmptyListener();
    }

    public PluginUpdateNotifier(@NonNull Context context, @Nullable PluginLoadListener listener,
                                @Nullable UpdateUiProvider provider,
                                @Nullable ReentrantLock lock) {
        this(context, listener, provider);
        // This constructor is the only one that sets the lock; with the three-argument constructor
        // it stays null and unlock does nothing.
        this.lock = lock;
    }

    private void dismissUi() {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getUiCallback().onDismiss();
            }
        });
    }

    /**
     * Resolves the callback once. It asks the provider, and if there is no provider or the
     * provider returns null, it uses a plain UpdateUiCallback whose methods do nothing.
     */
    private UpdateUiCallback getUiCallback() {
        if (callback == null) {
            if (provider != null) {
                callback = provider.getUiCallback();
            }
            if (callback == null) {
                callback = new UpdateUiCallback();
            }
        }
        return callback;
    }

    private void toast(final String message) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProgress(final String message) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every message goes to onMessage. The dialogShown check below is read and written
                // only on the UI thread, so onFinish fires once.
                getUiCallback().onMessage(message);
                if (!dialogShown) {
                    dialogShown = true;
                    getUiCallback().onFinish();
                }
            }
        });
    }

    /**
     * Because the field is nulled after unlocking, only the first terminal event releases the
     * lock; later calls see null and return.
     */
    public void unlock() {
        if (lock != null) {
            lock.unlock();
            lock = null;
        }
    }

    @Override
    public void onCheckUpdateStart(String pluginId) {
        listener.onCheckUpdateStart(pluginId);
    }

    @Override
    public boolean onCheckUpdateSuccess(String pluginId, UpdateInfo updateInfo) {
        listener.onCheckUpdateSuccess(pluginId, updateInfo);
        // After forwarding, this always returns false and ignores the downstream listener's return
        // value.
        return false;
    }

    @Override
    public void onCheckUpdateFail(String pluginId, String errorCode, String errorMsg) {
        unlock();
        listener.onCheckUpdateFail(pluginId, errorCode, errorMsg);
    }

    @Override
    public void onDownloadStart(String pluginId) {
        showProgress(context.getString(R.string.plugin_progress_download_start));
        listener.onDownloadStart(pluginId);
    }

    @Override
    public void onDownloadProgress(String pluginId, long current, long total) {
        // Converts bytes to a whole percentage with float arithmetic, and the cast truncates it:
        // current 512 and total 2048 give 25.0, so 25.
        int progress = (int) ((current * 100.0f) / total);
        // A repeated percentage skips both the UI update and the forward, so the downstream
        // listener gets at most one progress call per percent value.
        if (lastProgress == progress) {
            return;
        }
        lastProgress = progress;
        showProgress(context.getString(R.string.plugin_progress_download_progress_f, progress));
        listener.onDownloadProgress(pluginId, current, total);
    }

    @Override
    public void onDownloadSuccess(String pluginId, PluginInfo pluginInfo) {
        // Success dismisses the UI and shows a toast but does not unlock; releasing the lock is
        // left to the install-fail and start events.
        dismissUi();
        toast(context.getString(R.string.plugin_progress_download_success));
        listener.onDownloadSuccess(pluginId, pluginInfo);
    }

    @Override
    public void onDownloadFail(String pluginId, String errorCode, String errorMsg) {
        unlock();
        dismissUi();
        // An EMPTY_UPDATE_INFO code gets a fixed not-found message. Any other failure shows the
        // generic download-fail text followed by ": " and errorMsg.
        if (TextUtils.equals(errorCode, ErrorCode.EMPTY_UPDATE_INFO.errorCode)) {
            toast(context.getString(R.string.plugin_not_found_required_plugin));
        } else {
            toast(context.getString(R.string.plugin_progress_download_fail) + ": " + errorMsg);
        }
        listener.onDownloadFail(pluginId, errorCode, errorMsg);
    }

    @Override
    public void onInstallStart(PluginInfo pluginInfo) {
        listener.onInstallStart(pluginInfo);
    }

    @Override
    public void onInstallSuccess(Plugin pluginState) {
        listener.onInstallSuccess(pluginState);
    }

    @Override
    public void onInstallFail(PluginInfo pluginInfo, String errorCode, final String errorMsg) {
        unlock();
        //dev环境或者开启dev模式，toast错误信息
        if (EnvUtil.isDevEnvironment(AppContext.getContext()) || PluginHost.getInstance().isDevMode()) {
            toast(errorMsg);
        }
        listener.onInstallFail(pluginInfo, errorCode, errorMsg);
    }

    @Override
    public void onStartStart(Plugin pluginState) {
        listener.onStartStart(pluginState);
    }

    @Override
    public void onStartSuccess(Plugin pluginState) {
        // Start success is the only success event that releases the lock.
        unlock();
        listener.onStartSuccess(pluginState);
    }

    @Override
    public void onStartFail(Plugin pluginState, String errorCode, String errorMsg) {
        unlock();
        listener.onStartFail(pluginState, errorCode, errorMsg);
    }
}
