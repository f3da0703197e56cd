/*
 * Caches strings by key in a map and mirrors each entry to a file named by the MD5 of its key.
 * saveCache writes through one background thread and skips an entry replaced or removed meanwhile;
 * saveCacheSync writes on the caller's thread. Reads try memory, fall back to the file and keep
 * what they find. Nothing reaches disk until init sets the directory, though memory works before
 * that.
 */
package com.lorvonix.lib.lib_simpcache;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small key-to-text cache kept in memory and in files under cache/simpcache. saveCache writes the
 * file on a background thread, saveCacheSync at once; getCache reads memory, then the file.
 */
public final class SimpCache {
    private static final SimpCache INSTANCE = new SimpCache();
    /**
     * Never evicted: every saved or loaded entry stays for the life of the process.
     */
    private final ConcurrentHashMap<String, CacheEntry> memory = new ConcurrentHashMap<>();
    /**
     * One thread runs queued writes one after another in submission order.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile File dir;

    private SimpCache() {
    }

    public static SimpCache getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.dir = new File(context.getCacheDir(), "simpcache");
    }

    public void saveCache(String key, String data) {
        if (key == null) {
            return;
        }
        final CacheEntry entry = new CacheEntry(key, data, System.currentTimeMillis());
        memory.put(key, entry);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SimpCache.this) {
                    // Identity check under the lock shared with remove: if a newer save or a
                    // remove changed the key before this ran, the stale entry is not written, so
                    // saving "a" then "b" quickly writes only "b".
                    if (memory.get(entry.key) == entry) {
                        write(entry);
                    }
                }
            }
        });
    }

    public void saveCacheSync(String key, String data) {
        if (key == null) {
            return;
        }
        CacheEntry entry = new CacheEntry(key, data, System.currentTimeMillis());
        memory.put(key, entry);
        write(entry);
    }

    public CacheEntry getCache(String key) {
        if (key == null) {
            return null;
        }
        // An entry whose data is null is still returned, which tells a stored null apart from a
        // miss.
        CacheEntry entry = memory.get(key);
        if (entry != null) {
            return entry;
        }
        entry = read(key);
        if (entry != null) {
            memory.put(key, entry);
        }
        return entry;
    }

    public void remove(String key) {
        synchronized (this) {
            memory.remove(key);
            File f = file(key);
            if (f != null) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        File d = dir;
        if (d == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(key.getBytes("UTF-8"))) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving a
                // 32-character name.
                sb.append(String.format("%02x", b));
            }
            return new File(d, sb.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }

    private synchronized void write(CacheEntry entry) {
        File f = file(entry.key);
        // The directory is made on first write; without init, or when mkdirs fails, the entry
        // stays in memory only.
        if (f == null || (!f.getParentFile().exists() && !f.getParentFile().mkdirs())) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            // Layout: key by writeUTF, time, a data-present flag, then byte length and UTF-8
            // bytes; writeUTF fails for keys over 65535 encoded bytes, which the catch absorbs.
            out.writeUTF(entry.key);
            out.writeLong(entry.time);
            out.writeBoolean(entry.data != null);
            if (entry.data != null) {
                byte[] bytes = entry.data.getBytes("UTF-8");
                out.writeInt(bytes.length);
                out.write(bytes);
            }
        } catch (IOException ignored) {
            // the memory copy stays
        }
    }

    private synchronized CacheEntry read(String key) {
        File f = file(key);
        if (f == null || !f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            String k = in.readUTF();
            long time = in.readLong();
            String data = null;
            if (in.readBoolean()) {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                data = new String(bytes, "UTF-8");
            }
            // A different stored key, from an MD5 clash, gives a miss, and a truncated file ends
            // in an IOException, also a miss.
            return key.equals(k) ? new CacheEntry(k, data, time) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
