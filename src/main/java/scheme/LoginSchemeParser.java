/*
 * Always returns a login activity Intent that starts a cleared task. It carries, under
 * "jump_intent", a second Intent that opens the web activity with the original link as its data.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * 登录 scheme 解析器，登录后跳转到 Web 页面
 * <p>
 */

public class LoginSchemeParser implements SchemeParser {
    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the target task first, so the login screen
        // becomes its only activity.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent jumpIntent = new Intent(context,WebActivity.class);
        jumpIntent.setAction(Intent.ACTION_VIEW);
        // The whole link is passed on unchanged as the web activity's data.
        jumpIntent.setData(uri);
        loginIntent.putExtra("jump_intent", jumpIntent);
        return loginIntent;
    }

}
