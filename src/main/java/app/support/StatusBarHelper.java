package app.support;

import android.app.Activity;

import app.ui.StatusBarUtils;

/**
 * Status bar set-up for a screen: dark status bar text where the system supports it.
 */
public class StatusBarHelper {

    public static void apply(boolean darkMode, Activity activity) {
        StatusBarUtils.setStatusBarDarkMode(activity, darkMode);
    }
}
