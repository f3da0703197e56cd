/*
 * Installs a new version of one plugin into a per-version directory, either by downloading a
 * bsdiff patch and applying it to the installed local file or by downloading the whole file.
 * startUpdateAsync uses the updating flag to stop overlapping runs. On a background thread it then
 * checks for a finished file.apk, prunes stray files, picks delta or full mode and starts the
 * downloader, whose callbacks finish the work. Files in the directory are named by the target MD5,
 * the patch MD5, or file.apk once done. Delta failures are counted in shared preferences so that
 * repeated bad patches fall back to full mode.
 */
package plugin.apk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.shoyu666.util.bsdiff.BsPatch;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.apkmanager.repository.PluginCombineException;
import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.plugin.sdk.track.FileCreateException;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.encrypt.MD5Util;
import com.solnorix.utils.io.PreferenceUtil;
import com.lorvonix.lib.downloader.MBDownloaderListener;
import com.lorvonix.lib.downloader.impl.MBDownloader;

import app.bugly.CrashReporter;
import jalritro.PluginTracker;
import util.asynctask.AsyncTaskUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public class DeltaFileUpdater {

    public static final String TAG = "FileUpdater";

    public static final String CONFIG_PREFS_NAME = "plugin_delta_update_config";
    /**
     * Number of recorded combine failures for one target/patch pair at which isDeltaSupported
     * refuses delta mode; with 3, attempts one to three may use the patch and the fourth goes
     * full.
     */
    public static final int MAX_RETRY_COUNT = 3;

    public final String appId;
    /**
     * Absolute path of the per-version directory built in the constructor, holding the downloaded,
     * patched and final files.
     */
    public final String updateDir;
    public final UpdateInfo updateInfo;
    public final UpdateListener listener;
    /**
     * Guards only the updating flag and the comparison in isSameUpdate; the file work synchronizes
     * on the instance itself instead.
     */
    public final Object lock;
    /**
     * True from the moment startUpdateAsync accepts a run until a success or failure path clears
     * it through setUpdating.
     */
    public boolean updating;
    /**
     * Replaced on each download start, so cancelDownload acts on the most recent one.
     */
    public MBDownloader downloader;

    public DeltaFileUpdater(String appId, String updateDir, @NonNull UpdateInfo updateInfo,
            @NonNull UpdateListener listener) {
        this.appId = appId;
        this.updateInfo = updateInfo;
        this.listener = listener;
        // A base of /data/plugins with versionCode 12 gives /data/plugins/12, so each version
        // keeps its own files.
        this.updateDir = new File(updateDir, String.valueOf(this.updateInfo.versionCode)).getAbsolutePath();
        File dir = new File(this.updateDir);
        if (!dir.exists()) {
            boolean mkdir = dir.mkdirs();
            // A failed mkdirs is only reported and logged; construction still completes.
            if (!mkdir) {
                Exception e = new FileCreateException(dir.getAbsolutePath(), false);
                CrashReporter.reportException(e);
                e.printStackTrace();
                LogUtil.e(TAG, e);
            }
        }
        this.lock = new Object();
    }

    /**
     * Runs once the patch file is in place. combinePatch writes the target file under its MD5
     * name, renameDownloadedFile moves it to file.apk, and only then is updating cleared and
     * onSuccess sent. On any exception it reports the failure and rethrows, leaving the caller
     * (the background run or the download callback) to clear the flag and call onFail.
     */
    private synchronized void finishDeltaUpdate(UpdateInfo updateInfo) throws Exception {
        logInfo("[onDeltaPatchPrepared]");
        PluginTracker
                .reportDealPatchStart(updateInfo.packageName, updateInfo.versionName);
        try {
            combinePatch(updateInfo);
            renameDownloadedFile(updateInfo);
            PluginTracker.reportDealPatchSuccess(updateInfo.packageName, updateInfo.versionName);
            setUpdating(false);
            listener.onSuccess(appId, this.updateInfo.versionCode);
        } catch (Exception e) {
            PluginTracker.reportDealPatchFail(updateInfo.packageName, updateInfo.versionName, e);
            CrashReporter.reportException(e);
            throw e;
        }
    }

    /**
     * Full-mode counterpart of finishDeltaUpdate for a file already downloaded under its MD5 name;
     * it makes no tracking calls and lets exceptions propagate to the caller.
     */
    private void finishFullUpdate(UpdateInfo updateInfo) throws Exception {
        renameDownloadedFile(updateInfo);
        setUpdating(false);
        listener.onSuccess(appId, this.updateInfo.versionCode);
    }

    /**
     * Promotes the file named by the target MD5 to file.apk, which checkIfHasDownloaded looks for
     * on the next run.
     */
    private synchronized void renameDownloadedFile(UpdateInfo updateInfo) throws Exception {
        File src = new File(updateDir, updateInfo.getMd5());
        File dest = new File(updateDir, "file.apk");
        logInfo("[renameFile] START rename: " + src.getAbsolutePath() + " -> " + dest.getAbsolutePath());
        // The old file.apk is deleted first because File.renameTo may not replace an existing
        // target; delete also returns false when no file.apk exists, so this log alone does not
        // mean trouble.
        if (!dest.delete()) {
            LogUtil.e(TAG, "[renameFile] delete expired file fail: " + dest.getAbsolutePath());
        }
        boolean success = src.renameTo(dest);
        logInfo("[renameFile] %s", success ? "SUCCESS" : "FAIL: " );
        // A failed rename becomes an exception so the caller reports failure instead of success.
        if (!success) {
            throw new RuntimeException("rename file error");
        }
    }

    private void setUpdating(boolean isUpdating) {
        synchronized (lock) {
            updating = isUpdating;
        }
    }

    /**
     * Checks a file against its expected length and MD5, deleting it when it cannot be right. A
     * missing file gives false, and a longer one is deleted. A file of equal length is kept only
     * if its MD5 matches (ignoring case), otherwise it is deleted. A shorter file is left in place
     * and gives false: with an expected length of 100, a 120-byte file is deleted and an 80-byte
     * one kept. Throws when a needed deletion fails.
     */
    private boolean isFileValid(String path, long length, @NonNull String md5) throws Exception {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.length() > length) {
            boolean success = file.delete();
            if (!success) {
                throw new RuntimeException("can not delete file");
            }
            logInfo("[verifyFileOrDelete] length not match, delete error file: " + file.getName());
            return false;
        } else if (file.length() == length) {
            if (md5.equalsIgnoreCase(MD5Util.getFileMd5(file.getAbsolutePath()))) {
                return true;
            } else {
                boolean success = file.delete();
                if (!success) {
                    throw new RuntimeException("can not delete file");
                }
                logInfo("[verifyFileOrDelete] md5 not match, delete error file: " + file.getName());
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the current count through getFailCount and stores it plus one, so a first failure
     * stores 1.
     */
    private void recordFailCount(UpdateInfo updateInfo) {
        PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME)
                .putInt(failCountKey(updateInfo), getFailCount(updateInfo) + 1)
                .flush();
    }

    /**
     * A file.apk of exactly updateInfo.size bytes with the expected MD5 means the update is
     * already done; a wrong one is deleted inside isFileValid.
     */
    private boolean checkIfHasDownloaded() throws Exception {
        boolean hasDownloaded = isFileValid(new File(updateDir, "file.apk").getAbsolutePath(), updateInfo.size,
                updateInfo.getMd5());
        logInfo("[checkIfHasDownloaded] file exists: %s", hasDownloaded);
        return hasDownloaded;
    }

    /**
     * Deletes every file in the version directory except those named by the target MD5 or the
     * patch MD5, ignoring case. Partial downloads of either kind therefore survive, while a short
     * leftover file.apk that isFileValid kept is removed here. With a null info the filter accepts
     * all files, so everything is deleted.
     */
    private void clearUselessFiles(final UpdateInfo info) {
        File[] files = new File(updateDir).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (info == null) {
                    return true;
                }
                String name = file.getName();
                return !(name.equalsIgnoreCase(info.getMd5()) || name.equalsIgnoreCase(info.getPatchMd5()));
            }
        });
        // listFiles returns null when the directory is missing or unreadable, which leaves nothing
        // to delete.
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    LogUtil.e(TAG, "[clearUselessFile] delete file fail: " + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Applies the bsdiff patch to the installed file at localPath, writes the result under the
     * target MD5 name, then checks the result's MD5.
     */
    private synchronized void combinePatch(UpdateInfo updateInfo) throws Exception {
        logInfo("[combine] START");
        // Any earlier target file is removed before patching; a failed delete is only logged.
        File targetFile = new File(updateDir, updateInfo.getMd5());
        if (targetFile.exists()) {
            boolean success = targetFile.delete();
            if (!success) {
                LogUtil.e(TAG, "[combine] delete expired file fail: " + targetFile.getAbsolutePath());
            }
        }
        String patchFile = new File(updateDir, updateInfo.getPatchMd5()).getAbsolutePath();

        BsPatch.bspatch(updateInfo.localPath, patchFile, targetFile.getAbsolutePath());
        String targetFileMD5 = MD5Util.getFileMd5(targetFile.getAbsolutePath());
        boolean success = updateInfo.getMd5().equalsIgnoreCase(targetFileMD5);
        logInfo("[combine] %s", success ? "SUCCESS" : "FAIL");
        // On an MD5 mismatch the output is deleted and the failure counted, so after
        // MAX_RETRY_COUNT mismatches for the same pair isDeltaSupported switches to full mode. The
        // exception carries the MD5s of the source, the patch and the result.
        if (!success) {
            boolean deleted = targetFile.delete();
            if (!deleted) {
                LogUtil.e(TAG, "[combine] delete error file fail: " + targetFile.getAbsolutePath());
            }
            recordFailCount(updateInfo);
            throw new PluginCombineException(updateInfo, MD5Util.getFileMd5(updateInfo.localPath),
                    MD5Util.getFileMd5(patchFile), targetFileMD5);
        }
    }

    /**
     * Uses an already valid patch file directly; otherwise it downloads the patch into the version
     * directory under the patch MD5 name and finishes from the download callback.
     */
    private synchronized void doDeltaUpdate(final UpdateInfo updateInfo) throws Exception {
        logInfo("[doDeltaUpdate] START");
        final File patchFile = new File(updateDir, updateInfo.getPatchMd5());
        if (isFileValid(patchFile.getAbsolutePath(), updateInfo.patchSize, updateInfo.getPatchMd5())) {
            finishDeltaUpdate(updateInfo);
        } else {
            logInfo("[doDeltaUpdate] START DOWNLOAD");
            // Marking delta mode on both references lets cancelDownload pick the patch URL.
            this.updateInfo.fullUpdate = false;
            updateInfo.fullUpdate = false;
            PluginTracker.reportDownloadStart(updateInfo);
            downloader = new MBDownloader(AppContext.getContext());
            downloader.startDownload(updateInfo.patchUrl, patchFile.getParentFile().getAbsolutePath(),
                    patchFile.getName(), new MBDownloaderListener() {
                        @Override
                        public void onResult(String s) {
                            logInfo("[download] SUCCESS");
                            // The downloaded patch is not rechecked here; the MD5 check on
                            // combinePatch's output catches a bad patch, and any exception becomes
                            // onFail with the download error code.
                            try {
                                finishDeltaUpdate(DeltaFileUpdater.this.updateInfo);
                            } catch (Exception e) {
                                PluginTracker.reportDownloadFail(DeltaFileUpdater.this.updateInfo, null, null, e);
                                e.printStackTrace();
                                setUpdating(false);
                                listener.onFail(appId, DeltaFileUpdater.this.updateInfo.versionCode,
                                        ErrorCode.DOWNLOAD_FAIL.errorCode, e.toString());
                            }
                        }

                        @Override
                        public void onProgress(String s, long downloadedSize, long totalSize) {
                            logInfo("[download] PROGRESS, downloaded: %s, total: %s", downloadedSize, totalSize);
                            listener.onProgress(appId, DeltaFileUpdater.this.updateInfo.versionCode,
                                    downloadedSize, totalSize);
                        }

                        @Override
                        public void onFailed(String s, String errorMsg) {
                            logInfo("[download] FAIL, errorCode: %s, errorMessage: %s",
                                    ErrorCode.DOWNLOAD_FAIL.errorCode, errorMsg);
                            PluginTracker
                                    .reportDownloadFail(DeltaFileUpdater.this.updateInfo,
                                            ErrorCode.DOWNLOAD_FAIL.errorCode, errorMsg, null);
                            // The flag is cleared before the listener is notified, so the listener
                            // can start another update.
                            setUpdating(false);
                            listener.onFail(appId, DeltaFileUpdater.this.updateInfo.versionCode,
                                    ErrorCode.DOWNLOAD_FAIL.errorCode, errorMsg);
                        }
                    }, true);
        }
    }

    /**
     * Same flow as doDeltaUpdate, but the whole file is downloaded from updateInfo.url and stored
     * under its target MD5 name.
     */
    private void doFullUpdate(final UpdateInfo updateInfo) throws Exception {
        logInfo("[doFullUpdate] START");
        final File targetFile = new File(updateDir, updateInfo.getMd5());

        if (isFileValid(targetFile.getAbsolutePath(), updateInfo.size, updateInfo.getMd5())) {
            logInfo("[doFullUpdate] file already exists");
            finishFullUpdate(updateInfo);
        } else {
            logInfo("[doFullUpdate] start download");
            // Marking full mode lets cancelDownload pick the full-file URL.
            this.updateInfo.fullUpdate = true;
            updateInfo.fullUpdate = true;
            PluginTracker.reportDownloadStart(updateInfo);
            downloader = new MBDownloader(AppContext.getContext());
            downloader.startDownload(updateInfo.url, targetFile.getParentFile().getAbsolutePath(),
                    targetFile.getName(), new MBDownloaderListener() {
                        @Override
                        public void onResult(String s) {
                            logInfo("[download] SUCCESS");
                            try {
                                // Rechecks length and MD5 of the downloaded file before renaming it.
                                if (!isFileValid(targetFile.getAbsolutePath(), updateInfo.size, updateInfo.getMd5())) {
                                    throw new RuntimeException("downloaded file md5 not match");
                                }
                                // Reached only after the recheck above passes, so on this path
                                // file.apk receives only a verified download.
                                finishFullUpdate(DeltaFileUpdater.this.updateInfo);
                            } catch (Exception e) {
                                PluginTracker.reportDownloadFail(DeltaFileUpdater.this.updateInfo, null, null, e);
                                e.printStackTrace();
                                setUpdating(false);
                                listener.onFail(appId, DeltaFileUpdater.this.updateInfo.versionCode,
                                        ErrorCode.DOWNLOAD_FAIL.errorCode, e.toString());
                            }
                        }

                        @Override
                        public void onProgress(String s, long downloadedSize, long totalSize) {
                            logInfo("[download] PROGRESS, downloaded: %s, total: %s", downloadedSize, totalSize);
                            listener.onProgress(appId, DeltaFileUpdater.this.updateInfo.versionCode,
                                    downloadedSize, totalSize);
                        }

                        @Override
                        public void onFailed(String s, String errorMsg) {
                            logInfo("[download] FAIL, errorCode: %s, errorMessage: %s",
                                    ErrorCode.DOWNLOAD_FAIL.errorCode,
                                    errorMsg);
                            PluginTracker
                                    .reportDownloadFail(DeltaFileUpdater.this.updateInfo, ErrorCode.DOWNLOAD_FAIL.errorCode,
                                            errorMsg, null);
                            setUpdating(false);
                            listener.onFail(appId, DeltaFileUpdater.this.updateInfo.versionCode,
                                    ErrorCode.DOWNLOAD_FAIL.errorCode, errorMsg);
                        }
                    }, true);
        }
    }

    /**
     * A missing key reads as 0, so a pair never seen has no failures.
     */
    private int getFailCount(UpdateInfo updateInfo) {
        return PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME).getInt(failCountKey(updateInfo), 0);
    }

    /**
     * logInfo always passes at least two arguments, so its messages always take the format branch
     * and their text is always parsed as a format string.
     */
    private String formatMessage(String message, Object... messageArgs) {
        if (messageArgs.length == 0) {
            return message;
        } else {
            return String.format(Locale.CHINA, message, messageArgs);
        }
    }

    /**
     * For target MD5 a1 and patch MD5 b2 the key is a1_b2_fail_count, so a new patch for the same
     * target starts from zero failures.
     */
    private String failCountKey(UpdateInfo info) {
        return info.getMd5() + "_" + info.getPatchMd5() + "_fail_count";
    }

    /**
     * Chooses between delta and full mode, writing the reason for refusing delta into
     * updateInfo.reasonOfUnSupportPatch. The checks run in order: a patch algorithm is set, and if
     * not, a missing localPath is reported as no src file. The algorithm must be bsdiff, a patch
     * MD5 must exist, failures must be under the limit, no full download may be underway, and the
     * local source file must exist.
     */
    private boolean isDeltaSupported(UpdateInfo updateInfo) {
        if (TextUtils.isEmpty(updateInfo.patchAlgorithm)) {
            if (TextUtils.isEmpty(updateInfo.localPath)) {
                updateInfo.reasonOfUnSupportPatch = "no src file";
            } else {
                updateInfo.reasonOfUnSupportPatch = "no patch";
            }
            logInfo("[UnSupportDeltaUpdate] no patch");
            return false;
        }

        if (!"bsdiff".equalsIgnoreCase(updateInfo.patchAlgorithm)) {
            logInfo("[UnSupportDeltaUpdate] un supported algorithm");
            updateInfo.reasonOfUnSupportPatch = "un supported algorithm";
            return false;
        }

        if (TextUtils.isEmpty(updateInfo.getPatchMd5())) {
            logInfo("[UnSupportDeltaUpdate] no patch file");
            updateInfo.reasonOfUnSupportPatch = "no patch md5";
            return false;
        }

        if (getFailCount(updateInfo) >= MAX_RETRY_COUNT) {
            logInfo("[UnSupportDeltaUpdate] beyond retry limit count: %s", MAX_RETRY_COUNT);
            updateInfo.reasonOfUnSupportPatch = "beyond retry limit count";
            return false;
        }

        // 同一文件增量或全文件更新可能会同时下载 有可能产生覆盖情况，这里有个判定
        if (new File(updateDir, updateInfo.getMd5()).exists()) {
            // clearUselessFiles keeps a file named by the target MD5, so its presence means a full
            // download was begun, and delta mode must not write to that same name.
            logInfo("[UnSupportDeltaUpdate] has started full update");
            updateInfo.reasonOfUnSupportPatch = "has started full update";
            return false;
        }

        if (TextUtils.isEmpty(updateInfo.localPath) || !new File(updateInfo.localPath).exists()) {
            logInfo("[UnSupportDeltaUpdate] no local file");
            updateInfo.reasonOfUnSupportPatch = "src file miss";
            return false;
        }
        return true;
    }

    /**
     * Puts appId and versionName in front of the caller's arguments, so logInfo("[x] %s", 5)
     * prints "[FileUpdater] appId: A, version: V [x] 5" for appId A and version V.
     */
    private void logInfo(String messageFormat, Object... messageArgs) {
        Object[] args = new Object[messageArgs.length + 2];
        args[0] = appId;
        args[1] = updateInfo.versionName;
        for (int i = 2; i < args.length; i++) {
            args[i] = messageArgs[i - 2];
        }
        LogUtil.d("WLQQPlugin", formatMessage("[FileUpdater] appId: %s, version: %s " + messageFormat, args));
    }

    /**
     * Cancels by URL, choosing the one that matches the mode set by the latest doDeltaUpdate or
     * doFullUpdate; if no download was started, nothing happens.
     */
    public void cancelDownload() {
        if (downloader != null) {
            downloader.cancel(updateInfo.fullUpdate ? updateInfo.url : updateInfo.patchUrl);
        }
    }

    /**
     * The updating flag is checked and set under lock so only one caller proceeds; later calls are
     * ignored until a success or failure path clears the flag.
     */
    public void startUpdateAsync() {
        synchronized (lock) {
            if (updating) {
                logInfo("[doUpdateAsync] IGNORE, is updating");
                return;
            } else {
                logInfo("[doUpdateAsync] START");
                updating = true;
            }
        }

        final UpdateInfo info = updateInfo;
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                // Holding the instance monitor serializes the run with the synchronized file
                // steps; download callbacks take the monitor again through finishDeltaUpdate or
                // renameDownloadedFile.
                synchronized (DeltaFileUpdater.this) {
                    try {
                        if (!checkIfHasDownloaded()) {
                            clearUselessFiles(info);
                            if (isDeltaSupported(info)) {
                                doDeltaUpdate(info);
                            } else {
                                doFullUpdate(info);
                            }
                        } else {
                            // A valid file.apk already exists, so success is reported without any
                            // download.
                            setUpdating(false);
                            listener.onSuccess(appId, updateInfo.versionCode);
                        }
                    } catch (Exception e) {
                        // Any exception raised before a download starts ends here as onFail. This
                        // includes a rethrow from finishDeltaUpdate when the patch was already
                        // present.
                        setUpdating(false);
                        e.printStackTrace();
                        CrashReporter.reportException(e);
                        logInfo("[doUpdateAsync] exception: %s", e.toString());
                        listener.onFail(appId, info.versionCode,
                                ErrorCode.DOWNLOAD_FAIL.errorCode, e.toString());
                    }
                }
            }
        });
    }

    /**
     * Delegates to UpdateInfo.equals, comparing against the info given at construction.
     */
    public boolean isSameUpdate(UpdateInfo updateInfo) {
        synchronized (lock) {
            return this.updateInfo.equals(updateInfo);
        }
    }
}
