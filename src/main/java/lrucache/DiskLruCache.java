/*
 * Keeps no index or journal: every query lists the cache directory, and an entry's age is its
 * files' last-modified time, so a change to the folder from outside is seen at once. Writers get
 * an Editor from edit, fill value slots and commit; readers get a Snapshot from get. Every method
 * that reads or writes files locks the cache instance.
 */
package lrucache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A size-bounded cache of string values on disk: each entry is one file per value index
 * ({@code <key>.<index>}) in the cache directory, which survives restarts. When a commit takes the
 * total size over the maximum, the least recently written entries are dropped.
 */
public final class DiskLruCache {

    private final File directory;
    private final int valueCount;
    /**
     * Byte limit over all entry files, enforced at the end of each commit.
     */
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The keys of the stored entries, least recently written first. */
    public synchronized Set<String> getKeys() {
        List<File> files = entryFiles();
        Set<String> keys = new LinkedHashSet<>();
        for (File f : files) {
            String name = f.getName();
            // The key is the name up to the last dot, so a.b.0 reads back as a.b; several slot
            // files of one key collapse into one key, placed at its oldest file.
            keys.add(name.substring(0, name.lastIndexOf('.')));
        }
        return keys;
    }

    public Set<String> keySet() {
        return getKeys();
    }

    /** Each commit is already written to its files, so there is nothing to write out. */
    public void flush() {
    }

    private List<File> entryFiles() {
        File[] files = directory.listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                // Names with no dot, or only a leading one, are not entries and count toward
                // neither keys nor size.
                if (f.isFile() && f.getName().lastIndexOf('.') > 0) {
                    list.add(f);
                }
            }
        }
        // Oldest first; files with equal times keep the listing order, since List.sort is stable.
        list.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return list;
    }

    /** The entry, or null when none is stored under the key. */
    public synchronized Snapshot get(String key) throws IOException {
        String[] values = new String[valueCount];
        boolean found = false;
        for (int i = 0; i < valueCount; i++) {
            File f = file(key, i);
            // A missing slot stays null in the snapshot; the entry is found if any one slot file
            // exists.
            if (f.isFile()) {
                values[i] = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                found = true;
            }
        }
        return found ? new Snapshot(values) : null;
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // True when at least one slot file was deleted; a key with no files returns false.
            removed |= file(key, i).delete();
        }
        return removed;
    }

    /** Bytes stored. */
    public synchronized long size() {
        long size = 0;
        for (File f : entryFiles()) {
            size += f.length();
        }
        return size;
    }

    private synchronized void commit(String key, String[] values) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            // Slots left unset keep any file already written for them, so an edit can replace part
            // of an entry.
            if (values[i] != null) {
                Files.write(file(key, i).toPath(), values[i].getBytes(StandardCharsets.UTF_8));
            }
        }
        long size = size();
        // Example: maxSize 100 with A (60 bytes, older) and B (70 bytes) gives 130, so all of A's
        // slots go and 70 remains; a single entry over the limit is removed too, even the one just
        // written.
        for (File f : entryFiles()) {
            if (size <= maxSize) {
                break;
            }
            String name = f.getName();
            String victim = name.substring(0, name.lastIndexOf('.'));
            for (int i = 0; i < valueCount; i++) {
                File g = file(victim, i);
                // Length is read before delete; a slot already deleted through an earlier file of
                // the same key reads as 0, so nothing is subtracted twice.
                size -= g.length();
                g.delete();
            }
        }
    }

    public static final class Snapshot {
        private final String[] values;

        Snapshot(String[] values) {
            this.values = values;
        }

        /**
         * Index must lie in 0 to valueCount - 1; a slot with no file returns null.
         */
        public String getString(int index) {
            return values[index];
        }
    }

    public final class Editor {
        private final String key;
        /**
         * Sized when edit is called; values stay only in memory until commit writes them.
         */
        private final String[] values = new String[valueCount];

        Editor(String key) {
            this.key = key;
        }

        public void set(int index, String value) {
            values[index] = value;
        }

        /**
         * Each call writes the set slots again, so one Editor can commit more than once.
         */
        public void commit() throws IOException {
            DiskLruCache.this.commit(key, values);
        }
    }
}
