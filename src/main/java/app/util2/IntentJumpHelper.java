/*
 * Dispatches an incoming Intent from the given activity. A VIEW intent is opened as an in-app web
 * page built from its url query parameter; every other intent is started as is.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import com.fentadex.logisitcs.websdk.WebUI;

public class IntentJumpHelper {
    public static final void openIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        Log.i("dev", "jump:" + intent.getAction());
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Only http or https values pass isNetworkUrl; a missing parameter yields null,
                // which fails the check, so nothing is started.
                String url = uri.getQueryParameter("url");
                if (URLUtil.isNetworkUrl(url)) {
                    Intent webIntent = WebUI.intent(new WebUI.Builder(activity).setUrl(url));
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(webIntent);
                }
            }
        } else if ("com.lorvonix.app_crm.push.view_push_after_login".equals(intent.getAction())) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
