/*
 * Fetches one version of a plugin APK into a per-version cache directory and delivers it as
 * file.apk, reporting the outcome to an UpdateListener and to LogService. doUpdateAsync runs the
 * work on a thread pool. A valid file.apk ends the run at once in success. Otherwise stray files
 * are cleared, and canDeltaUpdate picks either a bsdiff patch applied to the plugin's local file
 * or a full download. The download listeners call back into onDeltaPatchPrepared or
 * onFullUpdateFilePrepared, which verify the result by md5, rename it to file.apk and check its
 * dependencies against the host. The updating flag, guarded by lock, blocks overlapping runs,
 * while the update steps themselves synchronize on the instance.
 */
package plugin.apk;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.bugly.CrashReporter;
import app.common.ThreadPools;
import app.plugin.PluginLazyLoader;
import app.plugin.PluginVersionRegistry;
import app.plugin3.PluginManager;
import app.plugin3.PluginPrefs;

import com.shoyu666.util.bsdiff.BsPatch;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.LogService;
import com.solnorix.plugin.sdk.apkmanager.repository.PluginCombineException;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.plugin.sdk.track.FileCreateException;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.encrypt.MD5Util;
import com.solnorix.utils.io.PreferenceUtil;
import com.lorvonix.lib.downloader.impl.MBDownloader;
import com.lorvonix.lib.util.FileUtils;

import dependency.HostDependencyLoader;

import dependency.check.DependencyChecker;
import dependency.Dependency;
import dependency.check.DependencyParser;
import dependency.DiffResult;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class NewFileUpdater {
    public static final String TAG = "NewFileUpdater";
    /**
     * Once the persisted delta failures for one package and patch md5 reach this count,
     * canDeltaUpdate falls back to a full download.
     */
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * Preferences file that holds the per-patch failure counts.
     */
    public static final String CONFIG_NAME = "plugin_delta_update_config";
    /**
     * The action value decides whether a failed download is retried once (background only), which
     * analytics event names are logged, and whether a successful background update loads the
     * plugin right away.
     */
    public static final String ACTION_BG_DOWNLOAD = "action.bg_download";
    public static final String ACTION_FG_DOWNLOAD = "action.fg.download";
    public static final String ACTION_UPDATE = "action.update";

    public final String appId;
    /**
     * Absolute path of pluginCachePath/versionCode. All downloaded, patched and final files for
     * this version sit directly inside it.
     */
    public final String cacheDir;
    public final PluginItem pluginItem;
    public final UpdateListener listener;
    /**
     * Guards updating and the pluginItem comparison. The update work locks on the instance
     * instead, so isUpdating does not wait for a running combine or rename.
     */
    public final Object lock;
    public String action;
    public boolean updating;
    /**
     * Created anew for each download attempt. It is null until doFullUpdate or doDeltaUpdate
     * starts one, and cancelDownload relies on that.
     */
    public MBDownloader downloader;

    public NewFileUpdater(String appId, String pluginCachePath, @NonNull PluginItem pluginItem, String action, @NonNull
            UpdateListener listener) {
        this.appId = appId;
        this.pluginItem = pluginItem;
        this.listener = listener;
        this.action = action;
        // For example, pluginCachePath "/cache/p" and versionCode 7 give "/cache/p/7".
        cacheDir = new File(pluginCachePath, String.valueOf(this.pluginItem.versionCode)).getAbsolutePath();
        File versionDir = new File(cacheDir);
        // A failed mkdirs is reported, but construction continues either way.
        if (!versionDir.exists() && !versionDir.mkdirs()) {
            Exception exception = new FileCreateException(versionDir.getAbsolutePath(), false);
            CrashReporter.reportException(exception);
            exception.printStackTrace();
            LogUtil.e(TAG, exception);
        }
        lock = new Object();
    }

    public static NewFileUpdater newBgDownloader(String appId, String applicationCacheDir, @NonNull PluginItem pluginItem,
            @NonNull UpdateListener updateListener) {
        return new NewFileUpdater(appId, applicationCacheDir, pluginItem, ACTION_BG_DOWNLOAD, updateListener);
    }

    public static NewFileUpdater newFgDownloader(String appId, String applicationCacheDir, @NonNull PluginItem pluginItem,
            @NonNull UpdateListener updateListener) {
        return new NewFileUpdater(appId, applicationCacheDir, pluginItem, ACTION_FG_DOWNLOAD, updateListener);
    }

    public static NewFileUpdater newUpdater(String appId, String applicationCacheDir, @NonNull PluginItem pluginItem,
            @NonNull UpdateListener updateListener) {
        return new NewFileUpdater(appId, applicationCacheDir, pluginItem, ACTION_UPDATE, updateListener);
    }

    /**
     * Starts one update run unless one is already in progress. A call that finds updating true
     * returns without any listener callback.
     */
    public void doUpdateAsync() {
        synchronized (lock) {
            if (updating) {
                logD("[NewFileUpdater][doUpdateAsync] IGNORE, is updating");
                return;
            }
            logD("[NewFileUpdater][doUpdateAsync] START");
            // Set in the same lock as the check, so two racing callers cannot both start a run.
            updating = true;
        }
        // item and pluginItem are the same object for the whole run, so fullUpdate set on one in
        // doFullUpdate or doDeltaUpdate shows on both.
        final PluginItem item = pluginItem;
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This monitor is shared with the synchronized update methods. Download callbacks
                // arrive on other threads and take it again in onDeltaPatchPrepared.
                synchronized (NewFileUpdater.this) {
                    try {
                        // checkIfHasDownloaded may delete a file.apk of the wrong length or md5.
                        // If that deletion fails it throws, which lands in the catch below.
                        if (!checkIfHasDownloaded()) {
                            clearUselessFile(item);
                            if (canDeltaUpdate(item)) {
                                doDeltaUpdate(item);
                            } else {
                                doFullUpdate(item);
                            }
                        } else {
                            logD("[NewFileUpdater][doUpdateAsync] file has exist");
                            // The flag is cleared before onSuccess, so a doUpdateAsync call made
                            // from inside the callback is accepted.
                            setUpdating(false);
                            listener.onSuccess(appId, pluginItem.versionCode);
                        }
                    } catch (Exception e) {
                        setUpdating(false);
                        e.printStackTrace();
                        CrashReporter.reportException(e);
                        logD("[doUpdateAsync] exception: %s", e.toString());
                        listener.onFail(appId, item.versionCode, ErrorCode.DOWNLOAD_FAIL.errorCode, e.toString());
                    }
                }
            }
        });
    }

    public boolean isSameItem(PluginItem item) {
        synchronized (lock) {
            return pluginItem.equals(item);
        }
    }

    public boolean isUpdating() {
        synchronized (lock) {
            return updating;
        }
    }

    void setUpdating(boolean updating) {
        synchronized (lock) {
            this.updating = updating;
        }
    }

    /**
     * Chooses the URL by the fullUpdate flag that the last started download set. Before any
     * download starts, downloader is null and the call does nothing.
     */
    public void cancelDownload() {
        if (downloader != null) {
            downloader.cancel(pluginItem.fullUpdate ? pluginItem.downloadUrl : pluginItem.patchUrl);
        }
    }

    /**
     * Accepts file.apk only if its length equals fileSize and its md5 matches the full digest. A
     * longer or mismatched file is deleted along the way.
     */
    private boolean checkIfHasDownloaded() throws Exception {
        String filePath = new File(cacheDir, "file.apk").getAbsolutePath();
        boolean fileExisted = verifyFileOrDelete(filePath, pluginItem.fileSize, pluginItem.getFileDigest());
        logD("[NewFileUpdater][checkIfHasDownloaded] file exists: %s", fileExisted);
        return fileExisted;
    }

    /**
     * Keeps only files named by the target's full digest or patch md5, ignoring case, so an
     * existing full file or patch survives. Every other entry in the version directory, including
     * an invalid file.apk, is offered for deletion. A null target offers all entries.
     */
    private void clearUselessFile(final PluginItem target) {
        File cacheVersionDir = new File(cacheDir);
        File[] uselessFiles = cacheVersionDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (target == null) {
                    return true;
                }
                String name = file.getName();
                if (name.equalsIgnoreCase(target.getFileDigest()) || name.equalsIgnoreCase(target.patchMd5)) {
                    return false;
                }
                return true;
            }
        });
        // listFiles returns null if the directory is missing or unreadable, and then nothing is
        // deleted.
        if (uselessFiles != null) {
            for (File file : uselessFiles) {
                if (!file.delete()) {
                    LogUtil.e(TAG, "[clearUselessFile] delete file fail: " + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Checks run in a fixed order. The first that fails records its reason in
     * item.unsupportedDeltaReason and makes doUpdateAsync fall back to doFullUpdate.
     */
    private boolean canDeltaUpdate(PluginItem item) {
        if (TextUtils.isEmpty(item.patchAlgorithm)) {
            // Without an algorithm, the reason tells a missing source path apart from a missing
            // patch.
            if (TextUtils.isEmpty(item.localPath)) {
                item.unsupportedDeltaReason = "no src file";
            } else {
                item.unsupportedDeltaReason = "no patch";
            }
            logD("[UnSupportDeltaUpdate] no patch");
            return false;
        }

        if (!"bsdiff".equalsIgnoreCase(item.patchAlgorithm)) {
            logD("[UnSupportDeltaUpdate] un supported algorithm");
            item.unsupportedDeltaReason = "un supported algorithm";
            return false;
        }

        if (TextUtils.isEmpty(item.patchMd5)) {
            logD("[UnSupportDeltaUpdate] no patch file");
            item.unsupportedDeltaReason = "no patch md5";
            return false;
        }

        // The count is persisted per package and patchMd5, so a new patch for the same plugin starts
        // again at zero.
        if (getFailCount(item) >= MAX_RETRY_COUNT) {
            logD("[UnSupportDeltaUpdate] beyond retry limit count: %s", MAX_RETRY_COUNT);
            item.unsupportedDeltaReason = "beyond retry limit count";
            return false;
        }

        // If a file named by the full digest is present, such as an earlier full download kept by
        // clearUselessFile, the run stays on the full path.
        if (new File(cacheDir, item.getFileDigest()).exists()) {
            logD("[UnSupportDeltaUpdate] has started full update");
            item.unsupportedDeltaReason = "has started full update";
            return false;
        }

        // bsdiff needs the currently installed file as its source, so localPath must name an
        // existing file.
        if (TextUtils.isEmpty(item.localPath) || !new File(item.localPath).exists()) {
            logD("[UnSupportDeltaUpdate] no local file");
            item.unsupportedDeltaReason = "src file miss";
            return false;
        }

        return true;
    }

    /**
     * Downloads the complete plugin to cacheDir/fileDigest. If a complete, matching file is
     * already there, it goes straight to onFullUpdateFilePrepared instead.
     */
    private void doFullUpdate(final PluginItem item) throws Exception {
        logD("[NewFileUpdater][doFullUpdate] START");
        final File file = new File(cacheDir, item.getFileDigest());
        // A shorter file is neither accepted nor deleted here, so the download starts with that
        // file still in place.
        if (verifyFileOrDelete(file.getAbsolutePath(), item.fileSize, item.getFileDigest())) {
            logD("[NewFileUpdater][doFullUpdate] file already exists");
            try {
                onFullUpdateFilePrepared(item);
            } finally {
                // onFullUpdateFilePrepared does not clear the flag itself, so this path clears it
                // whether preparation succeeds or throws. A throw still reaches the catch in
                // doUpdateAsync.
                setUpdating(false);
            }
            return;
        }
        logD("[NewFileUpdater][doFullUpdate] start download");
        item.fullUpdate = true;
        pluginItem.fullUpdate = true;
        downloader = new MBDownloader(AppContext.getContext());
        final long startTime = System.currentTimeMillis();
        // The run continues in FullDownloadListener, which clears the updating flag when it
        // finishes.
        downloader.startDownload(item.downloadUrl, file.getParentFile().getAbsolutePath(), file.getName(),
                new FullDownloadListener(this, item, startTime, file), true);
    }

    /**
     * Downloads the patch to cacheDir/patchMd5, verified against patchSize and patchMd5. If a
     * valid patch is already cached it combines at once, and a combine failure then propagates to
     * doUpdateAsync.
     */
    private synchronized void doDeltaUpdate(final PluginItem item) throws Exception {
        logD("[NewFileUpdater][doDeltaUpdate] START");
        final File file = new File(cacheDir, item.patchMd5);
        if (verifyFileOrDelete(file.getAbsolutePath(), item.patchSize, item.patchMd5)) {
            logD("[NewFileUpdater][doDeltaUpdate] file already exists");
            onDeltaPatchPrepared(item);
            return;
        }
        logD("[NewFileUpdater][doDeltaUpdate] START DOWNLOAD");
        item.fullUpdate = false;
        pluginItem.fullUpdate = false;
        downloader = new MBDownloader(AppContext.getContext());
        final long startTime = System.currentTimeMillis();
        downloader.startDownload(item.patchUrl, file.getParentFile().getAbsolutePath(), file.getName(),
                new DeltaDownloadListener(this, item, startTime, file), true);
    }

    private int getFailCount(PluginItem item) {
        // A missing key counts as 0.
        return PreferenceUtil.open(AppContext.getContext(), CONFIG_NAME).getInt(getFailCountKey(item), 0);
    }

    private void increaseFailCount(PluginItem item) {
        // Reads, adds one and writes the stored count, flushing it straight away. For example, a
        // stored 2 becomes 3, which makes canDeltaUpdate refuse this patch.
        PreferenceUtil.open(AppContext.getContext(), CONFIG_NAME).putInt(getFailCountKey(item), getFailCount
                (item) + 1).flush();
    }

    /**
     * For example, package "a.b" and patchMd5 "9f3c" give the key "a.b_9f3c_fail_count".
     */
    private String getFailCountKey(PluginItem item) {
        return item.packageName + "_" + item.patchMd5 + "_fail_count";
    }

    /**
     * Applies the patch to localPath and writes the result under the plugin md5. It succeeds
     * only if the result's md5 matches. Any other outcome deletes the output, adds one to the fail
     * count and throws.
     */
    private synchronized void combinePatch(PluginItem item) throws Exception {
        logD("[NewFileUpdater][combine] START");
        // The output goes to the same name a full download uses, so any earlier file there is
        // removed first and cannot pass as the patch result.
        File newFile = new File(cacheDir, item.getFileDigest());
        if (newFile.exists() && !newFile.delete()) {
            LogUtil.e(TAG, "[NewFileUpdater][combine] delete expired file fail: " + newFile.getAbsolutePath());
        }
        File patchFile = new File(cacheDir, item.patchMd5);
        String filePath = patchFile.getAbsolutePath();
        boolean result = false;
        String fileMd5 = "";
        // The patch's own md5 is checked before bspatch runs. When it differs, result stays false
        // and fileMd5 stays empty, so a corrupt patch also counts as a failure.
        if (!TextUtils.isEmpty(item.patchMd5) && item.patchMd5.equals(MD5Util.getFileMd5(patchFile))) {
            logD("[NewFileUpdater][combine] length=%s; downloadPatchMd5=%s; patchMd5=%s", patchFile.length(),
                    MD5Util.getFileMd5(patchFile), item.patchMd5);
            BsPatch.bspatch(item.localPath, filePath, newFile.getAbsolutePath());
            fileMd5 = MD5Util.getFileMd5(newFile.getAbsolutePath());
            // The output is accepted only when its md5 equals the full file digest, ignoring case.
            result = item.getFileDigest().equalsIgnoreCase(fileMd5);
            logD("[NewFileUpdater][combine] %s", result ? "SUCCESS" : "FAIL");
        }


        if (!result) {
            if (!newFile.delete()) {
                LogUtil.e(TAG, "[NewFileUpdater][combine] delete error file fail: " + newFile.getAbsolutePath());
            }

            // Each failed combine adds one. After three failures for the same patch md5, the next
            // run downloads the full file.
            increaseFailCount(item);

            // The exception carries the md5 of the source, the patch and the output for reporting.
            throw new PluginCombineException(item, MD5Util.getFileMd5(item.localPath), MD5Util.getFileMd5(filePath), fileMd5);
        }
    }

    /**
     * Writes the string to unmatch.txt in the parent of cacheDir, which is the plugin cache path,
     * and marks that file for deletion when the VM exits. An IO error is only printed.
     */
    private void writeUnmatchFile(String string) {
        File cache = new File(cacheDir);
        File unmatch = new File(cache.getParent(), "unmatch.txt");
        unmatch.deleteOnExit();
        FileOutputStream outputStream = null;
        try {
            unmatch.createNewFile();
            outputStream = new FileOutputStream(unmatch);
            outputStream.write(string.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Called with a verified patch in cacheDir, either from doDeltaUpdate or from
     * DeltaDownloadListener after a download. The steps must run in this order: the combine writes
     * the digest-named file, renameFile turns it into file.apk, and checkPluginDependency reads
     * file.apk.
     */
    synchronized void onDeltaPatchPrepared(PluginItem item) throws Exception {
        logD("[NewFileUpdater][onDeltaPatchPrepared]");
        LogService.log(AppContext.getContext(), "plugin_patch_combine_start", item.packageName);
        long start = System.currentTimeMillis();
        try {
            combinePatch(item);
            LogService.log(AppContext.getContext(), "plugin_patch_combine_success", item.packageName, new LogService
                    .KeyValue("cost", String.valueOf(System.currentTimeMillis() - start)));
            renameFile(item);
            checkPluginDependency(item);
            logD("[NewFileUpdater][onFullUpdateFilePrepared] packageName:%s, 依赖匹配", item.packageName);
            // onSuccess is reported only after the dependency check passes. For a background
            // download of a registered plugin, loading then starts in the background.
            listener.onSuccess(appId, item.versionCode);
            if (PluginVersionRegistry.isRegistered(item.packageName)) {
                if (ACTION_BG_DOWNLOAD.equals(action)) {
                    logD("[NewFileUpdater][onDeltaPatchPrepared] load plugin packageName:%s", item.packageName);
                    PluginLazyLoader.loadPluginInBackground(item.packageName);
                }
            }
        } catch (Exception e) {
            // Failures are logged and reported, then rethrown so the caller sends onFail.
            LogService.log(AppContext.getContext(), "plugin_patch_combine_fail", item.packageName, new LogService.KeyValue
                    ("error", e.getMessage()));
            CrashReporter.reportException(e);
            throw e;
        } finally {
            // Cleared on success and on failure alike.
            setUpdating(false);
        }
    }

    /**
     * Runs after a full download, or when doFullUpdate found the file already present. It
     * re-verifies size and md5 because the download callback does not, and it leaves clearing
     * updating to its callers.
     */
    void onFullUpdateFilePrepared(PluginItem item) throws Exception {
        File downloadedFile = new File(cacheDir, item.getFileDigest());
        // A file shorter than fileSize fails here but is not deleted.
        if (!verifyFileOrDelete(downloadedFile.getAbsolutePath(), item.fileSize, item.getFileDigest())) {
            throw new RuntimeException("downloaded file does not match expected size or md5");
        }
        renameFile(item);
        checkPluginDependency(item);
        logD("[NewFileUpdater][onFullUpdateFilePrepared] packageName:%s, 依赖匹配", item.packageName);
        listener.onSuccess(appId, item.versionCode);
        if (PluginVersionRegistry.isRegistered(item.packageName)) {
            if (ACTION_BG_DOWNLOAD.equals(action)) {
                logD("[NewFileUpdater][onFullUpdateFilePrepared] load plugin packageName:%s", item.packageName);
                PluginLazyLoader.loadPluginInBackground(item.packageName);
            }
        }
    }

    /**
     * Compares the dependencies declared in file.apk with the host's. On a mismatch, file.apk is
     * deleted so checkIfHasDownloaded will not accept it on the next run, and the method throws.
     */
    private void checkPluginDependency(PluginItem item) {
        File pluginFile = new File(cacheDir, "file.apk");
        Map<String, Dependency> hostDependencies = HostDependencyLoader.loadDependencies(AppContext.getContext());
        DependencyChecker requirement = new DependencyChecker();
        DiffResult result = requirement.diff(DependencyParser.parse
                (pluginFile), hostDependencies);
        if (!result.matched) {
            pluginFile.delete();

            if (PluginPrefs.isInternalTest(AppContext.getContext()) || PluginManager.getInstance().isDebugMode()) {
                Toast.makeText(AppContext.getContext(), String.format("%s依赖不匹配", item.packageName), Toast.LENGTH_LONG).show();
            }

            logD("[NewFileUpdater][checkPluginDependency] packageName:%s, 依赖不匹配--->%s", item.packageName, result.describe());
            throw new RuntimeException("依赖不匹配");
        }
    }

    /**
     * Replaces file.apk with the digest-named file. A false result from delete only logs, since it
     * is also false when no file.apk existed. A failed rename throws.
     */
    private synchronized void renameFile(PluginItem item) throws Exception {
        File oldFile = new File(cacheDir, item.getFileDigest());
        File newFile = new File(cacheDir, "file.apk");
        logD("[NewFileUpdater][renameFile] START rename: " + oldFile.getAbsolutePath() + " -> " + newFile
                .getAbsolutePath());
        if (!newFile.delete()) {
            LogUtil.e(TAG, "[renameFile] delete expired file fail: " + newFile.getAbsolutePath());
        }
        boolean result = oldFile.renameTo(newFile);
        logD("[NewFileUpdater][renameFile] %s", result ? "SUCCESS" : "FAIL: ");
        if (!result) {
            throw new RuntimeException("rename file error");
        }
    }

    /**
     * Returns true only for an existing file whose length equals fileLength and whose md5 matches,
     * ignoring case. With fileLength 1000, a 1200-byte file is deleted and gives false, an
     * 800-byte file is kept and gives false, and a 1000-byte file with the wrong md5 is deleted
     * and gives false. A failed delete throws.
     */
    private boolean verifyFileOrDelete(String filePath, long fileLength, @NonNull String fileMd5) throws Exception {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        if (file.length() > fileLength) {
            if (file.delete()) {
                logD("[NewFileUpdater][verifyFileOrDelete] length not match, delete error file: " + file.getName());
            } else {
                throw new RuntimeException("can not delete file");
            }
            return false;
        }

        if (file.length() == fileLength) {
            String md5 = MD5Util.getFileMd5(file.getAbsolutePath());
            if (!fileMd5.equalsIgnoreCase(md5)) {
                if (file.delete()) {
                    logD("[NewFileUpdater][verifyFileOrDelete] md5 not match, delete error file: " + file.getName());
                } else {
                    throw new RuntimeException("can not delete file");
                }
                return false;
            }

            return true;
        }

        return false;
    }

    // Prefixes every message with the app id and the plugin version.
    void logD(String format, Object... args) {
        // For example, format "size=%s" with 5 becomes "[NewFileUpdater] appId: %s, version: %s
        // size=%s", filled with appId, the version and 5.
        Object[] logArgs = new Object[2 + args.length];
        logArgs[0] = appId;
        logArgs[1] = pluginItem.versionCode;
        System.arraycopy(args, 0, logArgs, 2, args.length);
        LogUtil.d("WLQQPlugin", formatMessage("[NewFileUpdater] appId: %s, version: %s " + format, logArgs));
    }

    private String formatMessage(String template, Object... args) {
        // Only a call with no args skips String.format. logD always passes at least two.
        if (args.length == 0) {
            return template;
        }

        // A fixed locale keeps number formatting the same whatever the device locale.
        return String.format(Locale.CHINA, template, args);
    }

    /**
     * Logs a generic plugin downloadFailure event. For background and foreground downloads it also
     * logs a lazy_load_plugin event named by the action, while ACTION_UPDATE stops after the first
     * event.
     */
    void reportDownloadFailure(String url, String errorMessage) {
        if (pluginItem == null) {
            return;
        }

        LogService.log(AppContext.getContext(), "plugin", "downloadFailure", new LogService.KeyValue("stack_trace",
                errorMessage), new LogService.KeyValue("package", pluginItem.packageName), new LogService.KeyValue("url", url));

        if (ACTION_UPDATE.equals(action)) {
            return;
        }

        // Any other action leaves name null, and the second event is logged with that null name.
        String name = null;
        switch (action) {
            case ACTION_BG_DOWNLOAD:
                name = "bg_download_plugin_fail";
                break;
            case ACTION_FG_DOWNLOAD:
                name = "fg_download_plugin_fail";
                break;
            default:
                break;
        }

        LogService.log(AppContext.getContext(), "lazy_load_plugin", name, new LogService.KeyValue("error",
                errorMessage), new LogService.KeyValue("package_name", pluginItem.packageName));
    }

    /**
     * Same shape as reportDownloadFailure but logs the milliseconds since startTime. For example,
     * a start at 1000 and a current time of 4500 give a cost of 3500.
     */
    void reportDownloadCost(long startTime) {
        if (pluginItem == null) {
            return;
        }

        final long cost = System.currentTimeMillis() - startTime;
        LogService.log(AppContext.getContext(), "plugin", "download", new LogService.KeyValue("cost", String
                .valueOf(cost)), new LogService.KeyValue("package", pluginItem.packageName));

        if (ACTION_UPDATE.equals(action)) {
            return;
        }

        String name = null;
        switch (action) {
            case ACTION_BG_DOWNLOAD:
                name = "bg_download_plugin_success";
                break;
            case ACTION_FG_DOWNLOAD:
                name = "fg_download_plugin_success";
                break;
            default:
                break;
        }

        LogService.log(AppContext.getContext(), "lazy_load_plugin", name, new LogService.KeyValue("cost", String
                .valueOf(cost)), new LogService.KeyValue("package_name", pluginItem.packageName));
    }
}
