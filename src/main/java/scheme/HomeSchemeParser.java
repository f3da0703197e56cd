/*
 * Ignores the link's contents and always returns an Intent for the home activity with the
 * key_open_service flag set to true.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * Function: 解析scheme
 * <p/>
 */
public class HomeSchemeParser implements SchemeParser {

    public static final String OPEN_SERVICE_KEY = "key_open_service";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(OPEN_SERVICE_KEY,true);
        return intent;
    }

}
