/*
 * Shows ActivityToasts in the overlay style and remembers only the latest one, so dismiss closes
 * that one. An earlier toast is not dismissed when a new one replaces the reference.
 */
package toast2;

import android.app.Activity;

import com.solnorix.utils.AppContext;

import app.toast.ActivityToast;
import app.toast.ViewStyle;

/**
 * 在{@link Activity}的视图范围内显示的 Toast
 */
public class ActivityToastHelper {
    public ActivityToast currentToast;

    /**
     * @param message 显示的内容
     */
    public void showMessage(Activity activity, CharSequence message) {
        currentToast = ActivityToast.create(activity, message, ViewStyle.OVERLAY_STYLE);
        // A failure in show is printed and swallowed, but currentToast still refers to the toast,
        // so dismiss can still act on it.
        try {
            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFromResource(Activity activity, int resId) {
        // The string comes from the application context, not from the activity passed in.
        String message = AppContext.getContext().getString(resId);
        showMessage(activity, message);
    }

    public void dismiss(){
        if (currentToast != null) {
            currentToast.dismiss();
            currentToast = null;
        }
    }
}
