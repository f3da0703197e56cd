/*
 * Badge that holds a flag and keeps it in the shared badge preferences file under its storage key.
 * loadValue falls back to the current value when no key is stored, and to false when that is null.
 * saveValue writes by the runtime type of the value.
 */
package badge;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

/**
 * @see BadgeItem
 */
public class BooleanBadge extends BadgeItem {

    public BooleanBadge(boolean value, String name) {
        super(value, name);
    }

    @Override
    public Object loadValue() {
        PreferenceUtil.PreferencesAction preferencesAction = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME, 0);
        Object result = value;
        String key = getStorageKey();
        if (preferencesAction.contains(key)) {
            try {
                result = preferencesAction.getBoolean(key, false);
            } catch (Exception e) {
                // A stored value of another type makes getBoolean throw, and it is then read as an
                // int, so this badge's value can become an Integer.
                result = preferencesAction.getInt(key, 0);//类型不符时按数字读取
            }
        }
        return result == null ? false : result;//默认失败--->取值为false
    }

    @Override
    public void saveValue() {
        PreferenceUtil.PreferencesAction preferencesAction = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME, 0);
        // A null value, or one that is neither a number nor a boolean, is not written.
        if (value instanceof Number) {
            preferencesAction.putInt(getStorageKey(), ((Number) value).intValue()).flush();
        } else if (value instanceof Boolean) {
            preferencesAction.putBoolean(getStorageKey(), (Boolean) value).flush();
        }
    }
}
