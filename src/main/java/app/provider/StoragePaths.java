/*
 * Checks by plain string prefix whether a non-null path lies under the external storage directory.
 */
package app.provider;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static boolean isExternalStoragePath(String path) {
        File external = Environment.getExternalStorageDirectory();
        return external != null && path.startsWith(external.getAbsolutePath());
    }
}
