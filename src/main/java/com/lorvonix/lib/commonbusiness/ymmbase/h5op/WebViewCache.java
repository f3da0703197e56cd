/*
 * Manages two kinds of H5 cache. Preload URLs collected by addPreloadUrl are fetched by
 * preDownload on a background thread into files/h5cache, at the path fileFor gives each URL, and
 * H5CacheInterceptUtil later reads them from there. The size and clear methods walk that directory
 * together with the WebView's cache directories. All of them need ContextUtil to supply a context;
 * without one, no directories are found.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.h5op;

import android.content.Context;
import android.net.Uri;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's H5 cache: pages' files fetched ahead of time (files/h5cache, one file per URL) and the
 * WebView's own cache, which "clear cache" empties.
 */
public final class WebViewCache {
    /**
     * Copy-on-write, so preDownload can iterate it on its own thread while URLs are still being
     * added.
     */
    private static final List<String> PRELOAD = new CopyOnWriteArrayList<>();

    private WebViewCache() {
    }

    static File cacheDir() {
        Context c = ContextUtil.get();
        return c == null ? null : new File(c.getFilesDir(), "h5cache");
    }

    /** The cache file for url (its host and path under h5cache). */
    public static File fileFor(String url) {
        File dir = cacheDir();
        if (dir == null || url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || uri.getPath() == null) {
            return null;
        }
        // A path ending in a slash maps to its index.html: host h with path /app/ becomes
        // h5cache/h/app/index.html.
        String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
        File file = new File(new File(dir, uri.getHost()), path);
        try {
            // Any URL whose path resolves outside the cache directory, such as one whose ..
            // segments climb above it, gets no file.
            String base = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /** Adds a URL that preDownload fetches into the cache. */
    public static void addPreloadUrl(String url) {
        if (url != null && !PRELOAD.contains(url)) {
            PRELOAD.add(url);
        }
    }

    /** Fetches the listed URLs into the cache, in the background. */
    public static void preDownload() {
        if (PRELOAD.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                for (String url : PRELOAD) {
                    File target = fileFor(url);
                    if (target == null) {
                        continue;
                    }
                    // The download is written to a .part file and renamed only when complete, so
                    // the target that fileFor names never holds a half-written download for the
                    // interceptor to serve.
                    File tmp = new File(target.getPath() + ".part");
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            continue;
                        }
                        target.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        }
                        if (!tmp.renameTo(target)) {
                            tmp.delete();
                        }
                    } catch (IOException | IllegalArgumentException ignored) {
                        // Reached on a read or write failure or on a URL OkHttp cannot parse; only
                        // this URL is skipped and the loop goes on.
                        tmp.delete();
                        // tried again on the next start
                    }
                }
            }
        }, "h5-preload").start();
    }

    private static File[] dirs() {
        Context c = ContextUtil.get();
        if (c == null) {
            return new File[0];
        }
        File dataDir = c.getFilesDir().getParentFile();
        // Any entry may be missing on disk, and the last is null when the files directory has no
        // parent; size and delete treat both as empty.
        return new File[]{cacheDir(), new File(c.getCacheDir(), "WebView"),
                new File(c.getCacheDir(), "org.chromium.android_webview"),
                dataDir == null ? null : new File(dataDir, "app_webview/Cache")};
    }

    public static void clearCacheSync() {
        for (File d : dirs()) {
            delete(d);
        }
    }

    public static void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearCacheSync();
            }
        }, "h5-clear").start();
    }

    /** The caches' size, e.g. "0.0KB", "1.2MB". */
    public static String getCacheSizeStr() {
        long size = 0;
        for (File d : dirs()) {
            size += size(d);
        }
        // Under 1 MB the size is shown in KB: 512 bytes gives "0.5KB", while 1572864 bytes gives
        // "1.5MB".
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
    }

    private static long size(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long s = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                s += size(c);
            }
        }
        return s;
    }

    private static void delete(File f) {
        if (f == null || !f.exists()) {
            return;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        // Children are deleted first because a directory is only removed once it is empty; the
        // cache roots themselves are removed too.
        f.delete();
    }
}
