/*
 * Counterpart of BooleanBadge for counts. It reads an int, falls back to a boolean when the stored
 * type differs, and defaults to 0 when nothing is stored and the current value is null.
 */
package badge;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

/**
 * @see BadgeItem
 */
public class IntBadge extends BadgeItem {

    public IntBadge(int value, String name) {
        super(value, name);
    }

    @Override
    public Object loadValue() {
        PreferenceUtil.PreferencesAction preferencesAction = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME, 0);
        Object result = value;
        String key = getStorageKey();
        if (preferencesAction.contains(key)) {
            try {
                result = preferencesAction.getInt(key, 0);
            } catch (Exception e) {
                // After this fallback the value is a Boolean, and a parent's storage function has
                // to handle that type.
                result = preferencesAction.getBoolean(key, false);//类型不符时按布尔值读取
            }
        }
        return result == null ? 0 : result;//默认失败--->取值为0
    }

    @Override
    public void saveValue() {
        PreferenceUtil.PreferencesAction preferencesAction = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME, 0);
        if (value instanceof Number) {
            // Any Number is truncated by intValue, so a stored long or double loses its range or
            // fraction.
            preferencesAction.putInt(getStorageKey(), ((Number) value).intValue()).flush();
        } else if (value instanceof Boolean) {
            preferencesAction.putBoolean(getStorageKey(), (Boolean) value).flush();
        }
    }
}
