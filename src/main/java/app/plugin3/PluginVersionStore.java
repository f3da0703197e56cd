/*
 * Remembers, for each plugin package, the last version name and the last tracked date as strings
 * in one preferences file. Each key is the package name plus a fixed suffix.
 */
package app.plugin3;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

public final class PluginVersionStore {

    public static final String PREFS_NAME = "plugin_settings";

    public static final String VERSION_NAME_SUFFIX = "_last_version_name";
    public static final String TRACK_DATE_SUFFIX = "_last_track_version_date";

    /**
     * For example, package a.b gives the key a.b_last_track_version_date.
     */
    public static String trackDateKey(String packageName) {
        return packageName + TRACK_DATE_SUFFIX;
    }

    public static String versionNameKey(String packageName) {
        return packageName + VERSION_NAME_SUFFIX;
    }

    /**
     * Null when nothing was stored for the package.
     */
    public static String getLastTrackDate(String packageName) {
        return PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .getString(trackDateKey(packageName), null);
    }

    public static String getLastVersionName(String packageName) {
        return PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .getString(versionNameKey(packageName), null);
    }

    /**
     * Each setter opens the file, puts one value and calls flush before returning.
     */
    public static void setLastTrackDate(String packageName, String dateString) {
        PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .putString(trackDateKey(packageName), dateString)
                .flush();
    }

    public static void setLastVersionName(String packageName, String versionName) {
        PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .putString(versionNameKey(packageName), versionName)
                .flush();
    }
}
