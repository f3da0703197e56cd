/*
 * Wraps a Toast whose view is a TextView built here, so its look can be changed after make.
 * Setters change the text view or the toast and return the wrapper for chaining. show writes an
 * optional monitor log before showing, and cancel hides the toast.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** A toast with its own text view, so its look (gravity, background, text colour) can be set. */
public class ToastCompat {
    private final Toast toast;
    private final TextView view;
    private boolean needReportLog;

    private ToastCompat(Context context, CharSequence text, int duration) {
        // The toast takes the application context when there is one; the text view keeps the given
        // context.
        toast = new Toast(context.getApplicationContext() == null ? context : context.getApplicationContext());
        view = new TextView(context);
        view.setText(text);
        // 12dp is converted to pixels and truncated: at density 2.0 that gives 24 px left and
        // right and 12 px top and bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        // Semi-transparent black (alpha 0xCC) behind white text, until setBackground or
        // setTextColor replaces them.
        view.setBackgroundColor(0xCC000000);
        view.setTextColor(0xFFFFFFFF);
        toast.setView(view);
        toast.setDuration(duration);
    }

    public static ToastCompat make(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, text, duration);
    }

    public ToastCompat setGravity(int gravity) {
        toast.setGravity(gravity, 0, 0);
        return this;
    }

    public ToastCompat setBackground(Drawable drawable) {
        view.setBackground(drawable);
        return this;
    }

    public ToastCompat setTextColor(int color) {
        view.setTextColor(color);
        return this;
    }

    public ToastCompat setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    /** When set, each show is written to the monitor log with its text. */
    public ToastCompat setNeedReportLog(boolean needReportLog) {
        this.needReportLog = needReportLog;
        return this;
    }

    public TextView getView() {
        return view;
    }

    public void show() {
        if (needReportLog) {
            // The text is read at show time, so the latest setText is what gets logged.
            com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger.monitorLog().model("toast").scenario("show").info()
                    .param("text", String.valueOf(view.getText())).enqueue();
        }
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
