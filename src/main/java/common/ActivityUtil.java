package common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * Window set-up that a screen applies in onCreate, before its window features and content view.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * @param fullScreen hide the status bar
     * @param portrait   keep the screen in portrait
     */
    public static void initActivity(Activity activity, boolean fullScreen, boolean portrait) {
        if (fullScreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (portrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
