package app.util2;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;

/**
 * Typed values in a named SharedPreferences file; the same store as SharedPreferenceUtil.
 */
public class SharedPrefsUtil {

    public static <T> T get(Context context, String name, String key, T defaultValue) {
        return SharedPreferenceUtil.get(context, name, key, defaultValue);
    }

    public static void put(Context context, String name, String key, Object value) {
        SharedPreferenceUtil.put(context, name, key, value);
    }

    public static long getLong(Context context, String name, String key, long defaultValue) {
        return SharedPreferenceUtil.get(context, name, key, defaultValue);
    }

    public static void putLong(Context context, String name, String key, long value) {
        SharedPreferenceUtil.put(context, name, key, value);
    }
}
