package qos.report;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A small key-value store on disk, as QosLogStore keeps its pending reports: each key holds
 * valueCount strings, one file "key.index" each in the folder. An edit is written to ".tmp" files
 * and shows only once committed. Keys list oldest first; when the folder grows past maxSize, the
 * oldest keys are dropped.
 */
public final class DiskCache {

    private final File dir;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File dir, int valueCount, long maxSize) {
        this.dir = dir;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** appVersion is kept for the callers' form; the stored values carry no version. */
    public static DiskCache open(File dir, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        return new DiskCache(dir, valueCount, maxSize);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /** The committed values of key, or null when it holds none. */
    public synchronized Snapshot get(String key) throws IOException {
        String[] values = new String[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = new File(dir, key + "." + i);
            if (!file.isFile()) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int off = 0, n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                values[i] = new String(data, 0, off, StandardCharsets.UTF_8);
            }
        }
        return new Snapshot(values);
    }

    public synchronized List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        for (File file : committedFiles()) {
            String name = file.getName();
            if (name.endsWith(".0")) {
                keys.add(name.substring(0, name.length() - 2));
            }
        }
        return keys;
    }

    public synchronized void remove(String key) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            File file = new File(dir, key + "." + i);
            if (file.exists() && !file.delete()) {
                throw new IOException("can not delete " + file);
            }
        }
    }

    private File[] committedFiles() {
        File[] files = dir.listFiles((d, name) -> !name.endsWith(".tmp"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        return files;
    }

    private void trimToSize() throws IOException {
        long size = 0;
        File[] files = committedFiles();
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; size > maxSize && i < files.length; i++) {
            String name = files[i].getName();
            if (name.endsWith(".0")) {
                String key = name.substring(0, name.length() - 2);
                for (int j = 0; j < valueCount; j++) {
                    size -= new File(dir, key + "." + j).length();
                }
                remove(key);
            }
        }
    }

    public final class Editor {
        private final String key;
        private final String[] values = new String[valueCount];

        private Editor(String key) {
            this.key = key;
        }

        public void set(int index, String value) {
            values[index] = value;
        }

        public void commit() throws IOException {
            synchronized (DiskCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = new File(dir, key + "." + i + ".tmp");
                    try (OutputStream out = new FileOutputStream(tmp)) {
                        out.write((values[i] == null ? "" : values[i]).getBytes(StandardCharsets.UTF_8));
                    }
                }
                for (int i = 0; i < valueCount; i++) {
                    File target = new File(dir, key + "." + i);
                    if (!new File(dir, key + "." + i + ".tmp").renameTo(target)) {
                        throw new IOException("can not commit " + target);
                    }
                }
                trimToSize();
            }
        }
    }

    public static final class Snapshot {
        private final String[] values;

        private Snapshot(String[] values) {
            this.values = values;
        }

        public String getString(int index) {
            return values[index];
        }
    }
}
