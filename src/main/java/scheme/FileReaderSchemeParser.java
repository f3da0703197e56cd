/*
 * Maps a link's url and optional title query parameters to the file reader activity's Intent,
 * returning null when url is missing or empty; title may be passed as null.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.document.FileReaderActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * Function: 解析scheme
 */
public class FileReaderSchemeParser implements SchemeParser {

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String title = uri.getQueryParameter("title");
        return FileReaderActivity.newIntent(context, url, title);
    }
}
