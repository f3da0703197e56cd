package com.lorvonix.lib.storage.util;

import android.content.Context;
import android.os.Environment;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.io.File;

public final class FileStorageUtil {
    private FileStorageUtil() {
    }

    /**
     * A folder of this app's own on shared storage (Android/data/pkg/files/name), created if
     * needed; the internal files folder when shared storage is not mounted.
     */
    public static File getExternalPublicDirectory(String name) {
        Context context = ContextUtil.get();
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
