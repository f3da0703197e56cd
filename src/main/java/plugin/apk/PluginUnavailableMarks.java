/*
 * Stores a per-plugin-version count in the plugin_manager_v2 preferences under appId, versionCode
 * and a fixed suffix; appId a with versionCode 3 uses a_3_unavailable_mark_count. Loading the
 * class first wipes every entry of the older plugin_manager preferences.
 */
package plugin.apk;

import android.content.Context;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

public final class PluginUnavailableMarks {

    public static final String PREFS_NAME = "plugin_manager_v2";

    public static final String LEGACY_PREFS_NAME = "plugin_manager";
    public static final String UNAVAILABLE_MARK_SUFFIX = "_unavailable_mark_count";

    static {
        // apply writes in the background, so the clear may not yet be on disk when the static
        // initializer returns.
        AppContext.getContext().getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void setUnavailableMarkCount(String appId, int versionCode, int markCount) {
        PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .putInt(appId + "_" + versionCode + UNAVAILABLE_MARK_SUFFIX, markCount)
                .flush();
    }

    public static int getUnavailableMarkCount(String appId, int versionCode, int defaults) {
        return PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .getInt(appId + "_" + versionCode + UNAVAILABLE_MARK_SUFFIX, defaults);
    }

    public static void clearUnavailableMark(String appId, int versionCode) {
        PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
                .remove(appId + "_" + versionCode + UNAVAILABLE_MARK_SUFFIX)
                .flush();
    }
}
