/*
 * Forwards an incoming intent from an activity. A VIEW intent opens, in WebUI, the page named by
 * its url query parameter, and any other intent is started as it is.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import com.fentadex.logisitcs.websdk.WebUI;

import constants.PushConstants;

public class IntentRouter {
    public static final void routeIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        Log.i("IntentRouter","jump:" + intent.getAction());
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // URLUtil.isNetworkUrl accepts only http and https and returns false for null. A
                // VIEW intent without a usable url parameter is therefore dropped without starting
                // anything.
                String link = uri.getQueryParameter("url");
                if (URLUtil.isNetworkUrl(link)) {
                    Intent webIntent = WebUI.intent(new WebUI.Builder(activity).setUrl(link));
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(webIntent);
                }
            }
        } else if (PushConstants.ACTION_VIEW_PUSH_AFTER_LOGIN.equals(intent.getAction())) {
            // Both remaining branches start the intent unchanged.
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
