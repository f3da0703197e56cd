/*
 * Builds two alias maps from the package manager. getRoutes walks the declared activities and maps
 * each non-empty "route" meta-data value to the activity's class name. getPluginRoutes scans the
 * application meta-data for keys with the "route." prefix. The methods share no state and return a
 * new map on each call, so a caller that merges them decides which one wins on a shared alias. If
 * the package is not found, the map comes back empty.
 */
package route;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Aliases of the activities that "activity/ALIAS" links open, read from the manifest. An activity
 * of the app names its alias in its meta-data "route"; a plugin activity, which the manifest can't
 * declare, is an application meta-data entry "route.ALIAS" whose value is "package/class".
 */
public class ActivityRouteProvider {
    public static final String META_ROUTE = "route";
    public static final String META_PLUGIN_ROUTE_PREFIX = "route.";

    public static Map<String, String> getRoutes(Context context) {
        Map<String, String> routes = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    // An activity without meta-data has a null bundle, so this check avoids a
                    // NullPointerException; getString also gives null when the value is not a
                    // string.
                    String alias = activity.metaData == null ? null : activity.metaData.getString(META_ROUTE);
                    if (!TextUtils.isEmpty(alias)) {
                        // When two activities name the same alias, the later one in the array
                        // replaces the earlier.
                        routes.put(alias, activity.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return routes;
    }

    public static Map<String, String> getPluginRoutes(Context context) {
        Map<String, String> routes = new HashMap<>();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    Object target = metaData.get(key);
                    // The value must be a String with a slash after its first character. For
                    // example, "route.pay" with "com.app/com.app.PayActivity" is kept, but a value
                    // that starts with a slash, has none, or is not a string, such as an integer,
                    // is dropped.
                    if (key.startsWith(META_PLUGIN_ROUTE_PREFIX) && target instanceof String
                            && ((String) target).indexOf('/') > 0) {
                        // The alias is the key without its six-character prefix; the value is kept
                        // whole, package and class together.
                        routes.put(key.substring(META_PLUGIN_ROUTE_PREFIX.length()), (String) target);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return routes;
    }
}
