/*
 * Reads and writes the internal-test flag in a private shared preferences file.
 */
package app.plugin3;

import android.content.Context;
import android.content.SharedPreferences;

public class PluginPrefs {

    public static final String INTERNAL_NAME = "ymmInternal";

    public static final String PREF_FILE = "pref.PluginUpdate";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    // 是否是内部测试版本
    public static boolean isInternalTest(Context context){
        // False until setInternalTest has stored a value.
        return getPrefs(context).getBoolean("InternalTest", false);
    }

    public static void setInternalTest(Context context, boolean isInternalTest){
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        getPrefs(context).edit().putBoolean("InternalTest", isInternalTest).apply();
    }

    public static String getInternalName() {
        return "ymmInternal";
    }
}
