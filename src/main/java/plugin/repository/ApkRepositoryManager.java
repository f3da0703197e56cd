/*
 * Routes plugin update checks, downloads and lazy loads to per-type APK repositories, which are
 * created on first request and cached under one root directory. Each public operation looks up its
 * repository through getRepository(). When none can be made, the listener, if present, gets onFail
 * with APK_REPOSITORY_NOT_FOUND and the supplied item's version code, or 0 when that item is null.
 * Lazy loading reuses an APK already on disk only when its MD5 matches the plugin's digest, and
 * otherwise starts a background download.
 */
package plugin.repository;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.LogService;
import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.utils.AppContext;
import com.lorvonix.lib.util.MD5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.bugly.CrashReporter;

import plugin.apk.ApkRepository;

import plugin.apk.UpdateListener;

public class ApkRepositoryManager {

    public final String rootDir;
    /**
     * Repositories keyed by type; reads and writes happen only while holding this map's lock in
     * getRepository().
     */
    public final Map<String, ApkRepository> repositories;

    public ApkRepositoryManager(String rootDir) {
        this.rootDir = rootDir;
        repositories = new HashMap<>();
    }

    public void checkUpdate(String repositoryType, UpdateInfo updateInfo, UpdateListener listener) {
        ApkRepository currentRepository = getRepository(repositoryType);
        if (currentRepository != null) {
            currentRepository.checkUpdate(updateInfo, listener);
        } else {
            if (listener != null) {
                listener.onFail(repositoryType, updateInfo != null ? updateInfo.versionCode : 0,
                        ErrorCode.APK_REPOSITORY_NOT_FOUND.errorCode,
                        "apkRepository: " + repositoryType + " is null");
            }
        }
    }

    public void downloadPlugin(String repository, PluginItem plugin, UpdateListener listener) {
        ApkRepository currentRepository = getRepository(repository);
        if (currentRepository != null) {
            currentRepository.downloadAsync(plugin, listener);
        } else {
            if (listener != null) {
                listener.onFail(repository, plugin != null ? plugin.versionCode : 0,
                        ErrorCode.APK_REPOSITORY_NOT_FOUND.errorCode,
                        "apkRepository: " + repository + " is null");
            }
        }
    }

    /**
     * Once a repository is found, data must be non-null, because its version code, digest and
     * package name are read directly.
     */
    public void lazyLoadPlugin(String repositoryType, PluginItem data, UpdateListener listener,
                               boolean isForegroundLoad) {
        ApkRepository currentRepository = getRepository(repositoryType);

        // Report APK_REPOSITORY_NOT_FOUND to the listener, if repository is null
        if (currentRepository == null) {
            if (listener != null) {
                listener.onFail(repositoryType, data != null ? data.versionCode : 0,
                        ErrorCode.APK_REPOSITORY_NOT_FOUND.errorCode,
                        "apkRepository: " + repositoryType + " is null");
            }
            return;
        }

        // Use the existing apk file only if its md5 matches, to avoid a broken apk file
        File apkFile = currentRepository.getApkFile(data.versionCode);
        if (apkFile != null && apkFile.exists()) {
            String fileMD5 = MD5Util.getFileMD5(apkFile);
            // An existing file counts only when its digest is non-empty, matches the plugin's
            // digest ignoring case, and a listener exists to be told; with no listener the code
            // falls through and downloads again even for a good file.
            if (!TextUtils.isEmpty(fileMD5) && fileMD5.equalsIgnoreCase(data.fileDigest) && listener != null) {
                listener.onSuccess(data.packageName, data.versionCode);
                return;
            }
        }

        // Download apk, if plugin apk file not found or broken
        LogService.log(AppContext.getContext(), "lazy_load_plugin",
                isForegroundLoad ? "fg_start_download_plugin"
                        : "bg_start_download_plugin",
                new LogService.KeyValue("package_name", data.packageName));
        // The foreground flag is passed on to the repository as well as choosing the logged event
        // name above.
        currentRepository.downloadInBackground(data, listener, isForegroundLoad);
    }

    /**
     * Returns the cached repository for the type, or creates and stores one on first use; creation
     * happens inside the lock, so concurrent callers get the same instance. If the constructor
     * throws, the error is printed and reported, nothing is cached and null is returned, so a
     * later call tries again.
     */
    @Nullable
    public ApkRepository getRepository(String repositoryType) {
        ApkRepository repository;
        synchronized (repositories) {
            repository = repositories.get(repositoryType);
            if (repository == null) {
                try {
                    repository = new ApkRepository(repositoryType, rootDir);
                    repositories.put(repositoryType, repository);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportException(e);
                }
            }
        }
        return repository;
    }
}
