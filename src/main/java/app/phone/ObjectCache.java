/*
 * Caches Serializable values by string key at two levels: a static in-memory HashMap, and
 * Java-serialized files in a subdirectory of the app's files dir, each named by the MD5 of its
 * key. Writes go through putInternal, called by put or CacheBuilder.commit, and may hand the disk
 * write to a single background thread. get checks memory first, then falls back to disk and fills
 * memory with what it reads. Outer static methods lock the ObjectCache class, while FileStore's
 * synchronized methods lock FileStore, so a background write waits only on FileStore's lock.
 */
package app.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.storage.util.IOUtils;
import com.lorvonix.lib.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ObjectCache {

    /**
     * One worker thread and an unbounded queue: async disk writes run one at a time in submission
     * order, so the last queued put of a key wins on disk.
     */
    public static final Executor writeExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static void put(String key, Serializable value, boolean saveMemory, boolean saveDisk, boolean async) {
        putInternal(key, value, saveMemory, saveDisk, async);
    }

    /**
     * 清空所有缓存
     */
    public static synchronized void clearAll() {
        memoryCache.clear();
        FileStore.deleteCacheDir(ContextUtil.get());
    }

    public static CacheBuilder builder() {
        return new CacheBuilder();
    }

    /**
     * Holds entries by raw key. Every access in this class holds the class lock.
     */
    public static Map<String, Object> memoryCache = new HashMap<>();

    @Nullable
    public static synchronized <T> T get(String key) {
        try {
            T object;
            // Uses containsKey rather than a null check, so a stored null counts as a hit and disk
            // is not consulted.
            if (memoryCache.containsKey(key)) {
                object = (T) memoryCache.get(key);
                return object;
            }
            // readObject returns null for a missing or unreadable file; any exception thrown here
            // also yields null.
            T readObject = (T) FileStore.readObject(ContextUtil.get(), key);
            // Whatever was read is cached, null included. After a miss, later gets return null
            // from memory without rereading disk until a put or remove changes the key.
            memoryCache.put(key, readObject);
            return readObject;
        } catch (Exception e) {
            return null;
        }

    }

    public static SharedPreferences getDefaultPreference() {
        return PreferenceManager.getDefaultSharedPreferences(ContextUtil.get());
    }

    public static SharedPreferences getSharedPreferences(String fileName) {
        return ContextUtil.get().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取并删除
     */
    @Nullable
    public static synchronized <T> T getAndRemove(String key) {
        // A memory hit removes the memory entry and the disk file. Otherwise the file
        // is read, then deleted. Returns null if neither holds the key.
        try {
            T object;
            if (memoryCache.containsKey(key)) {
                object = (T) memoryCache.get(key);
                memoryCache.remove(key);
                // deleteFile takes the raw key while readObject goes through getFileKey; both
                // resolve to the same file because getFileKey returns its argument.
                FileStore.deleteFile(ContextUtil.get(), key);
                return object;
            }
            T readObject = (T) FileStore.readObject(ContextUtil.get(), key);
            FileStore.deleteFile(ContextUtil.get(), key);
            return readObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除一个文件
     */
    public static synchronized void remove(String key) {
        memoryCache.remove(key);
        FileStore.deleteFile(ContextUtil.get(), key);
    }

    /**
     * Memory is updated before disk. With async, the value object itself is queued, so whatever
     * state it has when the worker runs is what reaches the file. Sync writes run on the caller's
     * thread while it holds the class lock.
     */
    public static synchronized void putInternal(String key, Serializable value, boolean saveMemory, boolean saveDisk, boolean async) {
        if (saveMemory) {
            memoryCache.put(key, value);
        }
        if (saveDisk) {
            if (async) {
                writeExecutor.execute(new WriteTask(key, value));
            } else {
                FileStore.writeObject(ContextUtil.get(), key, value);
            }
        }
    }

    /**
     * Defaults to memory, disk and async. The chained setters fill the fields, which are read only
     * when commit calls put; commit with nothing set passes a null key and a null value.
     */
    public static class CacheBuilder {
        public String key;
        public Serializable value;
        public boolean saveMemory = true;
        public boolean saveDisk = true;

        public boolean async = true;

        public CacheBuilder withoutAsync() {
            this.async = false;
            return this;
        }

        private CacheBuilder withoutMemory() {
            this.saveMemory = false;
            return this;
        }

        /**
         * 只缓存在内存中
         */
        public CacheBuilder withoutDisk() {
            this.saveDisk = false;
            return this;    
        }

        public CacheBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public CacheBuilder setValue(Serializable value) {
            this.value = value;
            return this;
        }

        public void commit() {
            put(key, value, saveMemory, saveDisk, async);
        }
    }

    public static class FileStore {

        /**
         * Name of the cache subdirectory created under Context.getFilesDir().
         */
        public static final String CACHE_DIR_NAME = "ieaou";

        @Deprecated
        @Nullable
        public synchronized static Object readLegacyFile(Context mContext, String key) {
            // Opens the file for the raw key; because getFileKey returns its argument, this is the
            // same file readObject just tried.
            File file = getCacheFile(mContext, key);
            if (!file.exists()) return null;

            Object object = null;
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                object = objectInputStream.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(objectInputStream);
            }
            // Null when the file is missing, unreadable or names an unknown class; the error is
            // only printed.
            return object;
        }

        @Nullable
        public synchronized static Object readObject(Context mContext, String key) {
            File file = getCacheFile(mContext, getFileKey(key));
            if (!file.exists()) return null;

            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                return objectInputStream.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(objectInputStream);
            }
            // 读取失败时按旧方式再读一次
            return readLegacyFile(mContext, key);
        }



        public synchronized static void writeObject(Context mContext, String key, Serializable object) {
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                // FileOutputStream truncates an existing file, so a failed write can leave a
                // partial file. IOExceptions are printed, not thrown, and the caller gets no
                // result.
                fileOutputStream = new FileOutputStream(getCacheFile(mContext, getFileKey(key)));
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(object);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(fileOutputStream);
                IOUtils.closeQuietly(objectOutputStream);
            }
        }

        public static File getCacheFile(Context mContext, String key) {
            File cacheDir = getCacheDir(mContext);
            // The file name is MD5Util.md5(key), not the key, so a key's file can only be found by
            // hashing the key again.
            return new File(cacheDir, MD5Util.md5(key));
        }

        public static File getCacheDir(Context mContext) {
            // Not synchronized, and called from both locked and unlocked methods. A missing
            // directory is created, and a plain file in its place is replaced by a directory; the
            // mkdir and delete results are ignored.
            File cacheDir = new File(mContext.getFilesDir(), CACHE_DIR_NAME);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            } else if (!cacheDir.isDirectory()) {
                cacheDir.delete();
                cacheDir.mkdir();
            }

            return cacheDir;
        }

        public synchronized static void deleteCacheDir(Context mContext) {
            File cacheDir = getCacheDir(mContext);
            // Deletes only direct children. listFiles returns null if the directory can't be
            // listed, and then only the directory delete is tried.
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            cacheDir.delete();
        }

        public synchronized static boolean deleteFile(Context mContext, String key) {
            File file = getCacheFile(mContext, key);
            boolean result = false;
            if (file.exists()) {
                result = file.delete();
            }
            return result;
        }

        /**
         * Identity mapping. readObject and writeObject pass keys through it, but deleteFile and
         * readLegacyFile take raw keys, so changing it would split those paths.
         */
        public static String getFileKey(String key) {
            return key;
        }
    }

    /**
     * Carries one disk write to writeExecutor; ContextUtil.get() is resolved when the task runs,
     * not when it is queued.
     */
    public static class WriteTask implements Runnable {

        public String key;
        public Serializable value;

        public WriteTask(String key, Serializable value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            FileStore.writeObject(ContextUtil.get(), key, value);
        }
    }
}
