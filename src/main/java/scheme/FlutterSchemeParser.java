/*
 * Turns a link's url query parameter into an Intent for the Flutter wrapper activity, returning
 * null when url is missing or empty.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.flutter.FlutterWrapperActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * Function: 解析scheme
 * <p/>
 */
public class FlutterSchemeParser implements SchemeParser {
    public static final String URL_KEY = "url";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String url = uri.getQueryParameter(URL_KEY);

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Log.i("Flutter URL :::::", url);
        Intent intent = new Intent(context, FlutterWrapperActivity.class);
        try {
            // The value is read from "url" but stored under a different extra name, "key_router",
            // so the receiving activity must read that key.
            intent.putExtra("key_router",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

}
