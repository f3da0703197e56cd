/*
 * Builds and shows toasts through ToastCompat, all with one look: centered, a common background
 * drawable, white text, and a minimum width of a third of the screen. Every newToast overload ends
 * in the three-argument one. Every showToast overload ends in showToast(Context, CharSequence,
 * int), which builds the toast and shows it only when the text is non-empty. reportToastLog shows
 * a transparent toast flagged to report its log, then records either the system or the custom
 * toast scenario.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.ToastCompat;
import com.lorvonix.lib.integrate.R;

/**
 * Toast 显示工具类
 */
public class ToastUtil {

    public static ToastCompat newToast(Context context) {
        return newToast(context, "");
    }

    public static ToastCompat newToast(Context context, CharSequence text) {
        return newToast(context, text, Toast.LENGTH_SHORT);
    }

    public static ToastCompat newToast(Context context, CharSequence text, int duration) {
        // A null context falls back to the application-wide one from ContextUtil, which is then
        // used both for the toast and for its resources.
        if (null == context) {
            context = ContextUtil.get();
        }
        ToastCompat toast = ToastCompat.make(context, text, duration);
        toast.setGravity(Gravity.CENTER);
        toast.setBackground(ContextCompat.getDrawable(context, R.drawable.base_toast_common_bg));
        toast.setTextColor(Color.WHITE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives a 360-pixel minimum width.
        int toastMinWidth = dm.widthPixels / 3;
        toast.getView().setMinimumWidth(toastMinWidth);
        return toast;
    }

    public static ToastCompat showToast(Context context, int resId) {
        return showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static ToastCompat showToast(Context context, CharSequence text) {
        return showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static ToastCompat newToast(Context context, int resId) {
        // Resolves the text from context before newToast runs, so context must be non-null here,
        // unlike in the CharSequence overloads.
        return newToast(context, context.getText(resId));
    }

    public static ToastCompat showToast(Context context, int resId, int duration) {
        return showToast(context, context.getText(resId), duration);
    }

    public static ToastCompat showToast(Context context, CharSequence text, int duration) {
        ToastCompat toast = newToast(context, text, duration);
        if (null == toast) {
            return null;
        }
        // Empty text still returns the configured toast, but it is not shown.
        if (TextUtils.isEmpty(text)) {
            return toast;
        }

        toast.show();
        return toast;
    }

    public static void reportToastLog(Context context) {
        newToast(context).setBackground(new ColorDrawable(Color.TRANSPARENT)).setNeedReportLog(true).show();
        boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        // The system scenario is logged only when notifications are enabled for the app on KitKat
        // or later; in every other case the custom scenario is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isEnabled) {
            YmmLogger.monitorLog().model("toast").scenario("show_system_toast").info().enqueue();
        } else {
            YmmLogger.monitorLog().model("toast").scenario("show_custom_toast").info().enqueue();
        }
    }
}
