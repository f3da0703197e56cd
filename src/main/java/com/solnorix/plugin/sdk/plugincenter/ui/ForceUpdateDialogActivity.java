/*
 * Shows a dialog that cannot be cancelled and asks the user to update the plugin named by the
 * intent extras, then runs the download and install through PluginManager. The activity is both
 * the download listener and the install listener. onCreate reads the extras and builds the dialog.
 * The right button calls startUpdate, which starts the download; onProgress fills in the bar;
 * onSuccess starts the install; onInstallSuccess restarts the process through restartApp. Failures
 * re-enable both buttons and show the message through showRetry. Callbacks that touch views post
 * their work through UI_Utils.runOnUiThread, and every dismissal of the dialog finishes the
 * activity.
 */
package com.solnorix.plugin.sdk.plugincenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.plugin.listener.InstallListener;

import app.common.VersionUtils2;
import app.bugly.CrashReporter;
import app.plugin3.PluginManager;
import plugins.R;

import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.utils.ProcessPhoenix;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;

import dialog3.DialogFactory;

import java.util.Locale;

import plugin.apk.UpdateListener;
import plugin.host.PluginProvider;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

public class ForceUpdateDialogActivity extends Activity implements UpdateListener, InstallListener {

    public static final String TAG = "ForceUpdateDialogActivity";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_VERSION = "version";
    /**
     * Gap between posting finish() and calling ProcessPhoenix.triggerRebirth, so the toast and
     * finish run before the restart.
     */
    public static final int REBIRTH_DELAY_MS = 1000;
    public String pluginPackage;
    public int pluginVersion;
    public TextView contentText;
    public View progressContainer;
    public TextView progressValueText;
    public ProgressBar progressBar;
    public TextView progressOverviewText;
    public TextView tipText;
    public Button rightButton;
    public Button leftButton;
    /**
     * Starts at -1 so the first progress callback always redraws, even one at 0%.
     */
    public int lastPercent = -1;
    /**
     * Held so that onDestroy can dismiss the dialog if it is still showing.
     */
    private Dialog updateDialog;

    /**
     * Falls back to an empty string when the package manager, the plugin or its display name is
     * null, so the formatted texts never contain "null".
     */
    private String getPluginName() {
        final PluginProvider pluginManager = PluginManager.getInstance().getPackageManager();
        final Plugin plugin = pluginManager == null ? null : pluginManager.findPlugin(pluginPackage);
        String pluginName = plugin == null ? null : plugin.getDisplayName(this);
        if (pluginName == null) {
            pluginName = "";
        }
        return pluginName;
    }

    /**
     * Both buttons stay disabled until showRetry enables them again. The bar is reset to
     * determinate because a retry after a failed install finds it still indeterminate from
     * onSuccess.
     */
    private void startUpdate() {
        progressContainer.setVisibility(View.VISIBLE);
        rightButton.setEnabled(false);
        leftButton.setEnabled(false);
        progressBar.setIndeterminate(false);
        contentText.setText(getString(R.string.plugin_updating_f, getPluginName(), VersionUtils2.formatVersion(pluginVersion)));
        tipText.setText(getString(R.string.plugin_downloading));
        // The activity is passed as the UpdateListener, so onStart, onProgress, onSuccess and
        // onFail receive this download's events.
        PluginManager.getInstance().downloadPlugin(pluginPackage, pluginVersion, this);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, because Android
     * requires it when an activity is started from outside an activity.
     */
    public static void startActivity(@NonNull Context context, @NonNull String packageName, int version) {
        Intent intent = new Intent(context, ForceUpdateDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PACKAGE_NAME, packageName);
        intent.putExtra(KEY_VERSION, version);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        pluginPackage = getIntent().getStringExtra(KEY_PACKAGE_NAME);
        // A missing version extra gives 0.
        pluginVersion = getIntent().getIntExtra(KEY_VERSION, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // No content view is set, so the dialog is the activity's only UI.
        showUpdateDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy() so its window is not left attached. The
        // dismiss listener then calls finish() again, which has no effect on an activity that is
        // already finishing.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * May be called off the UI thread, so the toast and finish() are posted there. The rebirth is
     * posted REBIRTH_DELAY_MS (1000 ms) later, and any exception it throws is printed and reported
     * instead of propagating.
     */
    private void restartApp() {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ForceUpdateDialogActivity.this, R.string.install_complete_and_restart_app, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        UI_Utils.postToUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessPhoenix.triggerRebirth(ForceUpdateDialogActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportException(e);
                }
            }
        }, REBIRTH_DELAY_MS);
    }

    /**
     * Only success restarts the app. A failed install leaves the dialog open with the buttons
     * enabled and the message in the tip text, as a failed download does.
     */
    @Override
    public void onInstallFail(PluginApkInfo info, String errCode, final String errMsg) {
        LogUtil.i(TAG, "onInstallFail: %s, err: %s, msg: %s", info, errCode, errMsg);
        // Posted to the UI thread because showRetry changes views.
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRetry(errMsg);
            }
        });
    }

    @Override
    public void onInstallSuccess(Plugin plugin) {
        LogUtil.i(TAG, "onInstallSuccess: %s", plugin);
        restartApp();
    }

    @Override
    public void onSuccess(String packageName, int versionCode) {
        // Install reports no percentage, so the bar switches to indeterminate and the activity is
        // passed again, this time as the InstallListener.
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setIndeterminate(true);
                tipText.setText(getString(R.string.installing_upgrade));
                PluginManager.getInstance()
                        .installLatestVersion(pluginPackage, true, ForceUpdateDialogActivity.this);
            }
        });
    }

    @Override
    public void onFail(String packageName, int versionCode, String errCode, String errMsg) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An EMPTY_UPDATE_INFO error means there is nothing to download for the plugin, so
                // the activity closes with a toast. Any other error code leaves the dialog open
                // for a retry.
                if (TextUtils.equals(errCode, ErrorCode.EMPTY_UPDATE_INFO.errorCode)) {
                    Toast.makeText(ForceUpdateDialogActivity.this, R.string.plugin_not_found_required_plugin, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showRetry(errMsg);
                }
            }
        });
    }

    /**
     * Leaves the dialog open for another try: both buttons enabled and the message in the tip
     * text. Must run on the UI thread.
     */
    private void showRetry(String errMsg) {
        rightButton.setEnabled(true);
        leftButton.setEnabled(true);
        tipText.setText(errMsg);
    }

    @Override
    public void onStart(String packageName, int versionCode) {}

    @Override
    public void onProgress(String packageName, int versionCode, final long currentSize, final long totalSize) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Float division, for example 512 of 2048 bytes gives 25. With totalSize 0 the
                // result is Infinity, or NaN if currentSize is also 0, which the int cast turns
                // into Integer.MAX_VALUE or 0.
                int percent = (int)(currentSize * 100.0f / totalSize);
                // Many byte-level callbacks map to the same percent, so only a change of percent
                // redraws the three views.
                if (lastPercent == percent) {
                    return;
                }
                lastPercent = percent;
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
                progressValueText.setText(String.format(Locale.ENGLISH,"%d%%", percent));
                progressBar.setProgress(percent);
                // Shows the downloaded and total sizes as two formatFileSize strings joined by a
                // slash.
                progressOverviewText.setText(String.format(Locale.ENGLISH,"%s/%s",
                        Formatter.formatFileSize(ForceUpdateDialogActivity.this, currentSize),
                        Formatter.formatFileSize(ForceUpdateDialogActivity.this, totalSize)));
            }
        });
    }

    @Override
    public void onInstallStart(PluginApkInfo pluginApkInfo) {
    }

    /**
     * Stores the views of the inflated layout in fields that later callbacks use, so it must run
     * before any download can start. The buttons come from the custom layout, not from the dialog
     * factory.
     */
    private void showUpdateDialog() {
        DialogParams params = new DialogParams(null, null, DialogLevel.ALERT, null, null);
        final View view = LayoutInflater.from(this).inflate(R.layout.force_update_dialog, null);
        params.setCustomContentView(view);

        contentText = view.findViewById(R.id.tv_content);
        progressContainer = view.findViewById(R.id.ll_progress_container);
        progressValueText = view.findViewById(R.id.tv_progress_value);
        progressOverviewText = view.findViewById(R.id.tv_progress_overview);
        tipText = view.findViewById(R.id.tv_tip);
        progressBar = view.findViewById(R.id.progress_bar);
        contentText.setText(getString(R.string.plugin_force_update_tip_f, getPluginName(), VersionUtils2.formatVersion(pluginVersion)));

        final Dialog dialog = DialogFactory.createSingleButtonDialog(this, params, null);
        updateDialog = dialog;
        leftButton = view.findViewById(R.id.btn_left);
        // The left button only dismisses the dialog, and the dismiss listener then finishes the
        // activity.
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rightButton = view.findViewById(R.id.btn_right);
        // The right button starts the first attempt and every retry after a failure.
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdate();
            }
        });

        // Every dismissal finishes the activity. Because the dialog cannot be cancelled, only the
        // left button and onDestroy dismiss it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
