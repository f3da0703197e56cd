/*
 * Downloads, verifies and places one update package at a fixed install path, and reports each
 * stage to an UpdateListener. startUpdate claims the updating flag, then on a background thread
 * reuses a verified file at the install path or in the download directory; otherwise it clears
 * stale files and starts a patch download or a full download, with this object as the download
 * listener. Downloader callbacks return through onSuccess, which merges a patch or copies the full
 * package, and onFail, which maps the error to a message. Downloads are stored under their MD5 as
 * file name, which is how a finished file is found again. The lock object guards only the updating
 * flag, while file work is serialized on this object's own monitor.
 */
package app.update2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.downloader.DownloadManager;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.task.DownloadListener;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.encrypt.MD5Util;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

import app.res.AppResources;
import app.res.UpdateCallback;
import app.res.UpdateConfig;
import app.res.UpdateManager;
import app.update.stats.UpdateTracker;
import util.asynctask.AsyncTaskUtils;

public class FileUpdater implements DownloadListener {
    public static final String TAG = "FileUpdater";

    /**
     * After a patch has failed to merge this many times for the same package and patch MD5 pair,
     * canUseDeltaUpdate refuses it and the full package is downloaded instead.
     */
    public static final int MAX_RETRY_COUNT = 3;

    public final UpdateInfo updateInfo;
    public final String downloadDir; //更新包下载目录
    /**
     * The finished package is copied here; a file here with the right size and MD5 makes
     * startUpdate complete without downloading.
     */
    public final String installPath; //安装包目录
    public final UpdateListener listener;
    public final String packageName;

    /**
     * Guards only the updating flag, so isUpdating never waits behind a merge or copy, which holds
     * this object's monitor instead.
     */
    public final Object lock;

    //当前是否更新
    public boolean updating;

    public final Context context;

    public FileUpdater(@NonNull Context context, @NonNull UpdateInfo updateInfo,
                       @NonNull String downloadDir,
                       @NonNull String installPath,
                       @NonNull UpdateListener listener) {
        this.context = context;
        this.downloadDir = downloadDir;
        this.installPath = installPath;
        this.packageName = context.getPackageName();
        this.updateInfo = updateInfo;
        this.listener = listener;
        this.lock = new Object();
    }

    /**
     * Puts package name and version name in front of the caller's arguments, so every format
     * string starts with two %s placeholders; log("x: %s", 5) ends with "x: 5". Since allArgs is
     * never empty, formatMessage always goes through String.format.
     */
    private void log(String s, Object... args) {
        //前两个参数固定为包名和版本名
        Object[] allArgs = new Object[args.length + 2];
        allArgs[0] = packageName;
        allArgs[1] = updateInfo.getVersionName();
        System.arraycopy(args, 0, allArgs, 2, args.length);
        LogUtil.d("WLQQClientUpdate", formatMessage("[FileUpdater] appId: %s, version: %s " + s, allArgs));
    }

    public boolean isUpdating() {
        synchronized (lock) {
            return updating;
        }
    }

    public void setSilent(boolean silent) {
        updateInfo.silent = silent;
    }

    /**
     * Copies only the receive count, and only when other equals this updater's info by
     * UpdateInfo.equals; otherwise nothing changes.
     */
    public void syncReceiveCount(@NonNull UpdateInfo other) {
        if (isSameUpdate(other)) {
            updateInfo.receiveCount = other.receiveCount;
        }
    }

    /**
     * Unregisters first so no further callbacks for this download reach the listener, then deletes
     * the download found by the full package URL.
     */
    public void cancelDownload() {
        DownloadManager.getInstance().unregisterListener(this);
        DownloadManager.getInstance().delete(updateInfo.getUrl(), false);
    }

    @Override
    public void onDelete(DownloadInfo info) {
        listener.onDelete(updateInfo, info);
    }

    @Override
    public void onFail(DownloadInfo di) {
        // Holds this object's monitor so the failure handling cannot interleave with startUpdate's
        // background work or a merge or copy.
        synchronized (this) {
            log("[download] FAIL, errorCode: %s, errorMessage: %s", di.getError(), di.getErrorMsg());
            // Cleared before the listener runs, so a listener that calls startUpdate again from
            // onFailure is not ignored.
            setUpdating(false);

            String errorMsg = null;
            // Maps the download error to a user-facing string; only VERIFY_FAILED also reports the
            // expected and calculated MD5, and any unlisted error gets the generic message.
            switch (di.getError()) {
                case NO_SD_CARD:
                    errorMsg = context.getString(AppResources.StringRes2.tip_no_available);
                    break;
                case NO_AVAILABLE_STORAGE:
                    errorMsg = context.getString(AppResources.StringRes2.tip_no_enough_storage);
                    break;
                case NO_NETWORK:
                    errorMsg = context.getString(AppResources.StringRes2.tip_no_network);
                    break;
                case VERIFY_FAILED:
                    UpdateTracker.reportVerifyFail(updateInfo.getVersionName(), di.getMd5(), di.getCalculatedMd5());
                    errorMsg = context.getString(AppResources.StringRes2.tip_verify_file_fail);
                    break;
                default:
                    errorMsg = context.getString(AppResources.StringRes2.tip_unknown_error);
                    break;
            }

            UpdateTracker.reportDownloadFail(updateInfo, di.getError().name(), di.getErrorMsg(), di.getThrowable());

            listener.onFailure(updateInfo, errorMsg, di.getThrowable(), di);
        }
    }

    @Override
    public void onStart(DownloadInfo di) {
        log("[download] START");

        listener.onStart(updateInfo, di);
    }

    @Override
    public void onPending(DownloadInfo di) {
    }

    @Override
    public void onPause(DownloadInfo di) {
        listener.onPause(updateInfo, di);
    }

    @Override
    public void onProgress(DownloadInfo di) {
        log("[download] PROGRESS, downloaded: %s, total: %s", di.getProgress(), di.getSize());

        listener.onProgress(updateInfo, di.getProgress(), di.getSize(), di);
    }

    @Override
    public void onStep(DownloadInfo di) {

    }

    @Override
    public void onSuccess(DownloadInfo di) {
        log("[download] SUCCESS");
        // The downloader calls back for both request kinds, so the finished URI tells them apart:
        // equal to the package URL means the full package arrived, while anything else, including
        // a null di, is treated as the patch and goes to merging.
        boolean isFullUpdate = di != null && TextUtils.equals(di.getUri(), updateInfo.getUrl());
        try {
            if (isFullUpdate) {
                copyFullPackage(updateInfo);
            } else {
                applyDeltaPatch(updateInfo);
            }

            // Reached only when the merge or copy passed its MD5 check, since each throws on
            // mismatch.
            onUpdateComplete(updateInfo, di);

            //上报下载成功
            UpdateTracker.reportDownloadSuccess(updateInfo);
        } catch (Exception e) {
            e.printStackTrace();
            setUpdating(false);
            // Without a DownloadInfo there is no error code, so "N/A" is reported.
            UpdateTracker.reportDownloadFail(updateInfo, di == null ? "N/A" : di.getError().name(), "fail to copy file", e);

            listener.onFailure(updateInfo, context.getString(AppResources.StringRes2.tip_unknown_error), e, di);
        }
    }

    /**
     * 检查updateInfo指定版本是否已下载或已拷贝，并更新到新的安装包，未下载就开始下载
     */
    public void startUpdate() {
        // Check-and-set under the lock lets one caller through; a second call while updating only
        // logs and returns.
        synchronized (lock) {
            if (updating) {
                log("[doUpdateAsync] IGNORE, is updating");
                return;
            }
            log("[doUpdateAsync] START");
            updating = true;
        }

        final UpdateInfo info = updateInfo;
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                // Holds this object's monitor for the whole check-and-start sequence, so it cannot
                // overlap a download callback's merge or copy.
                synchronized (FileUpdater.this) {
                    try {
                        // Order matters: a ready file at the install path needs nothing, a
                        // verified package in the download directory only needs copying, and only
                        // when neither exists is anything downloaded.
                        if (hasCopiedToInstall()) {
                            onUpdateComplete(info, null);
                            return;
                        }

                        if (hasDownloaded()) {
                            copyFileForInstall(info);
                            onUpdateComplete(info, null);
                            return;
                        }

                        // Clears leftovers before choosing, so only the current package or patch
                        // file can remain; canUseDeltaUpdate then treats a remaining package file
                        // as a started full download.
                        removeUselessFiles(info);

                        if (canUseDeltaUpdate(info)) {
                            doDeltaUpdate(info);
                        } else {
                            doFullUpdate(info);
                        }
                    } catch (Exception e) {
                        // Any exception ends the attempt: the flag is cleared so startUpdate can
                        // run again, and onFailure gets a null message and a null DownloadInfo.
                        setUpdating(false);
                        e.printStackTrace();
                        log("[doUpdateAsync] exception: %s", e.toString());
                        listener.onFailure(info, null, e, null);
                    }
                }
            }
        });
    }

    /**
     * Checks downloadDir/<md5> against the package size and MD5; a wrong file is deleted by
     * verifyFileOrDelete as a side effect.
     */
    private boolean hasDownloaded() throws Exception {
        log("[hasDownloaded] START");
        boolean exists = verifyFileOrDelete(new File(downloadDir, updateInfo.getMd5()).getAbsolutePath(),
            updateInfo.getPackageSize(), updateInfo.getMd5());

        log("[hasDownloaded] file exists: %s", exists);

        return exists;
    }

    /**
     * Same check applied to the install path itself.
     */
    private boolean hasCopiedToInstall() throws Exception {
        log("[hasCopiedToInstall] START");

        boolean exists = verifyFileOrDelete(new File(installPath).getAbsolutePath(),
            updateInfo.getPackageSize(), updateInfo.getMd5());
        log("[hasCopiedToInstall] file exists: %s", exists);
        return exists;
    }

    /**
     * Repeats the download-directory check, so a verified package is copied and completed without
     * a download even when called on its own.
     */
    private void doFullUpdate(UpdateInfo info) throws Exception {
        log("[doFullUpdate] START");

        if (verifyFileOrDelete(new File(downloadDir, info.getMd5()).getAbsolutePath(), info.getPackageSize(), info.getMd5())) {
            log("[doFullUpdate] file already exists");
            copyFullPackage(info);

            onUpdateComplete(info, null);
            return;
        }

        log("[doFullUpdate] start download");
        //没有成功的下载记录
        DownloadManager.Request request = new DownloadManager.Request();
        request.setUri(info.getUrl());
        request.setTag("app_update");
        request.setFilePath(new File(downloadDir, info.getMd5()).getAbsolutePath());
        request.setSize(info.getPackageSize());
        request.setMd5(info.getMd5());

        // Counts and reports a start only when this URL is not already downloading, so joining a
        // running download does not count twice. Example: a stored count of 2 becomes 3 for a new
        // download but stays 2 if the URL is in progress.
        if (!DownloadManager.getInstance().isDownloading(info.getUrl())) {
            info.fullUpdate = true;

            int downloadCount = UpdateConfig.getDownloadCount(info, 0);
            downloadCount++;
            UpdateConfig.setDownloadCount(info, downloadCount);

            UpdateTracker.reportDownloadStart(info);
        }

        // The updating flag stays set until onSuccess or onFail arrives for this request.
        DownloadManager.getInstance().start(request, this);
    }

    /**
     * Mirrors doFullUpdate for the patch: a verified patch at downloadDir/<patchMd5> is merged and
     * copied at once, otherwise the patch URL is downloaded with the patch size and MD5.
     */
    private synchronized void doDeltaUpdate(UpdateInfo info) throws Exception {
        log("[doDeltaUpdate] START");

        if (verifyFileOrDelete(new File(downloadDir, info.getPatchMd5()).getAbsolutePath(), info.patchSize, info.getPatchMd5())) {
            applyDeltaPatch(info);

            onUpdateComplete(info, null);
            return;
        }

        log("[doDeltaUpdate] START DOWNLOAD");
        DownloadManager.Request request = new DownloadManager.Request();
        request.setUri(info.patchUrl);
        request.setTag("app_update");
        request.setFilePath(new File(downloadDir, info.getPatchMd5()).getAbsolutePath());
        request.setSize(info.patchSize);
        request.setMd5(info.getPatchMd5());

        if (!DownloadManager.getInstance().isDownloading(info.getUrl())) {
            updateInfo.fullUpdate = false;

            int downloadCount = UpdateConfig.getDownloadCount(info, 0);
            downloadCount++;
            UpdateConfig.setDownloadCount(info, downloadCount);

            UpdateTracker.reportDownloadStart(info);
        }

        DownloadManager.getInstance().start(request, this);
    }

    /**
     * The merge must succeed before copying, because copyFileForInstall reads the merged file at
     * downloadDir/<md5>; any exception reaches the caller unchanged.
     */
    private synchronized void applyDeltaPatch(UpdateInfo info) throws Exception {
        log("[onDeltaPatchPrepared]");
        //这里会被多线程调用，必须同步
        try {
            //合并安装包
            combinePatch(info);
            //复制到安装目录
            copyFileForInstall(info);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A full package needs no merge, so this is only the copy step.
     */
    private void copyFullPackage(UpdateInfo info) throws Exception {
        copyFileForInstall(info);
    }

    /**
     * 合成新的安装包
     */
    private synchronized void combinePatch(UpdateInfo info) throws Exception {

        // Notifies before any file work, so the listener hears of a start even if the merge then
        // throws.
        listener.onCombineStart(info, null);

        log("[combine] START");

        // Removes an old package file so the MD5 check below sees only this merge's output; a
        // failed delete is only logged.
        File targetFile = new File(downloadDir, info.getMd5());
        if (targetFile.exists()) {
            if (!targetFile.delete()) {
                log("[combine] fail to remove targetFile: " + targetFile);
            }
        }

        // The merge itself is done by the callback registered with UpdateManager, taking the local
        // file, the patch and the target path; without it this throws.
        UpdateCallback updateCallback = UpdateManager.getCallback();
        if (updateCallback == null) {
            throw new RuntimeException("updateDelegate must not be null");
        }

        //差分update
        updateCallback.onUpdateEvent(
            info.localPath,
            new File(downloadDir, info.getPatchMd5()).getAbsolutePath(),
            targetFile.getAbsolutePath());

        //验证合并的安装包MD5，如果失败就不复制
        boolean patchSuccess = info.getMd5().equalsIgnoreCase(MD5Util.getFileMd5(targetFile.getAbsolutePath()));
        log("[combine] %s", patchSuccess ? "SUCCESS" : "FAIL");

        //追加合并失败次数统计
        if (patchSuccess) {
            listener.onCombined(info, null);
        } else {
            // Each bad merge adds one to the count stored for this MD5 pair and removes the bad
            // output; at three, canUseDeltaUpdate switches to the full package. The exception
            // below reaches the failure path of onSuccess or startUpdate.
            incrementPatchFailCount(info);

            //删除错误文件
            if (!targetFile.delete()) {
                log("[combine] fail to remove bad targetFile: " + targetFile);
            }
            listener.onCombineFailed(info, null);
            throw new RuntimeException("combine patch error");
        }
    }

    /**
     * 校验完文件后，拷贝到真正的安装路径
     */
    private synchronized void copyFileForInstall(UpdateInfo info) throws Exception {
        log("[copyFileForInstall] START");
        // Any old file at the install path is deleted first; a failed delete is only logged.
        File targetFile = new File(installPath);
        if (!targetFile.delete()) {
            log("[copyFileForInstall] fail to remove targetFile: " + targetFile);
        }

        File targetParentFile = targetFile.getParentFile();
        if (targetParentFile.exists()) {
            if (!targetParentFile.isDirectory()) {
                if (!targetParentFile.delete()) {
                    log("[copyFileForInstall] fail to remove targetParentFile: " + targetParentFile);
                }
            }
        } else {
            // A missing parent directory is created, and failing to create it is fatal.
            if (!targetParentFile.mkdirs()) {
                throw new RuntimeException("[copyFileForInstall] fail to create dir: " + targetParentFile);
            }
        }

        // The source is always the verified or merged package at downloadDir/<md5>.
        ApacheFileUtil.copyFile(new File(downloadDir, info.getMd5()), targetFile);

        // Re-checks the copied file against the package MD5, ignoring case; a mismatch throws so
        // the update is not reported complete.
        boolean verifySuccess = info.getMd5().equalsIgnoreCase(MD5Util.getFileMd5(targetFile.getAbsolutePath()));

        log("[copyFileForInstall] %s", verifySuccess ? "SUCCESS" : "FAIL: ");

        if (!verifySuccess) {
            throw new RuntimeException("copy file success, but md5 verify fails");
        }
    }

    /**
     * Every success path ends here; the flag is cleared before the listener runs, so the listener
     * may start another update.
     */
    private void onUpdateComplete(UpdateInfo info, DownloadInfo di) {
        setUpdating(false);
        listener.onComplete(info, di);
    }

    private void setUpdating(boolean updating) {
        synchronized (lock) {
            this.updating = updating;
        }
    }

    /**
     * @param filePath 文件路径
     * @param length   文件字节长度
     * @param md5      文件md5
     * @return 本地文件是否已准备好
     */
    private boolean verifyFileOrDelete(String filePath, long length, @NonNull String md5) throws Exception {
        // Three outcomes by size: a larger file is deleted, an equal one is MD5-checked and
        // deleted on mismatch, and a smaller one is kept and reported not ready. Example:
        // expecting 100 bytes, a 60-byte file stays and gives false, a 120-byte file is deleted. A
        // file that cannot be deleted makes this throw.
        File file = new File(filePath);

        //文件不存在
        if (!file.exists()) {
            return false;
        }

        //文件长度错误
        if (file.length() > length) {
            if (!file.delete()) {
                throw new RuntimeException("can not delete file");
            }
            log("[verifyFileOrDelete] length not match, delete error file: " + file.getName());
        }
        //文件长度一致
        else if (file.length() == length) {
            //文件MD5校验不通过
            if (!md5.equalsIgnoreCase(MD5Util.getFileMd5(file.getAbsolutePath()))) {
                if (!file.delete()) {
                    throw new RuntimeException("can not delete file");
                }
                log("[verifyFileOrDelete] md5 not match, delete error file: " + file.getName());

            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否可以实行增量包更新
     */
    private boolean canUseDeltaUpdate(final UpdateInfo info) {
        // Each check returns false at the first failure and, except the two push checks, records
        // why in reasonOfUnSupportPatch; true means every check passed.
        if (UpdateConfig.isDeltaUpdateDisabled()) {
            info.reasonOfUnSupportPatch = "disable delta update";
            log("[UnSupportDeltaUpdate] disable delta update");
            return false;
        }

        UpdateCallback updateCallback = UpdateManager.getCallback();
        if (updateCallback == null || !updateCallback.isUpdateAllowed()) {
            info.reasonOfUnSupportPatch = "no diff util";
            log("[UnSupportDeltaUpdate] no diff util");
            return false;
        }

        // An empty algorithm means no patch is offered; the recorded reason still tells whether a
        // local source path was known.
        if (TextUtils.isEmpty(info.patchAlgorithm)) {
            if (TextUtils.isEmpty(info.localPath)) {
                info.reasonOfUnSupportPatch = "no src file";
            } else {
                info.reasonOfUnSupportPatch = "no patch";
            }
            log("[UnSupportDeltaUpdate] no patch");
            return false;
        }

        // Only bsdiff is accepted, in any letter case.
        if (!"bsdiff".equalsIgnoreCase(info.patchAlgorithm)) {
            //尚未支持的差分算法
            log("[UnSupportDeltaUpdate] un supported algorithm");
            info.reasonOfUnSupportPatch = "un supported algorithm";
            return false;
        }

        if (TextUtils.isEmpty(info.getPatchMd5())) {
            log("[UnSupportDeltaUpdate] no patch file");
            info.reasonOfUnSupportPatch = "no patch md5";
            return false;
        }

        //合并失败超过MAX_RETRY_COUNT次，就只能全量更新
        if (getPatchFailCount(info) >= MAX_RETRY_COUNT) {
            // Example: with two stored failures the patch is tried again; at three it is not.
            log("[UnSupportDeltaUpdate] beyond retry limit count: %s", MAX_RETRY_COUNT);
            info.reasonOfUnSupportPatch = "beyond retry limit count";
            return false;
        }

        //全量包已开始下载
        File packageFile = new File(downloadDir, info.getMd5());
        // Any file under the package MD5 name, even a partial one kept by verifyFileOrDelete,
        // commits this update to the full download.
        if (packageFile.exists()) {
            log("[UnSupportDeltaUpdate] has started full update");
            info.reasonOfUnSupportPatch = "has started full update";
            return false;
        }

        //推送接口必须或安装包与本地包对上
        if (TextUtils.isEmpty(info.localPath) || !new File(info.localPath).exists()) {
            log("[UnSupportDeltaUpdate] no local file");
            info.reasonOfUnSupportPatch = "src file miss";
            return false;
        }
        // For push updates a base MD5 must be present and equal the local MD5, ignoring case.
        if (info.isPushUpdate && StringUtil.isEmpty(info.baseMd5)) {
            log("[UnSupportDeltaUpdate] no baseMd5");
            return false;
        }
        if (info.isPushUpdate && !info.baseMd5.equalsIgnoreCase(info.localMd5)) {
            log("[UnSupportDeltaUpdate] baseMd5 localMd5 not match");
            return false;
        }

        return true;
    }

    private void removeUselessFiles(final UpdateInfo info) {
        log("[clearUselessFile] START");
        // Keeps directories and files named by the package or patch MD5, ignoring case, and
        // deletes every other file in downloadDir; a null info deletes all files. listFiles gives
        // null when downloadDir is missing or not a directory, which the check below handles.
        File[] files = new File(downloadDir).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return false;
                }

                //已废弃更新，删除文件
                if (info == null) {
                    return true;
                }

                //相同文件
                String name = file.getName();
                return !(name.equalsIgnoreCase(info.getMd5()) || name.equalsIgnoreCase(info.getPatchMd5()));

            }
        });

        if (files != null) {
            for (File file : files) {
                log("[clearUselessFile] remove file: %s, success: %s", file, file.delete());
            }
        }
    }

    @NonNull
    private String getPatchFailKey(@NonNull UpdateInfo info) {
        // One counter per package and patch pair, so a new patch for the same package starts again
        // at zero.
        return info.getMd5() + "_" + info.getPatchMd5() + "_patch_fail_count";
    }

    private String formatMessage(String format, Object... args) {
        if (args.length == 0) {
            return format;
        }

        // A fixed locale keeps number formatting independent of the device setting.
        return String.format(Locale.CHINA, format, args);
    }

    private int getPatchFailCount(@NonNull UpdateInfo info) {
        return UpdateConfig.getIntPref(getPatchFailKey(info), 0);
    }

    private void incrementPatchFailCount(@NonNull UpdateInfo info) {
        UpdateConfig.putIntPref(getPatchFailKey(info), getPatchFailCount(info) + 1);
    }

    public boolean isSameUpdate(@Nullable UpdateInfo other) {
        // Relies on UpdateInfo.equals; null never matches.
        return other != null && other.equals(updateInfo);
    }
}
