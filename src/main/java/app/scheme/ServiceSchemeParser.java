/*
 * Ignores the URI and returns a HomeActivity intent with KEY_OPEN_SERVICE set to true.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * 跳转首页，并带上打开服务的标记。
 */
public class ServiceSchemeParser implements SchemeParser {

    /**
     * This key is public so the receiving side can read the boolean flag under the same name.
     */
    public static final String KEY_OPEN_SERVICE = "key_open_service";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(KEY_OPEN_SERVICE, true);
        return intent;
    }

}
