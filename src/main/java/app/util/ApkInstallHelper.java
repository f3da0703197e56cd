/*
 * Opens the system package installer for an APK file. install makes the file readable by everyone
 * and builds an ACTION_VIEW intent with the APK MIME type. On API levels above M it uses a content
 * URI from the app's FileProvider, otherwise a plain file URI. It then starts the installer and
 * only logs when no activity handles the intent.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;

import java.io.File;

/**
 * apk install tool class
 *
 */
public final class ApkInstallHelper {
    public static final String TAG = "InstallApkHelper";

    /**
     * Static-only class; every construction attempt throws.
     */
    public ApkInstallHelper() {
        throw new AssertionError("Don't instance");
    }

    /**
     * install application
     *
     * @param context such as activity
     * @param file    apk file
     */
    @SuppressLint("SetWorldReadable")
    public static void install(@NonNull final Context context,
                               @NonNull final File file) {
        // Runs before the null checks, so a null file fails here with a NullPointerException, not
        // at checkNotNull. A failed permission change is only logged and the install still
        // proceeds.
        final boolean readable = file.setReadable(true, false);
        if (!readable) {
            LogUtil.e(TAG, "fail to setReadable for file: " + file);
        }
        Preconditions.checkNotNull(context, "context must not be null.");
        Preconditions.checkNotNull(file, "file must not be null.");
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".apk_provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        // grant read permission on the content uri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // start new task while context is not an activity
        if (!(context instanceof Activity)) {
            // Without this flag, startActivity from a non-Activity context such as the application
            // context throws an AndroidRuntimeException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The exception is logged and swallowed, so the caller gets no signal that no
            // installer was shown.
            LogUtil.e(TAG, "Activity not found for action: " + Intent.ACTION_VIEW);
        }
    }
}
