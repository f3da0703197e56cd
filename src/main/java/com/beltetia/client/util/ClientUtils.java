/*
 * Deletes the contents of the app's internal and external cache directories, leaving the two
 * directories themselves in place.
 */
package com.beltetia.client.util;

import android.content.Context;

import com.solnorix.utils.AppContext;

import java.io.File;

/**
 * Clears the app's cache folders on logout.
 */
public final class ClientUtils {

    private ClientUtils() {
    }

    public static void clearCache() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first so the folder is already empty when its own delete runs, since
                // File.delete fails on a non-empty folder.
                delete(file);
            }
            file.delete();
        }
    }
}
