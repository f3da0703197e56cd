/*
 * Hosts the client-update dialogs in an Activity so they can be opened from any Context, and the
 * action extra picks which one onCreate shows. The choices are a checking-update progress dialog,
 * the update info, or the install prompt in two wordings; the install help dialog is reached from
 * the install prompt. The static helpers start the activity with FLAG_ACTIVITY_NEW_TASK, and
 * showUpdateDialog and showInstallDialog do so only while the app is in the foreground. For the
 * progress action the activity stores itself in the static instance so hideCheckingDialog can
 * reach it later. Dismissing the progress, no-update or install dialog finishes the activity.
 */
package com.solnorix.clientupdate2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.IntentUtil;
import com.solnorix.utils.app.SystemUtil;

import app.res.AppResources;
import app.update.UpdateManager;
import app.update.stats.UpdateTracker;
import app.update3.UpdateDialog;
import app.util.ApkInstallHelper;

import crash.CrashReporter;

import dialog3.BaseDialog2;
import dialog3.DialogFactory;

import dialog4.TripleButtonAdapter;

import java.io.File;

import toast.ToastHelper;

public class DialogActivity extends Activity {
    public static final String EXTRA_ACTION = "action";

    public static final String EXTRA_APP_KEY = "app_key";

    public static final String ACTION_SHOW_PROGRESS = "show_progress";

    public static final String ACTION_HIDE_PROGRESS = "hide_progress";

    public static final String ACTION_SHOW_INSTALL = "show_install";

    public static final String ACTION_SHOW_INSTALL_2 = "show_install_2";

    public static final String ACTION_SHOW_UPDATE_INFO = "show_update_info";

    /**
     * Holds the activity showing the progress dialog; it is set in onCreate for show_progress and
     * read by hideCheckingDialog.
     */
    @SuppressLint("StaticFieldLeak")
    public static DialogActivity instance;

    public ProgressDialog progressDialog;

    public String action;

    public String appKey;

    /**
     * Set on the first install-now tap and never reset; it drives the help button in onResume and
     * limits reportClickInstall to one call per activity.
     */
    public boolean installClicked;

    /**
     * Assigned only by showInstallDialog(boolean) and null for other actions, which onResume
     * checks.
     */
    public View installHelpButton;

    public static void startDialogActivity(Context context, String appKey, String action) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        // Android requires this flag when the Context is not an Activity, and this method accepts
        // any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        action = getIntent().getStringExtra(EXTRA_ACTION);
        appKey = getIntent().getStringExtra(EXTRA_APP_KEY);

        // A missing or empty action closes the activity before any dialog is built.
        if (TextUtils.isEmpty(action)) {
            finish();
            return;
        }
        if (ACTION_SHOW_PROGRESS.equals(action)) {
            setInstance(this);
            showProgressDialog();
        } else if (ACTION_HIDE_PROGRESS.equals(action)) {
            hideProgressDialog();
        } else if (ACTION_SHOW_UPDATE_INFO.equals(action)) {
            showUpdateInfo();
        } else if (ACTION_SHOW_INSTALL.equals(action)) {
            showInstallDialog(false);
        } else if (ACTION_SHOW_INSTALL_2.equals(action)) {
            showInstallDialog(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once install-now has been tapped, every later resume, such as coming back after the
        // install attempt, reveals the help button and records that it was shown.
        if (installClicked && installHelpButton != null) {
            UpdateTracker.reportShowInstallHelp();
            installHelpButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (ACTION_SHOW_PROGRESS.equals(action)) {
            setInstance(null);
        }
        progressDialog = null;
        super.onDestroy();
    }

    public void showProgressDialog() {
        // Stops a second call on the same instance from creating another dialog.
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        // Whatever dismisses the dialog, whether hideProgressDialog or the back key, also finishes
        // this activity.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        progressDialog.setMessage(getString(AppResources.StringRes2.checking_update));
        // Outside touches cannot cancel it; the back key still can, because the dialog stays
        // cancelable.
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCheckingDialog(Context context, String appKey) {
        startDialogActivity(context, appKey, ACTION_SHOW_PROGRESS);
    }

    /**
     * Does nothing when no progress activity has been stored.
     */
    public static void hideCheckingDialog() {
        if (instance != null) {
            instance.hideProgressDialog();
        }
    }

    public static void setInstance(DialogActivity instance) {
        DialogActivity.instance = instance;
    }

    public void hideProgressDialog() {
        // Skips a dialog that was never shown or is already gone; a failed dismiss is also sent to
        // CrashReporter.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
        }
    }

    public void showUpdateInfo() {
        UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo(this.appKey);
        // No stored UpdateInfo for this app key means there is no new version: an alert says so,
        // its button dismisses it, and the dismissal finishes the activity.
        if (updateInfo == null) {
            BaseDialog2 dialog = DialogFactory.createSingleButtonDialog(this, new DialogParams(getString(AppResources.StringRes2.version_update_check_for_updates),
                    getString(AppResources.StringRes2.version_update_no_new_version_apk), DialogLevel.ALERT, getString(AppResources.StringRes2.version_update_ok)), new TripleButtonAdapter() {
                @Override
                public void onSingleBtnClick(BaseDialog2 dialog, View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        } else {
            new UpdateDialog(this, this.appKey, updateInfo).reset();
        }
    }

    public static void showUpdateDialog(Context context, String appKey) {
        // In the background the request is only logged and dropped; nothing is queued for later.
        if (SystemUtil.isAppForeground(context)) {
            LogUtil.i("AppClientUpdate", "app run in foreground, show update dialog");
            startDialogActivity(context, appKey, ACTION_SHOW_UPDATE_INFO);
        } else {
            LogUtil.w("AppClientUpdate", "app not run in foreground, skip show update dialog");
        }
    }

    public static void showInstallDialog(Context context, String appKey, boolean retry) {
        if (SystemUtil.isAppForeground(context)) {
            LogUtil.i("AppClientUpdate", "app run in foreground, show install dialog");
            // retry selects show_install_2, which onCreate turns into the auto-downloaded wording.
            startDialogActivity(context, appKey, retry ? ACTION_SHOW_INSTALL_2 : ACTION_SHOW_INSTALL);
        } else {
            LogUtil.w("AppClientUpdate", "app not run in foreground, skip show install dialog");
        }
    }

    public void showInstallDialog(final boolean retry) {
        final UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo(this.appKey);
        if (updateInfo == null) {
            finish();
            return;
        }
        // Title only; the content and buttons come from the inflated install_dialog layout set as
        // the custom view.
        DialogParams dialogParams = new DialogParams(getString(AppResources.StringRes2.version_update_check_for_updates),
                null, DialogLevel.ALERT, null, null);
        View installView = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.install_dialog, null);
        dialogParams.setCustomContentView(installView);

        TextView tv = (TextView) installView.findViewById(AppResources.IdRes.dialog_tv_content);
        tv.setText(retry ? AppResources.StringRes2.version_update_apk_auto_downloaded : AppResources.StringRes2.version_update_apk_downloaded);

        // No button listener is passed because the layout's own buttons are wired directly below.
        final BaseDialog2 dialog = DialogFactory.createSingleButtonDialog(this, dialogParams, null);

        installHelpButton = installView.findViewById(AppResources.IdRes.dialog_btn_left);
        installHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateTracker.reportShowInstallHelpDialog();
                showInstallHelpDialog();
            }
        });
        View installNowButton = installView.findViewById(AppResources.IdRes.dialog_btn_right);
        installNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking happens once, but every tap starts the installer again for the APK path
                // in updateInfo.
                if (!installClicked) {
                    UpdateTracker.reportClickInstall();
                }
                installClicked = true;
                ApkInstallHelper.install(DialogActivity.this, new File(updateInfo.getApkFilePath()));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // A required update cannot be closed with back, and outside touches never close this
        // dialog.
        dialog.setCancelable(!updateInfo.getRequired());
        dialog.show();

        UpdateTracker.reportShowInstall();
    }

    /**
     * Opens a second dialog with two ways out: run the installer again or open the update URL in a
     * browser. It has no dismiss listener, so closing it leaves the activity and the install
     * dialog open.
     */
    public void showInstallHelpDialog() {
        final UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo(this.appKey);
        if (updateInfo == null) return;
        DialogParams dialogParams = new DialogParams(getString(AppResources.StringRes2.version_update_check_for_updates),
                null, DialogLevel.ALERT, null, null);
        View installHelpView = LayoutInflater.from(DialogActivity.this).inflate(AppResources.LayoutRes2.install_help_dialog, null);
        dialogParams.setCustomContentView(installHelpView);

        BaseDialog2 installDialog = DialogFactory.createSingleButtonDialog(this, dialogParams, null);
        View btnLeft = installHelpView.findViewById(AppResources.IdRes.dialog_btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateTracker.reportInstallAgain();
                ApkInstallHelper.install(DialogActivity.this, new File(updateInfo.getApkFilePath()));
            }
        });
        View btnRight = installHelpView.findViewById(AppResources.IdRes.dialog_btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateTracker.reportInstallFail();
                // If no app can handle the URL, the exception is logged and a toast asks the user
                // to install a browser.
                try {
                    IntentUtil.openUrl(DialogActivity.this, updateInfo.getUrl());
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                    ToastHelper.getInstance().show(AppResources.StringRes2.client_update_pls_install_browser);
                }
            }
        });
        // Back can close this help dialog, but an outside touch cannot.
        installDialog.setCanceledOnTouchOutside(false);
        installDialog.show();
    }
}
