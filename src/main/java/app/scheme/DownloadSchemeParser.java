/*
 * Reads downloadUrl, appName and appVersion from the URI query and puts them as extras with the
 * same names on an intent for DownloadProgressDialogActivity. It returns null when there is no
 * download URL.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorvonix.lib.scheme.SchemeParser;
import com.lorvonix.lib.update.impl.core.DownloadProgressDialogActivity;

public class DownloadSchemeParser implements SchemeParser {

    /**
     * These names serve both as query parameter names and as extra keys, so the receiving activity
     * reads the same names the URI carries.
     */
    public static final String DOWNLOAD_URL_PARAM = "downloadUrl";
    public static final String APP_NAME_PARAM = "appName";
    public static final String APP_VERSION_PARAM = "appVersion";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String downloadUrl = uri.getQueryParameter(DOWNLOAD_URL_PARAM);
        String appName = uri.getQueryParameter(APP_NAME_PARAM);
        String appVersion = uri.getQueryParameter(APP_VERSION_PARAM);
        // Only the URL is required. appName and appVersion may be null, and are then put as null
        // extras.
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        // The URL is logged in full under this literal tag.
        Log.i("download URL :::::",downloadUrl);

        Intent intent = new Intent(context, DownloadProgressDialogActivity.class);
        try {
            intent.putExtra(DOWNLOAD_URL_PARAM, downloadUrl);
            intent.putExtra(APP_NAME_PARAM, appName);
            intent.putExtra(APP_VERSION_PARAM, appVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }
}
