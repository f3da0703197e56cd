/*
 * Persists QoS report strings in a disk LRU cache, one entry per append, and returns them for
 * upload and removal. The singleton opens the cache once, in the internal files directory, after
 * moving over any older copy from a cache directory. If opening fails, the store stays null and
 * the access methods do nothing. The uploader reads all entries with getPendingEntries and deletes
 * the sent or unreadable ones with removeAll.
 */
package qos.report;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lrucache.DiskLruCache;

@SuppressWarnings("ALL")
public class QosLogStore {
  public static class LogEntry {
    public LogEntry(String id, JSONObject body) {
      this.id = id;
      this.body = body;
    }

    public String id;

    public JSONObject body;
  }

  public static final String DIR_NAME = "qos_report";
  public static final int VERSION = 1;
  public static final int MAX_FILE_SIZE = 1024 * 512; // 512k
  public static final QosLogStore INSTANCE = new QosLogStore();

  public DiskLruCache store = null;
  public final SimpleDateFormat dateFormat;
  /**
   * These hold the last key base and how many appends reused it; both change only inside nextKey.
   */
  private String lastTimestamp = null;
  private int sameTimestampCount = 0;

  public QosLogStore() {
    try {
      File dir = getStorageDir(DIR_NAME);
      ensureDir(dir);
      store = DiskLruCache.open(dir, 1, VERSION, MAX_FILE_SIZE);

    } catch (Exception e) {
      e.printStackTrace();
    }

    dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
  }

  public static QosLogStore getInstance() {
    return INSTANCE;
  }

  /**
   * Each call writes a new entry under a fresh key. The lock also limits nextKey's counter and the
   * shared date formatter to one thread at a time.
   */
  public synchronized void append(String data) {
    if (store == null) {
      return;
    }
    try {
      DiskLruCache.Editor editor = store.edit(nextKey());
      editor.set(0, data);
      editor.commit();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * This method is not synchronized. An entry whose text is not valid JSON comes back with an
   * empty object, which the uploader treats as invalid and deletes. Entries that cannot be read
   * are skipped and stay in the cache.
   */
  public ArrayList<LogEntry> getPendingEntries() {
    ArrayList<LogEntry> ret = new ArrayList<LogEntry>();
    if (store != null) {
      for (String key : store.getKeys()) {
        try {
          DiskLruCache.Snapshot snapshot = store.get(key);
          if (snapshot != null) {
            String data = snapshot.getString(0);
            try {
              JSONObject json = new JSONObject(data);
              ret.add(new LogEntry(key, json));

            } catch (JSONException e) {
              e.printStackTrace();
              ret.add(new LogEntry(key, new JSONObject()));
            }
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return ret;
  }

  private String formatTimestamp() {
    long cur = System.currentTimeMillis();
    return String.valueOf(dateFormat.format(cur));
  }

  /**
   * Three appends within the same millisecond get the keys K, K_1 and K_2; the first append in a
   * new millisecond resets the counter and gets the bare timestamp.
   */
  private String nextKey() {
    String key = formatTimestamp();
    if (key.equals(lastTimestamp)) {
      sameTimestampCount++;
      return key + "_" + sameTimestampCount;
    }
    lastTimestamp = key;
    sameTimestampCount = 0;
    return key;
  }

  public void removeEntry(LogEntry entry) {
    if (store == null || entry == null || TextUtils.isEmpty(entry.id)) {
      return;
    }
    try {
      store.remove(entry.id);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void removeAll(List<LogEntry> entries) {
    for (LogEntry l : entries) {
      removeEntry(l);
    }
  }

  /**
   * This always returns the internal files directory. If a directory of the same name exists under
   * the cache path, its contents are copied in first and the directory is deleted.
   */
  public static File getStorageDir(String dirName) throws IOException {
    Context context = AppContext.getContext();
    File eDir = getExternalDir(dirName);
    File iDir = new File(context.getApplicationContext().getFilesDir().getAbsolutePath(), dirName);
    if (!eDir.exists()) {
      return iDir;
    }
    moveDir(eDir, iDir);
    return iDir;
  }

  public static File getExternalDir(String dirName) {
    Context context = AppContext.getContext();
    String cachePath;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
        || !Environment.isExternalStorageRemovable()) {
      File externalCacheDir = context.getExternalCacheDir();
      cachePath = externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath();
    } else {
      cachePath = context.getCacheDir().getPath();
    }
    return new File(cachePath + File.separator + dirName);
  }

  public static void ensureDir(File dir) {
    if (dir.exists() && !dir.isDirectory()) {
      dir.delete();
    }
    if (!dir.exists()) {
      dir.mkdirs();
    }
  }

  /**
   * Any failure is swallowed. Because deletion follows the copy, a failed copy leaves the source
   * directory in place.
   */
  public static void moveDir(File fDir, File tDir) throws IOException {
    try {
      ensureDir(tDir);
      ApacheFileUtil.copyDirectory(fDir, tDir);
      if (fDir.exists() && fDir.isDirectory()) {
        ApacheFileUtil.deleteDirectory(fDir);
      }
    } catch (Throwable e) {
    }
  }
}
