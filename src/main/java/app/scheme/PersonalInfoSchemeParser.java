/*
 * Ignores the URI's contents and returns whatever intent PersonalInfoActivity.createIntent builds
 * for the given context, with no extras added here.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.modules.main.PersonalInfoActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * 进入个人信息页
 */
public class PersonalInfoSchemeParser implements SchemeParser {

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        return PersonalInfoActivity.createIntent(context);
    }
}
