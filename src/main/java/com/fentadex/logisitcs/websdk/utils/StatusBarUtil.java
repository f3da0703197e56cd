package com.fentadex.logisitcs.websdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/** Status bar height and icon colour for web screens. */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return com.lorvonix.lib.commonbusiness.ymmbase.util.StatusBarUtil.getStatusBarHeight(context);
    }

    /** dark: dark icons on a light status bar; otherwise light icons. Needs API 23. */
    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
