/*
 * Decides whether a feature is on for this install by reading a rollout fraction from the online
 * config and comparing a random draw against it. The draw is saved in the "ab_test" preferences
 * next to the fraction it was made for. The same answer is reused until the configured fraction
 * changes, and a missing or unparsable config value returns defaultValue.
 */
package app.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

import java.util.Random;

import app.onlineconfig.OnlineConfigManager;

/**
 * 原理：获得每个开关的实验值，和本期的实验值对比，若不同则改变是否进行实验，相同则沿用
 * 注意实验名称关键字不能相同
 */
public class AbTestHelper {

    public static final String PREFS_NAME = "ab_test";

    public static boolean isFeatureEnabled(Context context, String key, boolean defaultValue) {
        String s = OnlineConfigManager.getInstance().getString(key);
        if (TextUtils.isEmpty(s)) {
            return defaultValue;
        }

        float value;
        try {
            value = Float.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }

        float oldConfigValue = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME).getFloat(key, -1);
        String valueKey = key + "_value";
        boolean result = false;

        // A missing stored fraction (read as -1) or a changed one triggers a new draw: with 0.3,
        // the feature is on when nextFloat returns at most 0.3.
        if (oldConfigValue != value) {
            result = new Random().nextFloat() <= value;
            PreferenceUtil.open(AppContext.getContext(), PREFS_NAME).putFloat(key, value).putBoolean(valueKey, result).flush();
        } else {
            result = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME).getBoolean(valueKey, false);
        }
        return result;
    }

}
