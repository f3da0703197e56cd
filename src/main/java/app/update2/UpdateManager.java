/*
 * Coordinates one app key's self-update. checkUpdate rejects overlapping or pointless requests and
 * starts an UpdateChecker, whose answer comes back through ResponseCallback and UpdateRunnable
 * into onUpdateInfoReceived. That method either prompts installation of an APK already verified on
 * disk, shows an update dialog, or starts a silent download through doUpdate. doUpdate owns a
 * FileUpdater task and, for optional updates, an UpdateNotifier registered as a listener. The
 * manager is itself the task's UpdateListener: it keeps updateInfo.isUpgrading current, passes
 * every event on to its listener set, and prompts installation when a download completes.
 */
package app.update2;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.clientupdate2.ui.DialogActivity;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.utils.encrypt.MD5Util;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;
import com.solnorix.utils.network.NetworkUtil;

import app.util.ApkInstallHelper;
import app.update3.UpdateNotifier;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class UpdateManager implements UpdateListener {
  /**
   * Minimum gap for checkUpdateIfDue: 10 × 60 × 1000 = 600,000 ms.
   */
  public static final long CHECK_INTERVAL_MS = 10 * 60 * 1000;

  public final Context context;
  public final String appKey;
  public final Set<UpdateListener> listeners;

  @Nullable
  public UpdateInfo updateInfo;
  @Nullable public FileUpdater task;
  @Nullable public UpdateNotifier apkDownloader;
  public long lastCheckTime;
  /**
   * Stays true from the start of a request until ResponseCallback.onError or UpdateRunnable clears
   * it; while it is set, checkUpdate returns early.
   */
  public boolean checking;

  public UpdateManager(Context context, String appKey) {
    this.context = context;
    this.listeners = new HashSet<>();
    this.appKey = appKey;
  }

  public static boolean setChecking(UpdateManager manager, boolean checking) {
    manager.checking = checking;
    return checking;
  }

  /**
   * Stores the new info even when it is null, so an empty answer also discards the previous info.
   */
  @WorkerThread
  public void onUpdateInfoReceived(@Nullable UpdateInfo updateInfo, boolean userOperation) {
    this.updateInfo = updateInfo;
    if (updateInfo != null) {
      updateInfo.setApkFilePath(getApkFilePath());
    }
    if (updateInfo == null) {
      // doUpdate finds no info and returns, but first it drops any task for a different update;
      // control then falls through to the dialog steps below.
      doUpdate(false);
    } else if (isApkDownloaded(updateInfo)) {
      if (userOperation) {
        DialogActivity.hideCheckingDialog();
      }
      // A verified file skips the download; the method returns before any update dialog is shown.
      DialogActivity.showInstallDialog(context, appKey, isSilentUpdateEnabled());
      return;
    }
    if (userOperation) {
      DialogActivity.hideCheckingDialog();
    }

    if (userOperation) {
      DialogActivity.showUpdateDialog(context, appKey);
    } else if (updateInfo != null){
      // On an automatic check, an optional update on Wi-Fi with autoDownload set is downloaded
      // silently; any other update, including every required one, gets the dialog.
      if (shouldAutoDownload(updateInfo)) {
        doUpdate(true);
      } else {
        DialogActivity.showUpdateDialog(context, appKey);
      }
    }
  }

  private boolean shouldAutoDownload(UpdateInfo info) {
    return info.autoDownload && !info.required && NetworkUtil.isWifiConnected(context);
  }

  @NonNull
  public String getApkFilePath() {
    // Every update for this app key uses this one fixed file in the private files directory.
    return new File(context.getFilesDir(), appKey + "_update_apk.apk").getAbsolutePath();
  }

  @NonNull
  public String getTempDownloadDir() {
    // A plain file that holds the directory's name is deleted first; if mkdirs fails, the failure
    // is only logged and the path is still returned.
    File tempDownloadDir = new File(context.getFilesDir(), "/update_apk/" + appKey);
    if (tempDownloadDir.exists() && !tempDownloadDir.isDirectory()) {
      ApacheFileUtil.deleteQuietly(tempDownloadDir);
    }

    if (!tempDownloadDir.exists()) {
      boolean success = tempDownloadDir.mkdirs();
      if (!success) {
        LogUtil.e("SampleClientUpdate", "[getTempDownloadDirPath] fail to create dir: " + tempDownloadDir);
      }
    }
    return tempDownloadDir.getAbsolutePath();
  }

  @Nullable
  public UpdateInfo getNewerUpdateInfo() {
    // Returns the info only if its version code is strictly greater than the installed one; an
    // equal or older version gives null.
    if (updateInfo != null && updateInfo.getVersionCode() > AppUtil.getVersionCode(context)) {
      return updateInfo;
    }
    return null;
  }

  /**
   * The saved flag decides whether onUpdateInfoReceived and onComplete treat installation as
   * silent.
   */
  private void saveSilentUpdate(boolean silentUpdate) {
    PreferenceUtil
        .open(AppContext.getContext())
        .putBoolean("silent_download_update_apk", silentUpdate)
        .flush();
  }

  private boolean isSilentUpdateEnabled() {
    return PreferenceUtil
        .open(AppContext.getContext())
        .getBoolean("silent_download_update_apk", false);
  }

  /**
   * The size test runs before the MD5 test, so a partial file (say 900 of 1000 bytes) is rejected
   * without hashing.
   */
  public boolean isApkDownloaded(@Nullable UpdateInfo updateInfo) {
    if (updateInfo == null) {
      return false;
    }

    boolean apkDownloaded = false;
    File apkFile = new File(getApkFilePath());
    if (apkFile.exists()) {
      long actualSize = apkFile.length();
      if (actualSize == updateInfo.getPackageSize()) {
        String actualMd5 = MD5Util.getFileMd5(apkFile.getAbsolutePath());
        if (updateInfo.getMd5().equalsIgnoreCase(actualMd5)) {
          apkDownloaded = true;
        }
      }
    }
    return apkDownloaded;
  }

  public void addListener(UpdateListener updateListener) {
    if (updateListener == null) {
      return;
    }

    listeners.add(updateListener);
  }

  public void removeListener(UpdateListener updateListener) {
    if (updateListener == null) {
      return;
    }

    listeners.remove(updateListener);
  }

  @Override
  public void onDelete(@NonNull UpdateInfo info, @Nullable DownloadInfo downloadInfo) {
    // Delete, pause, complete and failure events clear isUpgrading before listeners are told;
    // start, progress and combine events leave it unchanged.
    setUpgrading(info, false);
    for (UpdateListener listener : listeners) {
      listener.onDelete(info, downloadInfo);
    }
  }

  @Override
  public void onPause(@NonNull UpdateInfo info, @Nullable DownloadInfo downloadInfo) {
    setUpgrading(info, false);
    for (UpdateListener listener : listeners) {
      listener.onPause(info, downloadInfo);
    }
  }

  @Override
  public void onStart(@NonNull UpdateInfo info, @Nullable DownloadInfo downloadInfo) {
    for (UpdateListener listener : listeners) {
      listener.onStart(info, downloadInfo);
    }
  }

  @Override
  public void onComplete(@NonNull UpdateInfo info, @Nullable DownloadInfo downloadInfo) {
    setUpgrading(info, false);
    for (UpdateListener listener : listeners) {
      listener.onComplete(info, downloadInfo);
    }
    // Reads the manager's current updateInfo, not the event's info. A required update always
    // prompts; an optional one prompts only if the saved silent flag is false.
    if (updateInfo != null && (updateInfo.getRequired() || !isSilentUpdateEnabled())) {
      DialogActivity.showInstallDialog(context, appKey, isSilentUpdateEnabled());
      ApkInstallHelper.install(context, new File(getApkFilePath()));
    }
  }

  @Override
  public void onFailure(@NonNull UpdateInfo info, @Nullable String message, @Nullable Throwable throwable,
      @Nullable DownloadInfo downloadInfo) {
    setUpgrading(info, false);
    for (UpdateListener listener : listeners) {
      listener.onFailure(info, message, throwable, downloadInfo);
    }
  }

  @Override
  public void onCombineStart(UpdateInfo info, @Nullable DownloadInfo downloadInfo) {
    for (UpdateListener listener : listeners) {
      listener.onCombineStart(info, downloadInfo);
    }
  }

  @Override
  public void onProgress(@NonNull UpdateInfo info, long current, long total, @Nullable DownloadInfo downloadInfo) {
    for (UpdateListener listener : listeners) {
      listener.onProgress(info, current, total, downloadInfo);
    }
  }

  @Override
  public void onCombined(UpdateInfo info, @Nullable DownloadInfo downloadInfo) {
    for (UpdateListener listener : listeners) {
      listener.onCombined(info, downloadInfo);
    }
  }

  @Override
  public void onCombineFailed(UpdateInfo info, @Nullable DownloadInfo downloadInfo) {
    for (UpdateListener listener : listeners) {
      listener.onCombineFailed(info, downloadInfo);
    }
  }

  public void setUpgrading(UpdateInfo info, boolean isUpgrading) {
    // Events for an info that no longer equals the current updateInfo are ignored.
    if (updateInfo != null && updateInfo.equals(info)) {
      updateInfo.isUpgrading = isUpgrading;
    }
  }

  /**
   * Guards: a check already in flight, no network, or an automatic check during a download; a
   * user-started check bypasses only the last.
   */
  public void checkUpdate(boolean userOperation) {
    if (checking) {
      return;
    }

    if (!NetworkUtil.isConnected(AppContext.getContext())) {

      return;
    }

    LogUtil.d("SampleClientUpdate", "[checkUpdate] userOperation: " + userOperation);
    if (!userOperation && updateInfo != null && updateInfo.isUpgrading) {
      LogUtil.d("SampleClientUpdate", "[checkUpdate] ignore check, because it is upgrading");
      return;
    }

    checking = true;
    lastCheckTime = SystemClock.elapsedRealtime();
    if (userOperation) {
      DialogActivity.showCheckingDialog(context, appKey);
    }
    new UpdateChecker().checkUpdate(context, appKey, new ResponseCallback(this, userOperation));
  }

  public void checkUpdateIfDue(boolean userOperation) {
    long now = SystemClock.elapsedRealtime();
    // Example: a last check at 100,000 ms and now = 500,000 ms gives 400,000 < 600,000, so the
    // call is skipped. lastCheckTime starts at 0, so this also applies in the first ten minutes
    // after boot.
    if (now - lastCheckTime < CHECK_INTERVAL_MS) {
      return;
    }
    checkUpdate(userOperation);
  }

  public void doUpdate(boolean silentUpdate) {
    LogUtil.d("SampleClientUpdate", "[doUpdate] silentUpdate: " + silentUpdate);
    // A task for a different update is cancelled and its notifier disposed, so whatever remains
    // belongs to the current info.
    if (task != null && !task.isSameUpdate(updateInfo)) {
      LogUtil.d("SampleClientUpdate", "[doUpdate] cancel old update task");
      task.cancelDownload();
      task = null;
      if (apkDownloader != null) {
        apkDownloader.dispose();
        removeListener(apkDownloader);
        apkDownloader = null;
      }
    }

    if (updateInfo == null) {
      LogUtil.d("SampleClientUpdate", "[doUpdate] ignore empty updateInfo");
      return;
    }

    setUpgrading(updateInfo, true);

    if (task == null) {
      updateInfo.silent = silentUpdate;
      task = new FileUpdater(context, updateInfo, getTempDownloadDir(), getApkFilePath(), this);
    } else if (task.isSameUpdate(updateInfo)) {
      task.syncReceiveCount(updateInfo);
    }
    // A silent request leaves a running task's mode and the saved preference unchanged.
    if (task.isUpdating() && silentUpdate) {
      LogUtil.d("SampleClientUpdate", "[doUpdate] ignore silent check, because it is upgrading");
      return;
    }
    saveSilentUpdate(silentUpdate);
    updateInfo.silent = silentUpdate;
    task.setSilent(silentUpdate);

    // Required updates run without an UpdateNotifier; optional ones reuse or create one and point
    // it at the current info.
    if (updateInfo.getRequired()) {
      cancelDownloadTask();
    } else {
      if (apkDownloader == null) {
        apkDownloader = new UpdateNotifier(context, appKey);
        addListener(apkDownloader);
      }
      apkDownloader.setUpdateInfo(updateInfo);
      apkDownloader.registerReceiver();
    }

    task.startUpdate();
  }

  /**
   * Releases only the notifier and its listener entry; the FileUpdater task keeps running.
   */
  private void cancelDownloadTask() {
    if (apkDownloader != null) {
      apkDownloader.dispose();
      removeListener(apkDownloader);
      apkDownloader = null;
    }
  }
}
