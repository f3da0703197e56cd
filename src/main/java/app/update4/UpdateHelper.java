/*
 * Public entry points for checking, downloading and installing updates: each builds a callback
 * that wraps the listener and a task holding the arguments, then passes the task to the callback's
 * execute. The tasks call isSupported, backed by checkVersion, to choose between package-aware and
 * plain service calls.
 */
package app.update4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UpdateHelper {
    public static boolean isSupported(Context context) {
        return checkVersion(context);
    }

    public static void checkUpdate(Context context, String url, UpdateListener re) {
        // A null context or listener makes the call a silent no-op.
        if (context != null && re != null) {
            CallbackStub callback = new CheckVersionCallback(context, re);
            CheckVersionTask task = new CheckVersionTask(context, url, callback);
            callback.execute(task);
        }
    }

    public static void download(Context context, String downloadUrl, String fileName, boolean silent, UpdateListener re) {
        if (context != null && re != null) {
            // The silent flag goes both to DownloadCallback and, as the force argument, to
            // DownloadTask2.
            CallbackStub callback = new DownloadCallback(context, re, silent);
            DownloadTask2 task = new DownloadTask2(context, downloadUrl, fileName, silent, callback);
            callback.execute(task);
        }
    }

    public static void install(Context context, String packageUrl, String filePath, UpdateListener re) {
        if (context != null && re != null) {
            CallbackStub callback = new ProgressCallback(context, re);
            InstallTask task = new InstallTask(context, packageUrl, filePath, callback);
            callback.execute(task);
        }
    }

    // false only when the package is installed with versionCode 108 or lower
    public static boolean checkVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("", 0);
            if (null != packageInfo && packageInfo.versionCode <= 108) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }
}
