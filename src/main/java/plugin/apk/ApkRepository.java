/*
 * Manages the on-disk versions of one plugin's apk. Each version lives in
 * rootDir/pluginName/<integer version>/file.apk. The constructor creates the directory and trims
 * old versions. checkUpdate, downloadAsync and downloadInBackground hand work to background
 * threads. Their handlers run under lock: they store the listener as callback, cancel a running
 * updater when the new request differs, prune directories, and start a DeltaFileUpdater or
 * NewFileUpdater. Those updaters report back through this object's UpdateListener methods, which
 * forward to the current callback. Version queries read the directory listing, and retryOrRemove
 * counts failures through PluginUnavailableMarks.
 */
package plugin.apk;

import androidx.annotation.Nullable;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import app.common.ThreadPools;
import app.plugin2.FilePluginVersionRecorder;
import app.plugin2.PluginVersionRecorder;
import util.asynctask.AsyncTaskUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ApkRepository implements UpdateListener {

    public static final String TAG = "ApkRepository";
    /**
     * The number of newest apk-bearing version directories trimOldVersions keeps.
     */
    public static final int DEFAULT_KEEP_COUNT = 2;
    /**
     * retryOrRemove deletes a version only once its mark count is above this.
     */
    public static final int MAX_RETRY_COUNT = 3;

    public final File rootDir;
    public final int keepCount;
    public final String pluginName;

    /**
     * Serialises the three update handlers, so callback, installer and downloader are swapped by
     * one thread at a time.
     */
    public final Object lock;

    /**
     * installer serves the UpdateInfo path and downloader serves both PluginItem paths. callback
     * is overwritten by each request, so events from an updater started earlier go to the most
     * recent listener.
     */
    public DeltaFileUpdater installer;
    public NewFileUpdater downloader;
    public UpdateListener callback;

    public ApkRepository(String pluginName, String rootDir) throws Exception {
        this(pluginName, rootDir, DEFAULT_KEEP_COUNT);
    }

    /**
     * Throws RuntimeException if rootDir/pluginName exists as a non-directory or cannot be
     * created. keepCount is not checked, and a value of 0 makes trimOldVersions delete every apk
     * directory.
     */
    public ApkRepository(String pluginName, String rootDir, int keepCount) throws Exception {
        File dir = new File(rootDir, pluginName);
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new RuntimeException(dir.getAbsolutePath() + " must be a directory");
            }
        } else {
            if (!dir.mkdirs() || !dir.exists()) {
                throw new RuntimeException(dir.getAbsolutePath() + " can not be created");
            }
        }
        this.pluginName = pluginName;
        this.rootDir = dir;
        this.lock = new Object();
        this.keepCount = keepCount;

        // Runs last because it reads rootDir and keepCount.
        trimOldVersions();
    }

    /**
     * listFiles is used only to visit entries, since the filter always returns false. Any entry
     * with no file.apk child is deleted, and that includes plain files such as unmatch.txt.
     */
    private void removeInvalidDirs() {
        rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                File apkFile = new File(file, "file.apk");
                if (!apkFile.exists()) {
                    ApacheFileUtil.deleteQuietly(file);
                }
                return false;
            }
        });
    }

    /**
     * Deletes entries that have no file.apk unless their name parses to version. Directories that
     * contain an apk are left alone. Example with version 12: an empty 12/ is kept, an empty 11/
     * is deleted, and 10/file.apk is kept.
     */
    private void removeOtherVersions(final int version) {
        rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                File apkFile = new File(file, "file.apk");
                if (!apkFile.exists()) {
                    int fileVersion = parseVersion(file);
                    if (fileVersion != version) {
                        ApacheFileUtil.deleteQuietly(file);
                    }
                }
                return false;
            }
        });
    }

    // Keeps only the newest keepCount version directories that contain an apk
    private void trimOldVersions() {
        File[] files = rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                File apkFile = new File(file, "file.apk");
                return apkFile.exists();
            }
        });

        if (files == null) {
            return;
        }

        List<File> filesList = Arrays.asList(files);
        // Orders by parsed version, highest first, so the newest versions take the lowest indices.
        Collections.sort(filesList, new Comparator<File>() {
            @Override
            public int compare(File object1, File object2) {
                int object1Version = parseVersion(object1);
                int object2Version = parseVersion(object2);
                return object2Version - object1Version;
            }
        });

        // Example with keepCount 2 and apk directories 5, 7 and 9: the sorted order is 9, 7, 5. At
        // i = 2, i + 1 = 3 > 2, so 5 is deleted.
        for (int i = 0; i < filesList.size(); i++) {
            if (i + 1 > keepCount) {
                ApacheFileUtil.deleteQuietly(filesList.get(i));
            }
        }
    }

    /**
     * A directory name that is not an integer yields Integer.MIN_VALUE, which callers treat as "no
     * version".
     */
    private int parseVersion(File dirFile) {
        String fileName = dirFile.getName();
        try {
            return Integer.parseInt(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Builds the path whether or not the file exists, unlike getApkFile, which returns null for a
     * missing apk.
     */
    public File getApkFileOrNew(int version) {
        File file = new File(rootDir, version + "/file.apk");
        return file;
    }

    @Nullable
    public File getApkFile(int version) {
        File file = new File(rootDir, version + "/file.apk");
        return file.exists() ? file : null;
    }

    /**
     * Returns the highest version that has an apk and that the FilePluginVersionRecorder does not
     * report as recorded. Returns Integer.MIN_VALUE when there is none or the directory cannot be
     * listed.
     */
    public int findLatestVersion() {
        File[] files = rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                File apkFile = new File(file, "file.apk");
                return apkFile.exists();
            }
        });
        if (files == null) {
            return Integer.MIN_VALUE;
        }

        PluginVersionRecorder recorder = new FilePluginVersionRecorder();
        int latest = Integer.MIN_VALUE;
        for (File file : files) {
            int version = parseVersion(file);
            if (!recorder.isRecorded(pluginName, version)) {
                // Checks getApkFile again because the apk can disappear between the listing and
                // this check.
                if (version > latest && getApkFile(version) != null) {
                    latest = version;
                }
            }
        }
        return latest;
    }

    /**
     * Collects the versions through the visiting filter, skipping names that do not parse. The
     * order follows listFiles, which is unspecified. If rootDir cannot be listed, the list comes
     * back empty.
     */
    public List<Integer> listVersions() {
        final List<Integer> versions = new ArrayList<>();
        rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                File folder = new File(file, "file.apk");
                if (folder.exists()) {
                    int version = parseVersion(file);
                    if (version != Integer.MIN_VALUE)
                        versions.add(version);
                }
                return false;
            }
        });
        return versions;
    }

    public File getUnmatchFile() {
        return new File(rootDir, "unmatch.txt");
    }

    /**
     * Example: from a count of 0, the first four calls raise it to 1, 2, 3 and 4. The fifth call
     * sees 4 > 3 and removes the version.
     */
    public void retryOrRemove(int version) {
        int markedCount = PluginUnavailableMarks.getUnavailableMarkCount(pluginName, version, 0);
        if (markedCount > MAX_RETRY_COUNT) {
            removeVersion(version);
        } else {
            PluginUnavailableMarks.setUnavailableMarkCount(pluginName, version, markedCount + 1);
        }
    }

    /**
     * Deletes the whole version directory, the apk's parent. The unavailable mark is cleared even
     * when no apk exists.
     */
    public void removeVersion(int version) {
        File file = getApkFile(version);
        if (file != null) {
            ApacheFileUtil.deleteQuietly(file.getParentFile());
        }
        PluginUnavailableMarks.clearUnavailableMark(pluginName, version);
    }

    @Override
    public void onFail(String pluginName, int version, String errorCode, String errorMsg) {
        // The field is read once into a local, so a listener assigned between the null check and
        // the call cannot cause a null call. The other three forwarders do the same.
        UpdateListener callback = this.callback;
        if (callback == null) return;
        callback.onFail(pluginName, version, errorCode, errorMsg);
    }

    @Override
    public void onProgress(String pluginName, int version, long smallFileSize, long bigFileSize) {
        UpdateListener callback = this.callback;
        if (callback == null) return;
        callback.onProgress(pluginName, version, smallFileSize, bigFileSize);
    }

    @Override
    public void onStart(String pluginName, int version) {
        UpdateListener callback = this.callback;
        if (callback == null) return;
        callback.onStart(pluginName, version);
    }

    @Override
    public void onSuccess(String pluginName, int version) {
        UpdateListener callback = this.callback;
        if (callback == null) return;
        callback.onSuccess(pluginName, version);
    }

    /**
     * A null info is still dispatched, and onUpdateInfo then reports EMPTY_UPDATE_INFO and cleans
     * up.
     */
    public void checkUpdate(@Nullable final UpdateInfo info, @Nullable final UpdateListener listener) {
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                ApkRepository.this.onUpdateInfo(info, listener);
            }
        });
    }

    public void downloadAsync(@Nullable final PluginItem item, @Nullable final UpdateListener listener) {
        // Unlike the other two entry points, a null item is dropped here without notifying the
        // listener.
        if (item == null) return;
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ApkRepository.this.onPluginItemUpdate(item, listener);
            }
        });
    }

    public void downloadInBackground(@Nullable final PluginItem item, @Nullable final UpdateListener listener,
                                     final boolean isForeground)
    {
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ApkRepository.this.handleItemUpdate(item, listener, isForeground);
            }
        });
    }

    private void onUpdateInfo(@Nullable UpdateInfo updateInfo, @Nullable UpdateListener listener) {
        synchronized (lock) {
            this.callback = listener;
            logInfo("[onUpdate] %s, update-info: %s", pluginName, updateInfo);

            // With no update info, directories without an apk are removed, failure is reported
            // with version -1, and any running delta update is cancelled.
            if (updateInfo == null) {
                removeInvalidDirs();
                onFail(pluginName, -1, ErrorCode.EMPTY_UPDATE_INFO.errorCode, ErrorCode.EMPTY_UPDATE_INFO.errorMsg);
                if (installer != null) {
                    installer.cancelDownload();
                    installer = null;
                }
                return;
            }

            // A different update cancels the old installer. The same update keeps it, and
            // startUpdateAsync is called on it again.
            if (installer != null && !installer.isSameUpdate(updateInfo)) {
                installer.cancelDownload();
                installer = null;
            }

            // Pruning happens before an updater is created, so only the target version's
            // unfinished directory survives.
            removeOtherVersions(updateInfo.versionCode);

            if (installer == null) {
                installer = new DeltaFileUpdater(pluginName, rootDir.getAbsolutePath(), updateInfo, this);
            }
            installer.startUpdateAsync();
        }
    }

    private void onPluginItemUpdate(@Nullable PluginItem pluginItem, @Nullable UpdateListener listener) {
        synchronized (lock) {
            this.callback = listener;

            logInfo("[onUpdate] %s, PluginItem: %s, step1", pluginName, pluginItem);

            if (pluginItem == null) {
                removeInvalidDirs();
                onFail(pluginName, -1, ErrorCode.EMPTY_UPDATE_INFO.errorCode, ErrorCode.EMPTY_UPDATE_INFO.errorMsg);
                logInfo("[onUpdate] %s, PluginItem is null: %s", pluginName, pluginItem);

                if (downloader != null) {
                    downloader.cancelDownload();
                    downloader = null;
                }
                return;
            }

            if (downloader != null && !downloader.isSameItem(pluginItem)) {
                downloader.cancelDownload();
                downloader = null;
            }

            // After the previous check, a non-null downloader always matches the item, so this
            // only tests isUpdating. A duplicate request is answered with PLUGIN_IS_DOWNLOADING,
            // whereas handleItemUpdate returns silently in the same case.
            if (downloader != null && downloader.isSameItem(pluginItem) && downloader.isUpdating()) {
                logInfo("[onUpdate] %s, PluginItem: %s, download task has exist.", pluginName, pluginItem);
                onFail(pluginName, -1, ErrorCode.PLUGIN_IS_DOWNLOADING.errorCode,
                        ErrorCode.PLUGIN_IS_DOWNLOADING.errorMsg);
                return;
            }

            logInfo("[onUpdate] %s, PluginItem: %s, step2", pluginName, pluginItem);

            removeOtherVersions(pluginItem.versionCode);

            if (downloader == null) {
                logInfo("[onUpdate] %s, PluginItem: %s, create NewFileUpdater", pluginName, pluginItem);
                downloader = NewFileUpdater.newUpdater(pluginName,
                        rootDir.getAbsolutePath(), pluginItem, this);
            }
            downloader.doUpdateAsync();
        }
    }

    private void handleItemUpdate(@Nullable PluginItem pluginItem, @Nullable UpdateListener listener,
                                  boolean isForeground)
    {
        synchronized (lock) {
            this.callback = listener;

            logInfo("[onUpdate] %s, update-info: %s", pluginName, pluginItem);

            if (pluginItem == null) {
                removeInvalidDirs();
                onFail(pluginName, -1, ErrorCode.EMPTY_UPDATE_INFO.errorCode, ErrorCode.EMPTY_UPDATE_INFO.errorMsg);

                if (downloader != null) {
                    downloader.cancelDownload();
                    downloader = null;
                }
                return;
            }

            if (downloader != null && !downloader.isSameItem(pluginItem)) {
                downloader.cancelDownload();
                downloader = null;
            }

            // A duplicate request while downloading returns without any callback.
            if (downloader != null && downloader.isSameItem(pluginItem) && downloader.isUpdating()) {
                logInfo("[onUpdate] %s, update-info: %s, download task has exist.", pluginName, pluginItem);
                return;
            }

            removeOtherVersions(pluginItem.versionCode);

            if (downloader == null) {
                // isForeground only matters when a new downloader is created. A reused downloader
                // keeps the mode it was made with.
                downloader = isForeground ? NewFileUpdater.newFgDownloader(pluginName,
                        rootDir.getAbsolutePath(), pluginItem, this) : NewFileUpdater.newBgDownloader(pluginName,
                        rootDir.getAbsolutePath(), pluginItem, this);
            }
            downloader.doUpdateAsync();
        }
    }

    /**
     * With no arguments the format is returned as is, so a literal % is never parsed. Otherwise
     * Locale.CHINA sets the number formatting.
     */
    public static String formatMessage(String messageFormat, Object... args) {
        if (args.length == 0) {
            return messageFormat;
        }
        return String.format(Locale.CHINA, messageFormat, args);
    }

    /**
     * Every message gets the "[ApkRepository] " prefix and is logged at debug level under
     * "AppPlugin".
     */
    public static void logInfo(String messageFormat, Object... args) {
        LogUtil.d("AppPlugin", formatMessage("[ApkRepository] " + messageFormat, args));
    }
}
