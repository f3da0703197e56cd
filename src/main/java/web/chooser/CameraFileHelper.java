/*
 * Builds paths for camera photos in a webCamera folder under the app's cache directory and creates
 * that folder when needed.
 */
package web.chooser;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.solnorix.utils.AppContext;

import java.io.File;

public class CameraFileHelper {

    public static final String DIR_NAME = "webCamera";

    public static File createCameraFile(String fileName) {
        Context context = AppContext.getContext();
        // Returns null when the name is empty or no context is set. Otherwise only the path is
        // built; the file itself is not created.
        if (TextUtils.isEmpty(fileName) || context == null) {
            return null;
        }
        File rawFile = new File(getCameraDir(context), fileName);
        return rawFile;
    }

    public static String getCameraDir(Context context) {
        String cachePath = null;
        //外部存储已挂载或不可移除时，优先使用外部缓存目录。
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File cacheDir = context.getExternalCacheDir();
            // When getExternalCacheDir returns null, the internal cache directory is used instead.
            if (cacheDir == null) {
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = cacheDir.getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File dir = null;
        if (TextUtils.isEmpty(DIR_NAME)) {
            dir = new File(cachePath);
        } else {
            dir = new File(cachePath + File.separator + DIR_NAME);
        }


        // If mkdirs fails, the parent directory (the cache root itself) is used, so callers still
        // get a path when the subfolder can't be made.
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            if (!success) {
                dir = dir.getParentFile();
            }
        }
        cachePath = dir.getAbsolutePath();
        return cachePath;

    }
}
