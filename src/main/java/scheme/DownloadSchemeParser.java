/*
 * Turns a link carrying downloadUrl, appName and appVersion query parameters into an Intent for
 * the download progress dialog activity, with the three values stored under the same keys. Returns
 * null when downloadUrl is missing or empty; the other two parameters are optional and become null
 * extras when absent.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorvonix.lib.scheme.SchemeParser;
import com.lorvonix.lib.update.impl.core.DownloadProgressDialogActivity;

/**
 * Function: 解析scheme
 */
public class DownloadSchemeParser implements SchemeParser {

    /**
     * Each key serves both as the query parameter name and as the Intent extra name.
     */
    public static final String DOWNLOAD_URL_KEY = "downloadUrl";
    public static final String APP_NAME_KEY = "appName";
    public static final String APP_VERSION_KEY = "appVersion";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {

        String url = uri.getQueryParameter(DOWNLOAD_URL_KEY);
        String appName = uri.getQueryParameter(APP_NAME_KEY);
        String appVersion = uri.getQueryParameter(APP_VERSION_KEY);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Logged only after the empty check, so Log.i never receives a null message.
        Log.i("download URL :::::",url);

        Intent intent = new Intent(context, DownloadProgressDialogActivity.class);
        try {
            intent.putExtra(DOWNLOAD_URL_KEY,url);
            intent.putExtra(APP_NAME_KEY,appName);
            intent.putExtra(APP_VERSION_KEY,appVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

}
