package com.lorvonix.lib.update.impl.core;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorvonix.lib.update.impl.AppUpgradeSettings;
import com.lorvonix.lib.update.impl.AutoUpdateSettings;
import com.lorvonix.lib.update.impl.YmmUpgradeDialogHelper;

/**
 * Shows the result of a check: a newer version is offered in the upgrade dialog; "ok" starts the
 * download (with the progress page unless it is a quiet download), "cancel" drops it; an
 * up-to-date app gets a toast when the settings ask for one.
 */
public class DefaultUpdateInfoDisplayer {
    private static DefaultUpdateInfoDisplayer sCurrent;
    protected final Context context;
    private AppUpgradeSettings settings;
    private AutoUpdateSettings autoUpdateSettings;

    public DefaultUpdateInfoDisplayer(Context context) {
        this.context = context;
    }

    /** The displayer of the check running now (the upgrade dialog answers to it). */
    public static DefaultUpdateInfoDisplayer current() {
        return sCurrent;
    }

    public void bind(AppUpgradeSettings settings) {
        this.settings = settings;
        sCurrent = this;
    }

    public void showNewVersionDetected(AutoUpdateSettings settings, VersionBean dataBean) {
        this.autoUpdateSettings = settings;
        YmmUpgradeDialogHelper.getInstance().showUpgradeRemindingDialog(context, dataBean, null);
    }

    public void onOk(VersionBean dataBean) {
        if (dataBean == null) {
            return;
        }
        DefaultDownloadListener listener = autoUpdateSettings != null && autoUpdateSettings.getDownloadListener() != null
                ? autoUpdateSettings.getDownloadListener() : new DefaultDownloadListener(context, false);
        listener.start(dataBean);
        if (autoUpdateSettings == null || autoUpdateSettings.isInstallApkAfterDownload()) {
            Intent intent = new Intent(context, ProgressDialogActivity.class)
                    .putExtra(ProgressDialogActivity.EXTRA_CAN_CANCEL, !dataBean.isForceUpgrade())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void onCancel(VersionBean dataBean) {
    }

    public void onLatestVersion() {
        if (settings != null && settings.isShowLatestVersionToast()) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
