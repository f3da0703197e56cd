/*
 * Builds the rotate-web activity's Intent through its builder from the url and optional title
 * query parameters, with debugging off. Returns null when url is missing or empty.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.modules.rotateweb.RotateWebActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * 横屏展示页面 scheme
 */

public class RotateWebSchemeParser implements SchemeParser {

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String url = uri.getQueryParameter(URL_KEY);
        String title = uri.getQueryParameter(TITLE_KEY);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // title may be null here; only url is required.
        return RotateWebActivity.makeBuilder(context)
                .setUrl(url)
                .setTitle(title)
                .setDebugable(false)
                .createIntent();
    }
}
