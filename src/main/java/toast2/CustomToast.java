package toast2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is used for creating toasts that simulate the system ones.
 */

public class CustomToast {
    public static final long SHORT_DURATION_MS = 2500L; /* 2.5 second */
    public static final long LONG_DURATION_MS = 3500L;/* 3.5 second */

    public static ToastManager sManager;

    /**
     * Created lazily without locking. ToastManager builds a Handler on the calling thread's
     * Looper, so the first call must come from a thread with a Looper, normally the main thread.
     */
    public static ToastManager getManager() {
        if (sManager == null) {
            sManager = new ToastManager();
        }
        return sManager;
    }

    /**
     * Make a standard toast to display using the specified text.
     *
     * @param context  The context to use.  Usually your {@link /android.app.Application} or {@link /android.app.Activity} object.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.  Either {@link /Toast#LENGTH_SHORT} or
     *                 {@link /Toast#LENGTH_LONG}
     */
    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        CustomToast result = new CustomToast(context);
        // Any duration other than LENGTH_LONG maps to the 2500 ms short value.
        result.setDuration(duration == Toast.LENGTH_LONG ? LONG_DURATION_MS : SHORT_DURATION_MS);
        result.setText2(text);
        return result;
    }

    /**
     * Make a standard toast to display using the specified text.
     *
     * @param context  The context to use.  Usually your {@link /android.app.Application} or {@link /android.app.Activity} object.
     * @param resId    the content resid
     * @param duration How long to display the message.  Either {@link /Toast#LENGTH_SHORT} or
     *                 {@link /Toast#LENGTH_LONG}
     * @throws /android.content.res.Resources.NotFoundException if the resource can't be found.
     */
    public static CustomToast makeTextFromResource(Context context, @StringRes int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Class used for managing toasts. Our purpose is to show toasts one after another.
     */
    public static class ToastManager {

        /**
         * Holds at most 20 toasts, and offer drops any extra ones silently. The head is the toast
         * on screen and stays there until its hide runs.
         */
        public final BlockingDeque<CustomToast> queue = new LinkedBlockingDeque<>(20);
        /**
         * Nonzero while a dispatch chain is running. enqueue starts a chain only when it is zero,
         * and the chain ends when it finds the queue empty.
         */
        public final AtomicInteger pendingCount = new AtomicInteger(0);
        public final Handler handler = new Handler();

        public void enqueue(CustomToast toast) {
            queue.offer(toast);
            if (pendingCount.get() == 0) {
                pendingCount.incrementAndGet();
                handler.post(dispatchRunnable);
            }
        }

        /**
         * Called from hide(). It drops the head, which is the toast just hidden, and shows the
         * next one.
         */
        public void dispatchNext() {
            queue.poll();
            handler.post(dispatchRunnable);
        }

        /**
         * equals is identity here. The head is the toast on screen, so its scheduled hide is
         * replaced by an immediate one. Any other toast is simply removed before it is ever shown.
         */
        public void removeToast(CustomToast customToast) {
            if (customToast.equals(queue.peek())) {
                handler.removeCallbacks(customToast.hideRunnable);
                handler.post(customToast.hideRunnable);
            } else {
                queue.remove(customToast);
            }
        }

        public final Runnable dispatchRunnable = new Runnable() {
            @Override
            public void run() {
                // peek, not poll: the toast stays at the head until dispatchNext removes it after
                // hiding.
                CustomToast toast = queue.peek();
                if (toast == null) {
                    pendingCount.decrementAndGet();
                } else {
                    //show next toast now
                    handler.post(toast.showRunnable);
                    //schedule its hide runnable after duration ms
                    handler.postDelayed(toast.hideRunnable, toast.getDuration());
                }
            }
        };
    }

    public final Context context;
    public View view;
    public int gravity;
    public long duration;

    public final WindowManager.LayoutParams layoutParams =
            new WindowManager.LayoutParams();
    public WindowManager windowManager;

    /**
     * Borrows the system toast's view, gravity and y offset so this toast looks like the platform
     * one. The view must keep a TextView with id android.R.id.message for setText2.
     */
    public CustomToast(Context context) {
        super();

        this.context = context;

        Toast systemToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        view = systemToast.getView();
        gravity = systemToast.getGravity();

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        // Not focusable or touchable, so input goes to the window below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        layoutParams.y = systemToast.getYOffset();
    }

    /**
     * Set how long to show the view for.
     *
     * @param duration the duration in milliseconds
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * @return the duration in milliseconds
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Set the margins of the view.
     *
     * @param horizontalMargin The horizontal margin, in percentage of the container width, between the container's edges and the notification
     * @param verticalMargin   The vertical margin, in percentage of the container height, between the container's edges and the notification
     */
    public void setMargins(float horizontalMargin, float verticalMargin) {
        layoutParams.horizontalMargin = horizontalMargin;
        layoutParams.verticalMargin = verticalMargin;
    }

    /**
     * @return the horizontal margin
     */
    public float getHorizontalMargin() {
        return layoutParams.horizontalMargin;
    }

    /**
     * @return the vertical margin
     */
    public float getVerticalMargin() {
        return layoutParams.verticalMargin;
    }

    /**
     * Set the view to show.
     *
     * @see #getView
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Return the view.
     *
     * @see #setView
     */
    public View getView() {
        return view;
    }

    /**
     * Set the location at which the notification should appear on the screen.
     *
     * @see android.view.Gravity
     * @see #getGravity
     */
    public void setPosition(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;
    }

    /**
     * Get the location at which the notification should appear on the screen.
     *
     * @see android.view.Gravity
     * @see #getGravity
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * @return the horizontal offset of the notification
     */
    public int getXOffset() {
        return layoutParams.x;
    }

    /**
     * @return the vertical offset of the notification
     */
    public int getYOffset() {
        return layoutParams.y;
    }

    /**
     * Return the layout params.
     *
     * @return the window layout params
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Set the text shown in the Toast.
     */
    public void setTextResource(@StringRes int resId) {
        setText2(context.getText(resId));
    }

    /**
     * Throws NullPointerException if the view has no android.R.id.message, or after hide has
     * cleared the view.
     */
    public void setText2(CharSequence text) {
        TextView tv = (TextView) view.findViewById(android.R.id.message);
        tv.setText(text);
    }

    /**
     * Show the view for the specified duration.
     */
    public void show() {
        // Exceptions from enqueueing are swallowed, so a failed show gives no signal.
        try {
            getManager().enqueue(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Close the view if it's showing.
     */
    public void hide() {
        // Clearing the view makes this toast single-use, because showView does nothing afterwards.
        // The queue advances even when nothing was attached.
        if (view != null) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            view = null;
        }
        getManager().dispatchNext();
    }

    public void cancel() {
        try {
            getManager().removeToast(this);
        } catch (Exception ignored) {
        }
    }

    public void showView() {

        // The application context's WindowManager is kept so that hide() can remove the view
        // later.
        if (view != null) {
            // Set the view
            windowManager = (WindowManager)
                    context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            // On API 17 and above, START and END gravity are resolved to LEFT or RIGHT using the
            // layout direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                Configuration config = view.getContext().getResources().getConfiguration();
                int gravity = Gravity.getAbsoluteGravity(this.gravity, config.getLayoutDirection());
                layoutParams.gravity = gravity;
            } else {
                layoutParams.gravity = gravity;
            }
            // FILL gravities need a weight of 1 so the window stretches along that axis.
            if ((layoutParams.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                layoutParams.horizontalWeight = 1.0f;
            }
            if ((layoutParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                layoutParams.verticalWeight = 1.0f;
            }

            // addView throws if the view already has a parent, so it is detached first.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            windowManager.addView(view, layoutParams);
        }
    }

    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showView();
        }
    };

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
            view = null;
        }
    };
}
