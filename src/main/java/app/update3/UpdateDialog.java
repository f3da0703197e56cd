/*
 * Shows an update prompt inside an activity and, for a required update, turns the same dialog into
 * a download progress view. The constructor inflates a custom layout into a single-button dialog
 * built by DialogFactory and shows it at once. Pressing the right button starts or resumes the
 * download keyed by downloadKey. A required update registers this object as an UpdateListener, so
 * the manager's callbacks drive setState; an optional one just closes the dialog. Every dismissal
 * finishes the host activity and unregisters the listener.
 */
package app.update3;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.AppResources;
import app.update.UpdateManager;
import app.update.stats.UpdateTracker;
import app.update2.UpdateListener;
import dialog3.DialogFactory;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.network.NetworkUtil;

import java.util.Locale;

public class UpdateDialog implements UpdateListener {
    /**
     * Screen states stored in state and rendered by setState.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_INSTALL = 2;
    public static final int STATE_RETRY = 3;
    public static final int STATE_FAILED = 3;

    /**
     * HTML template with two %s slots: the version name in dark text, then the formatted size in
     * grey parentheses; it is rendered through Html.fromHtml.
     */
    public static final String VERSION_FORMAT = "<font color=\"#222222\">%s</font><font color=\"#777777\"> (%s)</font>";

    private final View titleContainer;
    private final View downloadStatusContainer;
    private final ProgressBar progressBar;
    private final TextView progressValue;
    private final TextView progressOverview;
    private final TextView tipText;
    private final View buttonContainer;
    private final View updateInfoContainer;

    private final Button leftButton;
    private final Button rightButton;
    private final Activity activity;
    private final Dialog dialog;

    private final UpdateInfo updateInfo;
    private final String downloadKey;

    /**
     * Counts only failures reported while a network connection existed; once it is above 3, the
     * retry screen offers a browser download.
     */
    private int retryCount;
    /**
     * Current STATE_ value; the right button acts only when it is STATE_NONE or STATE_RETRY.
     */
    private int state;

    /**
     * Set on the first right-button press, so the download-now event is reported once and
     * onDismiss no longer marks the download silent.
     */
    private boolean downloadStarted;

    /**
     * 构造下载弹窗
     * @param activity 上下文 Activity
     * @param key 标记下载的队列 key
     * @param updateInfo  {@link UpdateInfo} 下载实例
     */
    public UpdateDialog(Activity activity, String key, final UpdateInfo updateInfo) {
        this.activity = activity;
        this.downloadKey = key;
        this.updateInfo = updateInfo;
        // Only the field is set here; the views keep their layout defaults until setState runs,
        // for example through reset().
        this.state = STATE_NONE;

        // 提示弹窗
        DialogParams params = new DialogParams(
                activity.getString(AppResources.StringRes2.version_update_check_for_updates),
                null,
                DialogLevel.ALERT,
                null,
                null);

        // 加载升级弹窗的自定义内容布局
        View v = LayoutInflater.from(activity).inflate(AppResources.LayoutRes2.update_dialog, null);
        // The custom view becomes the dialog body, so every widget below is looked up in v.
        params.setCustomContentView(v);

        titleContainer = v.findViewById(AppResources.IdRes.title_container);
        TextView titleView = (TextView) v.findViewById(AppResources.IdRes.tv_title);

        // A push-triggered update gets a different title string from a regular one.
        titleView.setText(updateInfo.isPushUpdate ? AppResources.StringRes2.version_update_find_new_version_push
                : AppResources.StringRes2.version_update_find_new_version);

        downloadStatusContainer = v.findViewById(AppResources.IdRes.download_status_container);
        progressBar = (ProgressBar) v.findViewById(AppResources.IdRes.progress_bar);
        progressValue = (TextView) v.findViewById(AppResources.IdRes.progress_value);
        progressOverview = (TextView) v.findViewById(AppResources.IdRes.progress_overview);
        tipText = (TextView) v.findViewById(AppResources.IdRes.dialog_tv_tip);

        updateInfoContainer = v.findViewById(AppResources.IdRes.update_info_container);

        // The size is the full package size when the patch MD5 is empty, otherwise the patch size;
        // for example, version 2.1.0 with a 12 MB patch renders as 2.1.0 followed by the formatted
        // 12 MB in parentheses.
        String version = String.format(VERSION_FORMAT, updateInfo.getVersionName(), Formatter.formatFileSize(activity, TextUtils.isEmpty(updateInfo.getPatchMd5()) ? updateInfo.getPackageSize() : updateInfo.patchSize));
        TextView versionTextView = (TextView) v.findViewById(AppResources.IdRes.version_overview_tv);
        versionTextView.setText(Html.fromHtml(version));

        // The body is a fixed heading string, a newline, then the release log from updateInfo.
        String content = activity.getString(AppResources.StringRes2.version_update_content) + "\n" + updateInfo.getLog();
        TextView contentTextView = (TextView) v.findViewById(AppResources.IdRes.dialog_tv_content);
        contentTextView.setText(content);

        // Built from params after the custom view is attached and before the listeners below that
        // capture this dialog.
        dialog = DialogFactory.createSingleButtonDialog(activity, params, null);

        buttonContainer = v.findViewById(AppResources.IdRes.btn_container);

        leftButton = (Button) v.findViewById(AppResources.IdRes.dialog_btn_left);
        // For a required update, this button is visible only on the retry screen after repeated
        // failures, where it opens the download URL in a browser; otherwise it closes the dialog.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 强制升级时打开浏览器下载，否则关闭弹窗
                if (updateInfo.getRequired()) {
                    UpdateTracker.reportDownloadByBrowserFail();
                    launchBrowser();
                } else {
                    UpdateTracker.reportShowInstallHelp();
                    dialog.dismiss();
                }
            }
        });

        // 非强制升级的情况下允许直接取消下载
        if (updateInfo.getRequired()) {
            // A required update cannot be declined, so the closing left button is hidden from the
            // start.
            leftButton.setVisibility(View.GONE);
        }

        rightButton = (Button) v.findViewById(AppResources.IdRes.dialog_btn_right);
        rightButton.setText(activity.getString(AppResources.StringRes2.version_update_update_now));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks during STATE_DOWNLOADING or STATE_INSTALL are ignored, so a running
                // download is not started twice.
                if (state == STATE_NONE || state == STATE_RETRY) {
                    if (!downloadStarted) {
                        UpdateTracker.reportDownloadNow();
                    }
                    // This must be set before resumeDownload: for an optional update that call
                    // dismisses the dialog, and onDismiss reads this flag to decide whether to
                    // mark the download silent.
                    downloadStarted = true;
                    resumeDownload();

                    setState(STATE_DOWNLOADING);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 弹窗消失 移除下载队列监听
                if (!downloadStarted && UpdateDialog.this.updateInfo.isAutoDownload()
                        && NetworkUtil.isWifiConnected(activity)) {
                    // The user closed the prompt without downloading while auto-download is on and
                    // Wi-Fi is connected, so the download for downloadKey is marked silent.
                    UpdateManager.getInstance().setSilent(downloadKey, true);
                }
                // Every dismissal, whether by button, back key or onComplete, also finishes the
                // activity and detaches this listener from downloadKey.
                activity.finish();
                UpdateManager.getInstance().removeListener(downloadKey, UpdateDialog.this);
            }
        });

        // Only an optional update can be cancelled with the back key; touches outside never close
        // the dialog.
        dialog.setCancelable(!updateInfo.getRequired());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 下载任务继续
     */
    private void resumeDownload() {
        // 强制升级，需要展示下载进度
        if (this.updateInfo.getRequired()) {
            // Only a required update keeps the dialog open and subscribes to progress callbacks
            // for downloadKey.
            UpdateManager.getInstance().addListener(downloadKey, this);
        } else {
            // For an optional update, the dismissal runs onDismiss, which sees downloadStarted
            // already true and so skips the silent switch.
            dialog.dismiss();
        }
        // Runs in both branches, so a resumed download is never left silent.
        UpdateManager.getInstance().setSilent(downloadKey, false);
    }

    /**
     * 设置下载过程中的下载状态
     * @param state 当前状态
     */
    private void setState(int state) {
        this.state = state;

        // Each case sets the visibility of the title, info, status, progress and tip views and of
        // the button row, so the previous state's layout does not carry over.
        switch (state) {
            case STATE_NONE:
                titleContainer.setVisibility(View.GONE);
                updateInfoContainer.setVisibility(View.VISIBLE);
                downloadStatusContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.VISIBLE);

                rightButton.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWNLOADING:
                titleContainer.setVisibility(View.VISIBLE);
                updateInfoContainer.setVisibility(View.GONE);

                downloadStatusContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Clears the indeterminate mode that onCombineStart may have set.
                progressBar.setIndeterminate(false);
                tipText.setVisibility(View.GONE);

                buttonContainer.setVisibility(View.GONE);

                break;
            case STATE_INSTALL:
                titleContainer.setVisibility(View.VISIBLE);
                updateInfoContainer.setVisibility(View.GONE);

                downloadStatusContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);

                buttonContainer.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(AppResources.StringRes2.version_update_install_now);
                break;
            case STATE_RETRY:
                titleContainer.setVisibility(View.VISIBLE);
                updateInfoContainer.setVisibility(View.GONE);

                downloadStatusContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                tipText.setVisibility(View.VISIBLE);

                // The first three connected failures keep the browser option hidden; the fourth
                // makes retryCount 4, which shows it and reports the help event.
                if (retryCount > 3) {
                    UpdateTracker.reportShowDownloadHelp();
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(AppResources.StringRes2.download_via_browser);
                } else {
                    leftButton.setVisibility(View.GONE);
                }
                buttonContainer.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(AppResources.StringRes2.retry_now);
                break;
        }
    }

    /**
     * 展示升级信息
     */
    public void reset() {
        // Reports that the update info was shown, then switches to the prompt layout.
        UpdateTracker.reportShowUpdateInfo();

        setState(STATE_NONE);
    }

    /**
     * 启动浏览器下载
     */
    private void launchBrowser() {
        // Opens the update URL with ACTION_VIEW, letting the system choose the handling app.
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse(updateInfo.getUrl()));
        activity.startActivity(action);
    }

    @Override
    public void onFailure(@NonNull UpdateInfo updateInfo, final String message, final Throwable throwable, @Nullable DownloadInfo downloadInfo) {
        // Like the other callbacks here, this posts its view work through UI_Utils.runOnUiThread
        // instead of changing views on the caller's thread.
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty message keeps the previous tip text.
                if (!TextUtils.isEmpty(message)) {
                    tipText.setText(message);
                }
                if (NetworkUtil.isConnected(AppContext.getContext())) {
                    // Failures while offline leave retryCount unchanged, so losing the connection
                    // does not bring up the browser option sooner.
                    retryCount++;
                }
                setState(STATE_RETRY);
            }
        });
    }


    @Override
    public void onCombined(UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressValue.setText(AppResources.StringRes2.combine_file_success);
                progressOverview.setText(null);
            }
        });
    }


    @Override
    public void onProgress(@NonNull UpdateInfo updateInfo, final long current, final long total, @Nullable DownloadInfo downloadInfo) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar gets an integer percentage and the label a two-decimal one; for example,
                // current 1536 and total 4096 give 37 and 37.50%.
                progressBar.setProgress((int) (current * 100 / total));
                progressValue.setText(String.format(Locale.ENGLISH, "%.2f%%", current * 100.0f / total));
                progressOverview.setText(String.format(Locale.ENGLISH, "%s/%s", Formatter.formatFileSize(activity, current), Formatter.formatFileSize(activity, total)));
            }
        });
    }

    @Override
    public void onCombineStart(UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        UI_Utils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Merging reports no measurable progress, so the bar spins until setState resets
                // it.
                progressBar.setIndeterminate(true);
                progressValue.setText(AppResources.StringRes2.combining_file);
                progressOverview.setText(null);
            }
        });
    }


    @Override
    public void onCombineFailed(UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //合并失败没有进度
                progressValue.setText(null);
                progressOverview.setText(null);
                tipText.setText(AppResources.StringRes2.combine_file_error);
                // A failed merge goes to the same retry screen as a download failure but does not
                // change retryCount.
                setState(STATE_RETRY);
            }
        });
    }

    @Override
    public void onDelete(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        // 下载删除，不需要做任何处理
    }

    @Override
    public void onComplete(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dismissal triggers onDismiss, which finishes the activity and removes this
                // listener.
                dialog.dismiss();
            }
        });
    }

    /**
     * A pause changes no view.
     */
    @Override
    public void onPause(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {

    }

    @Override
    public void onStart(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the status label changes; the bar keeps its current progress.
                progressValue.setText(AppResources.StringRes2.parsing_download_url);
            }
        });
    }

}
