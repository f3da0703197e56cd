package plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens activities by alias: "activity/ALIAS" scheme URLs resolve through the alias table that the
 * application sets at start. A target is an activity class name of the app, or "package/class" for
 * an activity of a plugin. The URL's query parameters go into the intent as string extras.
 */
public class PluginIntentResolver {

    private static final Map<String, String> aliasActivities = new HashMap<>();

    public static void setAliasActivities(Map<String, String> aliases) {
        synchronized (aliasActivities) {
            aliasActivities.clear();
            if (aliases != null) {
                aliasActivities.putAll(aliases);
            }
        }
    }

    /** The intent for the URL's alias (its first path segment), or null when the alias is unknown. */
    public static Intent resolveIntent(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        String target;
        synchronized (aliasActivities) {
            target = aliasActivities.get(segments.get(0));
        }
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        Intent intent = new Intent();
        int slash = target.indexOf('/');
        if (slash > 0) {
            intent.setComponent(new ComponentName(target.substring(0, slash), target.substring(slash + 1)));
        } else {
            intent.setClassName(context, target);
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }
}
