/*
 * Resolves, checks and opens files in an app-specific folder on external storage. getDownloadDir
 * builds the folder from the package name, creates it if absent, and returns a path ending in a
 * separator so names can be appended directly. fileExists and getDownloadPath accept a name only
 * when its canonical path stays under that folder, so a name like "../x" is rejected. openFile
 * starts a viewer for a file, using a FileProvider URI on newer Android and a plain file URI on
 * older versions.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.bugly.CrashReporter;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {

    public static final String TAG = "a";
    public static final String DOWNLOAD_DIR_FORMAT = "hcb/%s/download/";
    public static final String CATEGORY_DEFAULT = "android.intent.category.DEFAULT";
    public static final String ACTION_VIEW = "android.intent.action.VIEW";

    public static boolean fileExists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.d(TAG, "file path is null ~ ");
            return false;
        }
        String downloadDir = getDownloadDir();
        if (!isInsideDownloadDir(downloadDir, fileName)) {
            return false;
        }
        return new File(downloadDir.concat(fileName)).exists();
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test; any IOException while
     * resolving counts as outside.
     */
    private static boolean isInsideDownloadDir(String downloadDir, String fileName) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(downloadDir.concat(fileName)).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getDownloadDir() {
        // For example, package "com.app" gives "<external storage>/hcb/com.app/download/".
        String dir = String.format(DOWNLOAD_DIR_FORMAT,
                AppContext.getContext().getPackageName());
        String downloadDirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                .concat(File.separator)
                .concat(dir);
        File downloadDir = new File(downloadDirPath);
        // The result of mkdirs is ignored; the path is returned either way.
        if (!downloadDir.exists() && !downloadDir.isDirectory()) {
            downloadDir.mkdirs();
        }
        return downloadDir.getAbsolutePath().concat(File.separator);
    }

    public static String getDownloadPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            // Same containment check as fileExists; null means the name was empty or escaped the
            // folder.
            return null;
        }
        String downloadDir = getDownloadDir();
        if (!isInsideDownloadDir(downloadDir, fileName)) {
            return null;
        }
        return downloadDir.concat(fileName);
    }

    public static void openFile(String filePath, String mimeType) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(mimeType)) {
            return;
        }
        try {
            Intent intent = new Intent(ACTION_VIEW);
            intent.addCategory(CATEGORY_DEFAULT);
            // NEW_TASK lets the viewer start from a context that is not an activity; the read
            // grant lets the viewer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Context context = AppContext.getContext();
            Uri data;
            // Versions above M (API 23) get a content URI under the package's ".web_provider"
            // authority, which must be declared as a FileProvider; plain file URIs are used only
            // up to M.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                String authority = context.getPackageName()
                        .concat(".web_provider");
                data = FileProvider.getUriForFile(context, authority,
                        new File(filePath));
            } else {
                data = Uri.fromFile(new File(filePath));
            }

            intent.setDataAndType(data, mimeType);
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no matching viewer or an unmapped path are reported here, not
            // thrown to the caller.
            CrashReporter.reportException(e);
        }
    }

}
