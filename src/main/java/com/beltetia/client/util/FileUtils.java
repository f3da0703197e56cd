package com.beltetia.client.util;

import android.content.Context;

import java.io.File;

/**
 * A file of the given name in the app's external files folder (its internal files folder when no
 * external storage is mounted).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, name);
    }
}
