/*
 * Opens FileReaderActivity for the url query parameter along with the optional title, and returns
 * null when url is missing or empty.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.document.FileReaderActivity;
import com.lorvonix.lib.scheme.SchemeParser;

public class FileReaderSchemeParser implements SchemeParser {
    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // title is null when the URI has no title parameter.
        return FileReaderActivity.newIntent(context, url, uri.getQueryParameter("title"));
    }
}
