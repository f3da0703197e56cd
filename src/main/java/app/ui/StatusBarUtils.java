/*
 * Adjusts an activity's status bar. setStatusBarColor makes the bar translucent, lays a colored
 * view of the bar's measured height over it, and pads the first content view so the content stays
 * below the bar. The dark-mode methods switch the bar to dark through vendor-specific reflection
 * or through the platform flag. setStatusBarDarkMode picks the MIUI or Flyme route from the API
 * level and ROM version, while setAndroidMStatusBarDarkMode is a separate call for API 23 and
 * later. Reflection failures are caught and printed, so on an unsupported system these calls
 * change nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.dravelix.lib.base.activity.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.OSUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * The color argument is a resource id passed to setBackgroundResource, not a packed color
     * value; the view's height comes from getStatusBarHeight, so the view is 0 tall when that
     * lookup fails.
     */
    public static View createStatusBarView(@NonNull Activity window, @ColorRes int color) {
        View statusBarView = new View(window);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(window));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundResource(color);
        return statusBarView;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, so the
        // check below leaves the result at 0 instead of reading an invalid resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏颜色
     *
     * @param window   需要设置的窗口
     * @param colorInt 颜色资源，小于 0 时使用白色
     */
    public static void setStatusBarColor(@NonNull Activity window, @ColorRes int colorInt) {
        int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // A translucent status bar lets the window draw beneath it, which is why a colored view is
        // added over the bar and the content is padded afterwards.
        window.getWindow().addFlags(flag);
        View statusBarView =
                createStatusBarView(window, colorInt < 0 ? R.color.amh_lib_base_activity_white : colorInt);
        //获取根视图 FrameLayout
        ViewGroup mContentView = (ViewGroup) window.getWindow().getDecorView();
        // A new view is added on every call, so calling this twice stacks two bar views.
        mContentView.addView(statusBarView);

        ViewGroup mainContentView = (ViewGroup) window.findViewById(android.R.id.content);

        // This is null when setContentView has not yet run; the bar view has already been added,
        // but the content gets no padding, so call this after setting the content view.
        ViewGroup mChildView = (ViewGroup) mainContentView.getChildAt(0);
        if (mChildView == null) {
            return;
        }
        mChildView.setFitsSystemWindows(true);//fitsSystemWindows属性设置true则会给一个padding值
        mChildView.setClipToPadding(true);
    }

    /**
     * 设置 状态栏字体深色反色模式
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (activity == null) {
            return;
        }
        // 小于 23 版本直接设置即可
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (OSUtil.isMIUI()) {
                setMiuiStatusBarDarkMode(activity, darkMode);
            } else if (OSUtil.isFlyme()) {
                setMeizuStatusBarDarkMode(activity, darkMode);
            }
        }
        // MIUI V8 且系统为 Android 6.0 时同样使用 MIUI 的方式设置
        String rom = OSUtil.getRom().getVersion();
        // Example: MIUI reporting "V8.1" on API 23 takes this route, the same ROM on API 22 was
        // handled above, and API 24 gets nothing from this method; TextUtils.isEmpty guards a null
        // or empty version string.
        if (OSUtil.isMIUI() && !TextUtils.isEmpty(rom) && rom.contains("V8") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            setMiuiStatusBarDarkMode(activity, darkMode);
        }
    }

    /**
     * 设置 Flyme 系统状态栏为深色和魅族的特性一样
     */
    public static void setMeizuStatusBarDarkMode(Activity activity, boolean darkmode) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null target; the per-window flags
            // are read from this window's attributes object.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Example: flags 0b0100 with bit 0b0001 become 0b0101 when dark and stay 0b0100 when
            // cleared; other bits are untouched.
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Changing the field alone does not reach the window; setAttributes applies the
            // modified params.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置 MIUI 系统状态栏为深色。和小米的特性一样
     */
    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        try {
            Window window = activity.getWindow();
            Class<?> clazz = window.getClass();
            // This throws when the class is absent, and the catch below turns that into a no-op on
            // non-MIUI systems.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Dark mode passes the flag as both arguments; light mode passes 0 with the flag as
            // the second argument.
            if (darkMode) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 Android M 的深色模式
     */
    public static void setAndroidMStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkMode) {
                // This replaces the decor view's whole system UI visibility value with the
                // light-status-bar flag; with darkMode false nothing is changed.
                activity.getWindow().getDecorView().setSystemUiVisibility
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
