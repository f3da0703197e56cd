package com.lorvonix.lib.commonbusiness.ymmbase.h5op;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Serves H5 files from WebViewCache to the WebView when a copy is there. */
public final class H5CacheInterceptUtil {
    private H5CacheInterceptUtil() {
    }

    /** The cached copy of url, or null to load it from the network. */
    public static WebResourceResponse getLocalH5CacheResponse(String url) {
        File file = WebViewCache.fileFor(url);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new WebResourceResponse(getMimeTypeByUrl(url), "utf-8", new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static String getMimeTypeByUrl(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (type == null) {
            if ("js".equalsIgnoreCase(ext)) {
                return "application/javascript";
            }
            if ("css".equalsIgnoreCase(ext)) {
                return "text/css";
            }
            return "text/html";
        }
        return type;
    }
}
