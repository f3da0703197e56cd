/*
 * Ignores the URI's contents and returns the settings screen intent built by
 * CrmSettingsActivity.createIntent for the given context.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.modules.main.CrmSettingsActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * 进入设置页
 */
public class SettingsSchemeParser implements SchemeParser {

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        return CrmSettingsActivity.createIntent(context);
    }
}
