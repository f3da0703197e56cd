package app.util2;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar set-up of the screens: a transparent status bar that the layout draws under, and the
 * content pushed below it again (immersion).
 */
public class StatusBarUtil2 {

    /**
     * true: the status bar becomes transparent and the window lays out beneath it; false: the
     * window's normal status bar comes back.
     */
    public static void setTranslucent(boolean translucent, Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (translucent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            TypedArray colorAttr = activity.obtainStyledAttributes(new int[] {android.R.attr.statusBarColor});
            window.setStatusBarColor(colorAttr.getColor(0, Color.BLACK));
            colorAttr.recycle();
            TypedArray drawsAttr = activity.obtainStyledAttributes(
                    new int[] {android.R.attr.windowDrawsSystemBarBackgrounds});
            if (!drawsAttr.getBoolean(0, false)) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            drawsAttr.recycle();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        }
    }

    public static void setStatusBarTranslucent(boolean translucent, Activity activity) {
        setTranslucent(translucent, activity);
    }

    public static void setStatusBar(boolean translucent, Activity activity) {
        setTranslucent(translucent, activity);
    }

    /** Keeps the content clear of a transparent status bar. */
    public static class ImmersionUtil {

        public static boolean isSupported(Activity activity) {
            return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }

        public static boolean isImmersionSupported(Activity activity) {
            return isSupported(activity);
        }

        /** The first child of the content view fits the system windows, so it starts below the bar. */
        public static void adjustContent(View content) {
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                View child = ((ViewGroup) content).getChildAt(0);
                child.setFitsSystemWindows(true);
                child.requestApplyInsets();
            }
        }

        public static void applyImmersion(View content) {
            adjustContent(content);
        }
    }
}
