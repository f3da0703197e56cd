/*
 * Builds a TextView from the stored text and style, adds it at the top of the activity's content
 * frame and schedules its own removal. show and dismiss share the view field: non-null means a bar
 * is attached, so a second show does nothing until dismiss clears it. Style fields equal to
 * ViewStyle.UNSET fall back to centred gravity, the overlay colour and white text.
 */
package app.toast;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message bar shown inside an activity (on top of its content), styled by a ViewStyle and taken
 * away after the style's configured duration.
 */
public class ActivityToast {
    private final Activity activity;
    private final CharSequence text;
    private final ViewStyle style;
    private TextView view;
    /**
     * Posted on the view itself, so the timed removal runs on the UI thread and can be cancelled
     * through that view's callbacks.
     */
    private final Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private ActivityToast(Activity activity, CharSequence text, ViewStyle style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    public static ActivityToast create(Activity activity, CharSequence text, ViewStyle style) {
        return new ActivityToast(activity, text, style);
    }

    public void show() {
        // A non-null view means this instance is already showing, so a repeated show does not
        // stack a second bar.
        if (activity == null || activity.isFinishing() || view != null) {
            return;
        }
        // android.R.id.content is the frame that holds the activity's layout, so a child added
        // here is drawn over that content.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        view = new TextView(activity);
        view.setText(text);
        view.setGravity(style.gravity == ViewStyle.UNSET ? Gravity.CENTER : style.gravity);
        view.setBackgroundColor(style.backgroundColorValue == ViewStyle.UNSET
                ? ViewStyle.COLOR_OVERLAY : style.backgroundColorValue);
        view.setTextColor(style.textColorValue == ViewStyle.UNSET ? 0xFFFFFFFF : style.textColorValue);
        if (style.textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        }
        // A paddingPx of zero or less falls back to 10dp; at density 2.0 that gives 20px, and at
        // density 1.5 it gives 15px.
        int padding = style.paddingPx > 0 ? style.paddingPx
                : (int) (10 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(style.widthPx, style.heightPx);
        params.gravity = Gravity.TOP;
        content.addView(view, params);
        // A style with no config uses the short duration, and the infinite duration posts nothing,
        // so only dismiss removes the bar.
        int duration = style.config == null ? ToastConfiguration.DURATION_SHORT : style.config.durationMs;
        if (duration != ToastConfiguration.DURATION_INFINITE) {
            view.postDelayed(removeRunnable, duration);
        }
    }

    public void dismiss() {
        if (view == null) {
            return;
        }
        // Cancels the pending timed removal so that it cannot run after a manual dismiss.
        view.removeCallbacks(removeRunnable);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing the field lets a later show attach a new bar.
        view = null;
    }

    public boolean isShowing() {
        // The parent check covers a view that was detached elsewhere while the field still refers
        // to it.
        return view != null && view.getParent() != null;
    }
}
