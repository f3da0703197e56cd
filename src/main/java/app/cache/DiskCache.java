/*
 * Keeps string values on disk in a DiskLruCache under the app's files directory and turns them
 * back into items through two subclass hooks. put stores a key and value, getAll reads each stored
 * entry and passes its stored key and value to create, and remove deletes by the key that getKey
 * derives from an item. Each method first checks that the cache opened, since a failed open leaves
 * the field null.
 */
package app.cache;

import android.text.TextUtils;

import app.bugly.CrashReporter;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.date.DateTimeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lrucache.DiskLruCache;

public abstract class DiskCache<T> implements Cache<T> {

    public static final String TAG = "ULog.ICache";
    public DiskLruCache diskLruCache;

    /**
     * Opens the cache with one value per entry. On failure the error is logged and diskLruCache
     * stays null, so each method then returns false, null or 0.
     */
    public DiskCache(String dir, int version, int maxSize) {
        try {
            diskLruCache = DiskLruCache.open(getCacheFile(dir), version, 1, maxSize);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Appends the current time as yyyyMMdd_HHmmssSSS, so key "a" becomes "a_" followed by that
     * stamp. Two puts of the same key in different milliseconds therefore make two separate
     * entries.
     */
    private String getTimestampedKey(String key) {
        return String.format("%s_%s", key, String.valueOf(DateTimeUtil.format(System.currentTimeMillis(), "yyyyMMdd_HHmmssSSS")));
    }

    public static File getCacheFile(String dir) throws IOException {
        String cachePath = AppContext.getContext().getApplicationContext().getFilesDir().getAbsolutePath();
        return new File(cachePath, dir);
    }

    @Override
    public boolean remove(T o) {
        if (diskLruCache == null || o == null || TextUtils.isEmpty(getKey(o))) {
            LogUtil.d(TAG, "some data is null ");
            return false;
        }
        try {
            return diskLruCache.remove(getKey(o));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<T> removeAll(List<T> list) {
        List<T> remainList = new ArrayList<>();
        for (T item : list) {
            if (!remove(item)) {
                remainList.add(item);
            }
        }
        // Returns the items whose removal failed, in input order, or null when every item was
        // removed or the list was empty. For [a, b] where only b fails, the result is [b].
        return remainList.isEmpty() ? null : remainList;
    }

    @Override
    public List<T> getAll() {
        if (diskLruCache == null) {
            LogUtil.d(TAG, "diskLruCache is null ");
            return null;
        }
        Set<String> keys = diskLruCache.getKeys();
        List<T> ans = new ArrayList<>();
        // Entries with no snapshot, entries that create turns into null, and entries that throw or
        // run out of memory are all skipped. The result can therefore be shorter than the key set.
        for (String key : keys) {
            try {
                DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                if (snapshot == null) {
                    continue;
                }
                T item = create(key, snapshot.getString(0));
                if (item != null) {
                    ans.add(item);
                }
            } catch (Exception e) {
                CrashReporter.reportException(e);
            } catch (OutOfMemoryError oom) {
                CrashReporter.reportException(oom);
            }
        }
        return ans;
    }

    @Override
    public boolean put(String key, String value) {
        // Empty keys or values are rejected, and an exception while editing also returns false.
        if (diskLruCache == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            DiskLruCache.Editor editor = diskLruCache.edit(getTimestampedKey(key));
            editor.set(0, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public long size() {
        return diskLruCache != null ? diskLruCache.size() : 0;
    }

    public abstract String getKey(T t);

    public abstract T create(String key, String value);
}
