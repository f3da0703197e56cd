/*
 * Stores string values by key in a disk LRU cache under the app files directory, capped at 2 MB
 * with one value per entry. The cache opens lazily on the first get or put. putValue skips the
 * write when the stored value already equals the new one.
 */
package webcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import java.io.File;
import java.io.IOException;

import lrucache.DiskLruCache;

public class WebCacheStore {

    public DiskLruCache cache;
    public static final String FOLDER_NAME = "web_cache_folder";
    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes; DiskLruCache evicts least recently used entries beyond
     * this size.
     */
    public static final int CACHE_SIZE = 1024 * 1024 * 2;
    public static final int VALUE_COUNT = 1;

    private DiskLruCache openCache() throws IOException {
        if (cache == null) {
            File folder = new File(AppContext.getContext().getFilesDir(), FOLDER_NAME);
            // The second argument is the app version; VALUE_COUNT of 1 means each key holds a
            // single slot, index 0.
            cache = DiskLruCache.open(folder, 1, VALUE_COUNT, CACHE_SIZE);
        }
        return cache;
    }

    @Nullable
    public String getValue(@NonNull String key) {
        try {
            DiskLruCache diskLruCache = openCache();
            // Only keys already present are read; any other key falls through and returns null.
            if (diskLruCache.keySet().contains(key)) {
                DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                return snapshot.getString(0);
            }
        } catch (IOException e) {
            LogUtil.e(e);
        }
        return null;
    }

    public boolean putValue(@NonNull String key, @NonNull String value) {
        try {
            DiskLruCache diskLruCache = openCache();
            // Reads through getValue, so an equal stored value returns true without writing
            // anything.
            String freshValue = getValue(key);
            if (freshValue != null && freshValue.equals(value)) {
                return true;
            }
            // Writes slot 0, commits, then flushes the cache journal so the new entry is recorded
            // on disk.
            DiskLruCache.Editor editor = diskLruCache.edit(key);
            editor.set(0, value);
            editor.commit();
            diskLruCache.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e(e);
        }
        return false;
    }
}
