package com.solnorix.downloader.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public final class FileUtil {

    private FileUtil() {
    }

    /** The last path segment of the url, or "" when it has none. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /** The mime type for the file's extension, "*&#47;*" when unknown. */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        return type == null ? "*/*" : type;
    }

    /** Whether the folder's volume has more than the given bytes free. */
    public static boolean isEnoughUsableSpace(File dir, long requiredBytes) {
        return StorageUtils.hasEnoughSpace(dir, requiredBytes);
    }
}
