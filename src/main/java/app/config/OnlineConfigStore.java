/*
 * Stores key-value configuration on disk under dir/tag, with one subdirectory per numeric version
 * holding one file per key, and a current_version file naming the active version. replaceAll
 * stages a new version in a "~"-prefixed directory and renames it into place. It then rewrites
 * current_version, swaps the in-memory cache and prunes everything except the current and previous
 * versions. Reads go from getString/getStringOrDefault to loadLatestValue, which resolves the
 * version once (kept in currentVersion) and serves each key from the cache or from its file.
 * Writes and cached reads are serialized on lock, while listKeys reads the version without it.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.bugly.CrashReporter;

/**
 * 按版本目录保存的在线配置，每个KEY对应版本目录下的一个文件，当前版本号记录在 current_version 文件中。
 */
public class OnlineConfigStore {
    /**
     * Name of the file inside dir that holds the active version as decimal text.
     */
    public static final String CURRENT_VERSION_FILE = "current_version";
    public static final String ENCODING = "UTF-8";
    /**
     * Prefix for the staging directory; for example, version 3 is written into "~3" before it is
     * renamed to "3".
     */
    public static final String TEMP_DIR_PREFIX = "~";

    public final String tag;
    /**
     * Per-tag root, built as the constructor's dir argument with tag as a subdirectory.
     */
    public final File dir;
    public final File versionFile;
    /**
     * Guards disk writes, version switching and cached reads; listKeys does not take it.
     */
    public final Object lock;
    /**
     * In-memory copy of the active version. While it stays NO_VERSION, readCurrentVersion reads
     * the file again on every call.
     */
    public long currentVersion;
    /**
     * Per-key cache for the current version. An entry with a null value records a missing key
     * file, so that file is not checked again. replaceCache swaps in a whole new map instead of
     * changing this one.
     */
    public ConcurrentHashMap<String, ConfigValue> cache;

    /**
     * Version 0 means nothing is stored, so the first replaceAll writes version 1.
     */
    public static final long NO_VERSION = 0L;


    /**
     * Nothing is read from disk here; the version is loaded lazily on first access.
     */
    public OnlineConfigStore(File dir, String tag) {
        this.tag = tag;
        currentVersion = NO_VERSION;
        this.dir = new File(dir, tag);
        this.versionFile = new File(this.dir, CURRENT_VERSION_FILE);
        this.lock = new Object();
        this.cache = new ConcurrentHashMap<>();
    }

    public static void logDebug(OnlineConfigStore store, String msg) {
        store.logInfo(msg);
    }

    public static File getVersionFile(OnlineConfigStore store) {
        return store.versionFile;
    }

    /**
     * 只保留当前版本与当前版本的前一个版本
     */
    private void deleteUselessFiles(final long currentVersion) {
        // Keeps the version file, the current version directory and the one before it. For version
        // 5 it keeps "5" and "4" and deletes every other entry, including leftover "~" staging
        // directories.
        final long preVersion = currentVersion - 1;
        // listFiles is used only to visit each entry. The filter deletes as a side effect and
        // always returns false, so the returned array is empty and is discarded.
        dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(final File file) {
                final String name = file.getName();
                if (!TextUtils.equals(name, getVersionFile(OnlineConfigStore.this).getName())
                        && !TextUtils.equals(name, String.valueOf(currentVersion))
                        && !TextUtils.equals(name, String.valueOf(preVersion))) {
                    ApacheFileUtil.deleteQuietly(file);
                    logDebug(OnlineConfigStore.this, "[deleteUselessFileAsync] delete useless file: " + file);
                }
                return false;
            }
        });
    }


    private long readCurrentVersion() {
        // Returns the cached value once it is nonzero. A stored 0 or a failed read leaves it at
        // NO_VERSION, so the file is read again on the next call.
        if (currentVersion != NO_VERSION) {
            return currentVersion;
        }
        long newVersion = NO_VERSION;
        // A missing file means nothing has been saved yet. Unreadable or non-numeric content is
        // logged and reported, and the store then behaves as empty.
        if (versionFile.exists() == true) {
            try {
                final String versionString = ApacheFileUtil.readFileToString(versionFile, ENCODING);
                newVersion = Long.parseLong(versionString);
            } catch (Exception e) {
                logError("[getCurrentVersion] exception: " + e);
                e.printStackTrace();
                CrashReporter.reportException(e);
            }
        }
        currentVersion = newVersion;
        return newVersion;
    }

    /**
     * 根据版本获取KEY文件
     *
     * @param version
     * @param key
     * @return
     */
    private File getValueFile(long version, String key) {
        // The key file path is dir/<version>/<key>; for example, version 3 and key "a" give
        // dir/3/a. The key is used as the file name directly.
        return new File(dir, version + File.separator + key);
    }

    /**
     * 加载最新版本中指定KEY的值
     *
     * @param key
     * @return
     */
    @Nullable
    private ConfigValue loadLatestValue(String key) {
        // Held across the version check, the cache lookup and the file read, so replaceAll and
        // clear cannot switch versions halfway through a lookup.
        synchronized (lock) {
            final long currentVersion = readCurrentVersion();
            // With no version, null is returned and nothing is cached.
            if (currentVersion == NO_VERSION) {
                return null;
            }
            // Reads the cache field once, so get and put below act on the same map.
            ConcurrentHashMap<String, ConfigValue> cache = this.cache;
            ConfigValue value = cache.get(key);
            if (value != null) {
                return value;
            }
            final File valueFile = getValueFile(currentVersion, key);
            // A missing file is cached as a ConfigValue with a null value, so later lookups skip
            // the disk. An IOException caches nothing and returns null, so the next call tries the
            // file again.
            if (valueFile.exists()) {
                try {
                    final String content = ApacheFileUtil.readFileToString(valueFile, ENCODING);
                    value = new ConfigValue(key, content);
                    cache.put(key, value);
                } catch (IOException e) {
                    logError("[loadLatestValue] fail to load key: " + key + ", exception: " + e);
                    e.printStackTrace();
                }
            } else {
                cache.put(key, value = new ConfigValue(key, null));
            }
            return value;
        }
    }

    /**
     * Log lines use the fixed tag "AppOnlineConfig" with this store's tag in brackets, as in
     * "[tag]msg".
     */
    private void logInfo(String text) {
        LogUtil.d("AppOnlineConfig", String.format(Locale.ENGLISH, "[%s]%s", tag, text));
    }

    private void logError(String text) {
        LogUtil.e("AppOnlineConfig", String.format(Locale.ENGLISH, "[%s]%s", tag, text));
    }

    /**
     * 保存版本信息文件 current_version
     *
     * @param version
     * @return
     * @throws Exception
     */
    private boolean saveVersionInfo(long version) throws Exception {
        final String text = String.valueOf(version);
        // A write failure is rethrown as a RuntimeException for replaceAll's catch to log. The
        // method therefore either returns true or throws; it never returns false.
        try {
            ApacheFileUtil.writeStringToFile(versionFile, text, ENCODING);
        } catch (IOException e) {
            throw new RuntimeException("[saveNewVersionInfo] fail to write version: " + text, e);
        }
        return true;
    }

    /**
     * 保存本次更新的KEY-value
     *
     * @param newVersion newVersion
     * @param configMap  configMap
     * @return boolean
     * @throws Exception Exception
     */
    private boolean saveKeyValues(long newVersion, @Nullable Map<String, String> configMap) throws Exception {
        // The staging name is the prefix plus the version, e.g. "~7".
        final String tempDirName = String.format(Locale.ENGLISH, "%s%s", TEMP_DIR_PREFIX, newVersion);
        final File tempDir = new File(dir, tempDirName);
        // A staging directory left by an earlier failed attempt is removed first; if it cannot be
        // deleted, the save aborts.
        if (tempDir.exists() == true) {
            if (ApacheFileUtil.deleteQuietly(tempDir) == false) {
                throw new RuntimeException("[saveNewVersionKeyValues] fail to delete target temp dir: " + tempDir);
            }
        }
        if (tempDir.mkdirs() == false) {
            throw new RuntimeException("[saveNewVersionKeyValues] fail to create dir: " + tempDir);
        }
        // configMap为空时，新版本目录为空
        if (null != configMap) {
            Set<Map.Entry<String, String>> entrySet = configMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Each key becomes a file name in the staging directory, and its value is written
                // as the file's UTF-8 content.
                final File valueFile = new File(tempDir, entry.getKey());
                try {
                    ApacheFileUtil.writeStringToFile(valueFile, entry.getValue(), ENCODING);
                } catch (IOException e) {
                    throw new RuntimeException("[saveNewVersionKeyValues] fail to write file: " + valueFile, e);
                }
            }
        }
        final File destDir = new File(dir, String.format(Locale.ENGLISH, "%s", newVersion));
        // Any existing directory with the new version's name is deleted so the rename can succeed.
        if (destDir.exists() == true) {
            if (ApacheFileUtil.deleteQuietly(destDir) == false) {
                throw new RuntimeException("[saveNewVersionKeyValues] fail to delete target dir: " + tempDir);
            }
        }
        // The directory appears under its final name only after every file is written. A failure
        // before this point leaves only the "~" directory, which the next attempt or a later
        // deleteUselessFiles removes.
        if (tempDir.renameTo(destDir) == false) {
            throw new RuntimeException("[saveNewVersionKeyValues] fail to rename dir: " + tempDir);
        }
        return true;
    }

    /**
     * Builds a complete cache from the new map, so every key written in this version is served
     * without reading the disk. Other keys are loaded lazily and cached with a null value, because
     * their files do not exist.
     */
    private void replaceCache(@Nullable Map<String, String> configMap) {
        final ConcurrentHashMap<String, ConfigValue> newCache = new ConcurrentHashMap<>();
        if (configMap != null) {
            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                newCache.put(entry.getKey(), new ConfigValue(entry.getKey(), entry.getValue()));
            }
        }
        // Assigns a new map instead of clearing the old one.
        cache = newCache;
    }

    /**
     * 清空本地所有配置
     *
     * @return boolean
     */
    public boolean clear() {
        synchronized (lock) {
            // Deletes the whole per-tag directory, including current_version.
            ApacheFileUtil.deleteQuietly(dir);
            // readCurrentVersion still returns the in-memory version here, so this checks that the
            // version's directory is gone. Only then is the version reset. The cache is left as it
            // is: loadLatestValue returns null before consulting it while the version is
            // NO_VERSION, and the next replaceAll swaps it.
            final boolean isSuccess = !new File(dir, String.valueOf(readCurrentVersion())).exists();
            if (isSuccess) {
                currentVersion = NO_VERSION;
            }
            return isSuccess;
        }
    }

    /**
     * 替换全部配置
     *
     * @param configMap 配置映射
     * @return boolean
     */
    public boolean replaceAll(@Nullable Map<String, String> configMap) {
        synchronized (lock) {
            // One above the current version; for example, 0 becomes 1 on the first save and 4
            // becomes 5 afterwards.
            final long newVersion = readCurrentVersion() + 1;
            boolean result = false;
            logInfo("[clearAndSet] update start, new version: " + newVersion + ", key-value size: "
                    + (configMap == null ? 0 : configMap.size()));
            try {
                // Order matters. Files are staged and renamed first, then current_version is
                // rewritten, and only then are the cache and currentVersion switched. A failure at
                // any step leaves both on the previous version.
                result = saveKeyValues(newVersion, configMap);
                if (result == true) {
                    result = saveVersionInfo(newVersion);
                    if (result == true) {
                        replaceCache(configMap);
                        currentVersion = newVersion;
                        // Pruning runs after the switch, and the previous version's directory is
                        // kept.
                        deleteUselessFiles(newVersion);
                    }
                }
            } catch (Exception e) {
                logError(e.toString());
                e.printStackTrace();
                CrashReporter.reportException(e);
            }
            if (result == true) {
                logInfo("[clearAndSet] update success, new version: " + newVersion);
            } else {
                // newVersion - 1 is the version still in effect after a failure.
                logError("[clearAndSet] update fail, current version: " + (newVersion - 1));
            }
            return result;
        }
    }

    /**
     * 返回所有KEY
     *
     * @return List<String>
     */
    @NonNull
    public List<String> listKeys() {
        // Reads the version without holding lock.
        final long currentVersion = readCurrentVersion();
        if (currentVersion == NO_VERSION) {
            return Collections.emptyList();
        }
        // Keys are the file names in the version directory. list returns null if the directory is
        // missing or unreadable, and that becomes an empty list. A version saved from a null or
        // empty map also yields no keys.
        final String[] names = new File(dir, String.valueOf(currentVersion)).list();
        return names == null ? Collections.<String>emptyList() : Arrays.asList(names);
    }

    /**
     * 返回指定KEY的value
     *
     * @param key key
     * @return String
     */
    @Nullable
    public String getString(String key) {
        return getStringOrDefault(key, null);
    }

    /**
     * 返回指定KEY的value，如果不存在，返回默认值
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return String
     */
    @Nullable
    public String getStringOrDefault(String key, String defaultValue) {
        // A null ConfigValue (nothing stored or a read error) and a null value (key file absent)
        // both produce defaultValue.
        final ConfigValue value = loadLatestValue(key);
        final String strValue = value == null ? null : value.value;
        return strValue != null ? strValue : defaultValue;
    }

    /**
     * KEY-value
     */
    public static class ConfigValue {
        @NonNull
        public final String key;
        /**
         * Null when the key has no file in the current version.
         */
        @Nullable
        public final String value;

        public ConfigValue(@NonNull String key, @Nullable String value) {
            this.key = key;
            this.value = value;
        }
    }

}
