/*
 * Shows a toast-like message by adding a view straight to the WindowManager and removing it after
 * a timed delay on the main thread. One shared instance is made lazily by obtain and cleared when
 * its view is removed, so the next obtain builds a fresh one. A ToastStyle holds text, color,
 * size, position, margins, duration and background; show applies it to the window parameters and,
 * unless a custom view was set, to the message view, then schedules dismissal. Setters change the
 * style and, where a view exists, the live view at once.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import base.R;

public class CustomToast {

    public static final String TAG = "b";

    @SuppressWarnings("unused")
    public static final boolean DEBUG = false;
    /**
     * Dismiss delays for the two length codes; any other duration value is taken directly as
     * milliseconds.
     */
    public static final long SHORT_DURATION_MS = 2000L;
    public static final long LONG_DURATION_MS = 3500L;
    /**
     * Codes stored in ToastStyle.duration, so durations of 0 or 1 mean these lengths, never 0 or 1
     * ms.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public Context context;
    public boolean cancelOnTap;
    /**
     * Bound to the main looper, so dismissal runs on the UI thread whichever thread called show.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Custom view from setView; when present, show uses it in place of the inflated layout.
     */
    public View view;
    /**
     * View added, or to be added, to the window; starts as the inflated layout and becomes the
     * custom view once show runs with one set.
     */
    public View currentView;
    public TextView messageView;
    /**
     * Shared instance handed out by obtain; set back to null by removeView.
     */
    public static CustomToast sInstance;

    /**
     * Replaced on every obtain, so settings made on an earlier toast do not carry over.
     */
    public ToastStyle style;

    public CustomToast(Context context) {
        // The application context is kept, so the shared instance does not hold on to an Activity.
        this.context = context.getApplicationContext();
        initParams(this.context);
    }

    /**
     * Removes the view and clears the shared instance; unlike cancel, pending handler callbacks
     * are left in place.
     */
    public static void dismissInstance(CustomToast instance) {
        instance.removeView();
    }

    private void scheduleDismiss() {
        // Clears any earlier dismissal, so showing again restarts the timer instead of being cut
        // short by the old one.
        handler.removeCallbacksAndMessages(null);
        long duration;
        switch (style.duration) {
            case LENGTH_SHORT:
                duration = SHORT_DURATION_MS;
                break;
            case LENGTH_LONG:
                duration = LONG_DURATION_MS;
                break;
            // E.g. duration 5000 gives a 5000 ms delay, while 1 gives 3500 ms.
            default:
                duration = style.duration;
                break;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissInstance(CustomToast.this);
            }
        }, duration);
    }

    @NonNull
    public static ToastStyle createDefaultStyle(Context context) {
        ToastStyle style = new ToastStyle();
        style.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        style.setOffsetY(200);
        style.setDuration(0);

        //noinspection deprecation
        Drawable defaultBackground = ContextCompat.getDrawable(context, android.R.drawable.toast_frame);
        style.setBackground(defaultBackground);
        return style;
    }

    private int getMessageId() {
        return context.getResources().getIdentifier("message", "id", "android");
    }

    /**
     * The platform layout is looked up by name; a 0 result makes inflate throw, which obtain
     * catches before using its bundled layout.
     */
    private int getLayoutId() {
        return context.getResources().getIdentifier("transient_notification", "layout", "android");
    }

    /**
     * Only a view still attached is removed, so a second call just clears the instance again.
     */
    private void removeView() {
        if (currentView != null) {
            if (currentView.getParent() != null) {
                windowManager.removeViewImmediate(currentView);
            }
        }
        sInstance = null;
    }

    /**
     * Fixed window settings: wrap-content size, translucent, toast window type and animation; the
     * flags keep it from taking focus or touches and keep the screen on. x and y are overwritten
     * by show.
     */
    private void initParams(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.windowAnimations = getAnimationStyle();
        params.setTitle("Toast");
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.x = 0;
        params.y = 0;
    }

    /**
     * Returns the shared instance with a fresh default style and no text.
     */
    public static CustomToast makeText(Context context) {
        return obtain(context, createDefaultStyle(context));
    }

    /**
     * Resolves the string resource and delegates, so duration follows the same code rules as
     * setDuration.
     */
    public static CustomToast makeTextFromResource(Context context, @StringRes int resId, int duration) {
        Resources resources = context.getResources();
        CharSequence text = resources.getText(resId);
        return makeTextWithDuration(context,text,duration);
    }

    public static CustomToast obtain(Context context, ToastStyle style) {
        // Views are inflated only when a new instance is made; a reused instance keeps its views
        // and the context from its first call.
        if (sInstance == null) {
            sInstance = new CustomToast(context);
            View v = null;
            // Tries the platform toast layout first; any inflation error is printed and treated as
            // no layout.
            try {
                v = LayoutInflater.from(sInstance.context).inflate(sInstance.getLayoutId(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView message = null;
            if (v != null) {
                message = (TextView) v.findViewById(sInstance.getMessageId());
            }
            // Both the layout and its message view must be found; otherwise the bundled
            // base_toast_layout with toast_text is used.
            if (v != null && message != null) {
                sInstance.currentView = v;
                sInstance.messageView = message;
            } else {
                sInstance.currentView = LayoutInflater.from(sInstance.context)
                        .inflate(R.layout.base_toast_layout, null);
                sInstance.messageView = (TextView) sInstance.currentView
                        .findViewById(R.id.toast_text);
            }
        }
        // A null style falls back to the default, so style is never null after obtain.
        if (style != null) {
            sInstance.style = style;
        } else {
            sInstance.style = createDefaultStyle(context);
        }
        return sInstance;
    }

    /**
     * Default style with the given text and duration code, e.g. LENGTH_LONG for 3.5 s.
     */
    public static CustomToast makeTextWithDuration(Context context,CharSequence text, int duration) {
        ToastStyle style = createDefaultStyle(context);
        style.setText(text);
        style.setDuration(duration);
        return obtain(context, style);
    }

    /**
     * Exposed for clients to set a custom view
     */
    public void setView(@NonNull View view) {
        this.view = view;
    }

    /**
     * Call after obtain: it reads style, currentView and params, and restarts the dismiss timer on
     * each call.
     */
    public void show() {
        if (view == null) {
            // The background moves from the container to the message view, so only the text area
            // is drawn with it.
            ViewCompat.setBackground(currentView, null);
            if (messageView != null) {
                ViewCompat.setBackground(messageView, style.getBackground());
                messageView.setGravity(Gravity.CENTER);
                // Zero means unset for color and size, so the layout's own values stay; a color
                // value of 0 therefore cannot be applied here.
                if (style.textColor != 0) {
                    messageView.setTextColor(style.textColor);
                }
                if (style.textSize != 0) {
                    // Size is applied in sp.
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
                }
                messageView.setText(style.getText2());
            }
        } else {
            // The previous view is detached before the swap; once currentView points elsewhere it
            // could no longer be removed.
            if (currentView != null) {
                if (currentView.getParent() != null) {
                    windowManager.removeViewImmediate(currentView);
                }
            }
            currentView = view;
        }
        // Position and margins are copied from the style on every show, so style setters called
        // before show take effect here.
        params.gravity = style.gravity;
        params.x = style.getOffsetX();
        params.y = style.getOffsetY();
        params.verticalMargin = style.getVerticalMargin();
        params.horizontalMargin = style.getHorizontalMargin();
        try {
            // An attached view is updated in place, since WindowManager rejects adding the same
            // view twice.
            if(currentView.getParent() == null){
                windowManager.addView(currentView, params);
            } else {
                windowManager.updateViewLayout(currentView, params);
            }
            currentView.getParent();
        } catch (Exception e) {
            // Failures are only printed; the dismiss timer is still scheduled below.
            e.printStackTrace();
        }
        scheduleDismiss();
    }

    /**
     * Pending callbacks go first, since a late dismissal would run removeView and null the shared
     * field even after a newer instance took it.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        removeView();
    }

    public int getDuration() {
        return style.getDuration();
    }

    public float getHorizontalMargin() {
        return style.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return style.getVerticalMargin();
    }

    public View getView() {
        return currentView;
    }

    /**
     * Applies to the live view at once, using the same container and message split as show.
     */
    public CustomToast setBackground(Drawable background) {
        style.setBackground(background);
        if (currentView != null) {
            ViewCompat.setBackground(currentView, null);
            if (messageView != null) {
                ViewCompat.setBackground(messageView, background);
            }
        }
        return this;
    }


    /**
     * Replaces the style object; later setters write to the new one.
     */
    public void setStyle(ToastStyle style) {
        this.style = style;
    }

    /**
     * Takes a length code or a count of milliseconds; see scheduleDismiss.
     */
    public CustomToast setDuration(int duration) {
        style.setDuration(duration);
        return this;
    }

    /**
     * Only stored in the style; takes effect on the next show.
     */
    public CustomToast setGravityAndOffset(int gravity, int xOffset, int yOffset) {
        style.setGravity(gravity);
        style.setOffsetX(xOffset);
        style.setOffsetY(yOffset);
        return this;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        style.setHorizontalMargin(horizontalMargin);
        style.setVerticalMargin(verticalMargin);
    }

    public void setCancelOnTap(boolean cancelOnTap) {
        this.cancelOnTap = cancelOnTap;
    }

    public CustomToast setTextRes(@StringRes int textRes) {
        CharSequence text = context.getText(textRes);
        return setText(text);
    }

    /**
     * Stored in the style, which show re-applies, and pushed to the message view so a visible
     * toast updates.
     */
    public CustomToast setText(CharSequence text) {
        style.setText(text);
        if (messageView != null) {
            messageView.setText(text);
        }
        return this;
    }

    public CustomToast setTextColor(@ColorInt int color) {
        style.setTextColor(color);
        if (messageView != null) {
            messageView.setTextColor(color);
        }
        return this;
    }

    private int getAnimationStyle() {
        return android.R.style.Animation_Toast;
    }

    /**
     * Plain settings holder; zero textColor and textSize mean show leaves the layout's values.
     */
    public static class ToastStyle {
        public CharSequence text;
        @ColorInt
        public int textColor;
        public int offsetX;
        public int offsetY;
        public float verticalMargin;
        public float horizontalMargin;
        public int duration;
        public int textSize;
        public Drawable background;
        public int gravity;

        public Drawable getBackground() {
            return background;
        }

        public int getDuration() {
            return duration;
        }

        public int getGravity() {
            return gravity;
        }

        public float getHorizontalMargin() {
            return horizontalMargin;
        }

        public CharSequence getText2() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public float getVerticalMargin() {
            return verticalMargin;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setHorizontalMargin(float horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setVerticalMargin(float verticalMargin) {
            this.verticalMargin = verticalMargin;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }
    }
}
