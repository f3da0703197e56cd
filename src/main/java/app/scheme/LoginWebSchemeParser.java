/*
 * Always opens LoginActivity in a fresh task and carries along a WebActivity intent for the
 * original URI under the jump_intent extra.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * 先进入登录页，再打开网页
 */
public class LoginWebSchemeParser implements SchemeParser {

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {

        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task stack before the login
        // screen opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent jumpIntent = new Intent(context, WebActivity.class);
        jumpIntent.setAction(Intent.ACTION_VIEW);
        // The whole incoming URI is passed on unchanged as the web intent's data.
        jumpIntent.setData(uri);
        intent.putExtra("jump_intent", jumpIntent);

        return intent;
    }

}
