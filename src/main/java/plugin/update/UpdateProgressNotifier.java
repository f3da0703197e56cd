/*
 * Wraps a PluginListener to add download UI: every callback is forwarded to a delegate, while
 * download events also drive a progress dialog and toasts posted to the UI thread. With no
 * delegate given, the start-callback dispatcher singleton is used, and if that is null, an empty
 * listener. An optional lock from the four-argument constructor is released by the first failure
 * or start-success event and then dropped. The dialog is built lazily from the factory and shown
 * only with the first message.
 */
package plugin.update;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.plugin.listener.PluginListener;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.UI_Utils;

import java.util.concurrent.locks.ReentrantLock;

import app.plugin3.PluginManager;
import app.plugin3.PluginPrefs;
import app.plugin3.R;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import plugin3.StartCallbackDispatcher;

public class UpdateProgressNotifier implements PluginListener {
    public final Context context;
    public final UpdateDialogFactory dialogFactory;
    public final PluginListener delegate;
    /**
     * Created on first use by ensureDialog and only touched inside UI-thread runnables.
     */
    public UpdateProgressDialog dialog;
    /**
     * Set once the dialog has been shown, so later messages only update its text.
     */
    public boolean dialogShown;
    /**
     * Starts at -1 so that a first reported percentage of 0 still differs and is shown.
     */
    public int lastProgress = -1;
    /**
     * Lock held by the caller; releaseLock sets it to null after unlocking so it is never unlocked
     * twice.
     */
    public ReentrantLock lock;

    /**
     * This form leaves lock null, which makes releaseLock do nothing.
     */
    public UpdateProgressNotifier(
            @NonNull Context context,
            @Nullable PluginListener delegate,
            @Nullable UpdateDialogFactory dialogFactory) {
        this.context = context;
        this.dialogFactory = dialogFactory;
        if (delegate == null) {
            delegate = StartCallbackDispatcher.getInstance();
        }
        if (delegate == null) {
            delegate = new PluginListener.EmptyPluginListener();
        }
        this.delegate = delegate;
    }

    public UpdateProgressNotifier(
            @NonNull Context context,
            @Nullable PluginListener delegate,
            @Nullable UpdateDialogFactory dialogFactory,
            @Nullable ReentrantLock lock) {
        this.context = context;
        this.dialogFactory = dialogFactory;
        if (delegate == null) {
            delegate = StartCallbackDispatcher.getInstance();
        }
        if (delegate == null) {
            delegate = new PluginListener.EmptyPluginListener();
        }
        this.delegate = delegate;
        this.lock = lock;
    }

    /**
     * Uses the factory's dialog if there is one; a missing factory or a null result falls back to
     * a plain UpdateProgressDialog, so the result is never null.
     */
    private UpdateProgressDialog ensureDialog() {
        if (dialog == null) {
            if (dialogFactory != null) {
                dialog = dialogFactory.createDialog();
            }
            if (dialog == null) {
                dialog = new UpdateProgressDialog();
            }

        }
        return dialog;
    }

    private void showToast(final String text) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The text is updated on every call, but show runs only the first time, guarded by
     * dialogShown.
     */
    private void showDialogMessage(final String text) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ensureDialog().setMessage(text);
                if (!dialogShown) {
                    dialogShown = true;
                    ensureDialog().show();
                }
            }
        });
    }

    private void dismissDialog() {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ensureDialog().dismiss();
            }
        });
    }

    @Override
    public void onStartSuccess(Plugin plugin) {
        releaseLock();
        delegate.onStartSuccess(plugin);
    }

    @Override
    public void onStartFail(Plugin plugin, String errorCode, String errorMsg) {
        releaseLock();
        delegate.onStartFail(plugin, errorCode, errorMsg);
    }

    @Override
    public void onStartStart(Plugin plugin) {
        delegate.onStartStart(plugin);
    }

    /**
     * ReentrantLock.unlock throws IllegalMonitorStateException unless the current thread holds the
     * lock, so the releasing callback must run on the thread that locked it.
     */
    public void releaseLock() {
        if (lock != null) {
            lock.unlock();
            lock = null;
        }
    }

    @Override
    public void onCheckUpdateFail(String pluginName, String errorCode, String errorMsg) {
        releaseLock();
        delegate.onCheckUpdateFail(pluginName, errorCode, errorMsg);
    }

    @Override
    public void onCheckUpdateStart(String pluginName) {

        delegate.onCheckUpdateStart(pluginName);
    }

    @Override
    public boolean onCheckUpdateSuccess(String pluginName, UpdateInfo info) {
        // The delegate's answer is discarded; this method always returns false.
        delegate.onCheckUpdateSuccess(pluginName, info);
        return false;
    }

    @Override
    public void onDownloadFail(String pluginName, String errorCode, String errorMsg) {
        // The lock is released and the dialog dismissed before the toast, so the UI is cleared
        // whichever message follows.
        releaseLock();
        dismissDialog();
        // Missing update info gets a dedicated not-found message; any other code shows the generic
        // failure text followed by ": " and errorMsg.
        if (TextUtils.equals(errorCode, ErrorCode.EMPTY_UPDATE_INFO.errorCode)) {
            showToast(context.getString(R.string.plugin_not_found_required_plugin));
        } else {
            showToast(context.getString(R.string.plugin_progress_download_fail) + ": " + errorMsg);
        }

        delegate.onDownloadFail(pluginName, errorCode, errorMsg);
    }

    @Override
    public void onDownloadProgress(String pluginName, long current, long total) {
        // Float division: current 512 of total 2048 gives 51200 / 2048 = 25.0, so 25. A zero total
        // yields infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0 rather than
        // throwing.
        int progress = (int) ((current * 100.0f) / total);
        // A repeated percentage returns early, so neither the dialog nor the delegate hears about
        // it.
        if (lastProgress == progress) {
            return;
        }
        lastProgress = progress;
        showDialogMessage(context.getString(R.string.plugin_progress_download_progress_f, progress));
        delegate.onDownloadProgress(pluginName, current, total);
    }

    @Override
    public void onDownloadStart(String pluginName) {
        showDialogMessage(context.getString(R.string.plugin_progress_download_start));
        delegate.onDownloadStart(pluginName);
    }

    @Override
    public void onDownloadSuccess(String pluginName, PluginApkInfo apkInfo) {
        // This success path leaves the lock untouched; it is released by a later start or install
        // event.
        dismissDialog();
        showToast(context.getString(R.string.plugin_progress_download_success));
        delegate.onDownloadSuccess(pluginName, apkInfo);
    }

    @Override
    public void onInstallFail(PluginApkInfo apkInfo, String errorCode, String errorMsg) {
        releaseLock();
        // The raw error text is toasted only for internal-test builds or debug mode.
        if (PluginPrefs.isInternalTest(AppContext.getContext()) || PluginManager.getInstance().isDebugMode()) {
            showToast(errorMsg);
        }
        delegate.onInstallFail(apkInfo, errorCode, errorMsg);
    }

    @Override
    public void onInstallStart(PluginApkInfo apkInfo) {
        delegate.onInstallStart(apkInfo);
    }

    @Override
    public void onInstallSuccess(Plugin plugin) {
        delegate.onInstallSuccess(plugin);
    }
}
