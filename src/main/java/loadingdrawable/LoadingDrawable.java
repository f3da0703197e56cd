/*
 * Draws a thin horizontal loading bar: the whole canvas is filled with a background colour, then a
 * rectangle from x = 0 to an animated right edge is painted on top. startAnimation runs a 3-second
 * accelerate-decelerate sweep from 20 to a target x. Each frame, the update listener rewrites the
 * rect in bounds, resets both colours to their defaults and invalidates. animateTo does nothing
 * until startAnimation has created an animator; it then continues from the current value to a new
 * target. When that target is reached, stopAnimation cancels the animator and sets both colours to
 * 0, which is fully transparent.
 */
package loadingdrawable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.ScreenUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoadingDrawable extends Drawable {
    /**
     * Fraction of the screen width used as the default target by startAnimation; for example, a
     * 1080 px wide screen gives (int) (1080 * 0.85) = 918.
     */
    public static final float PROGRESS_RATIO = 0.85f;

    public Rect bounds = new Rect();//加载的进度条长度，范围：0到屏幕宽度

    /**
     * Object passed to the animator under the property name "transformX"; the drawn width comes
     * from the update listeners reading the animated value, not from this object.
     */
    public Progress progress = new Progress(0f);

    public ObjectAnimator animator;

    public int backgroundColor = Color.parseColor("#E3E3E3");
    /**
     * Left at 0, which is transparent, until the first animation frame calls setDefaultColors.
     */
    public int progressColor;

    public final Paint paint = new Paint();

    /**
     * -1 means the width is not known yet; getScreenWidth fills it on first use and reuses it
     * afterwards.
     */
    public int cachedScreenWidth = -1;

    public LoadingDrawable() {
        paint.setAntiAlias(true);
        setProgressRect(0, 0, 0, 0);
    }

    private void setProgressRect(int left, int top, int right, int bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

    private void setDefaultColors() {
        progressColor = Color.parseColor("#4298e5");
        backgroundColor = Color.parseColor("#E3E3E3");
    }

    private int getScreenWidth() {
        if (cachedScreenWidth == -1) {
            cachedScreenWidth = ScreenUtil.getScreenSize(AppContext.getContext()).x;
        }
        return cachedScreenWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        // Fills the entire canvas, not just the bounds, before the bar is drawn over it.
        canvas.drawColor(backgroundColor);
        paint.setColor(progressColor);
        canvas.drawRect(bounds, paint);
    }

    public void startAnimation(int toX) {
        if (toX == 0) {
            // A target of 0 means "use the default": 85% of the screen width.
            toX = (int) (getScreenWidth() * PROGRESS_RATIO);
        }

        animator = ObjectAnimator.ofFloat(progress, "transformX", 20,
                toX);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue("transformX");
                // The bar is always 9 px tall, starting at the top-left corner; only the right
                // edge follows the animation.
                updateBounds(LoadingDrawable.this, 0, 0, (int) value.floatValue(), 9);
                // Colours are restored on every frame, so a bar cleared by stopAnimation shows
                // again once a new animation runs.
                applyDefaultColors(LoadingDrawable.this);
                invalidateSelf();//重新刷新
            }
        });
        animator.start();
    }

    public void animateTo(int toX) {
        //animator还未初始化
        if (animator == null) {
            return;
        }

        // The running animator is cancelled so the two animations do not both write to bounds.
        animator.cancel();

        final int animTo = resolveWidth(toX);
        // Starts from the value where the cancelled animator stopped, so the bar continues without
        // jumping back.
        Float value = (Float) animator.getAnimatedValue("transformX");
        animator = ObjectAnimator.ofFloat(progress, "transformX", value, animTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue("transformX");
                updateBounds(LoadingDrawable.this, 0, 0, (int) value.floatValue(), 9);
                applyDefaultColors(LoadingDrawable.this);
                invalidateSelf();
                // Once the final target is reached, the animator is cancelled and both colours are
                // cleared, so the next draw paints nothing visible.
                if (value == animTo) {
                    stopAnimation(LoadingDrawable.this);
                }
            }
        });
        animator.start();
    }

    private int resolveWidth(int toX) {
        // Unlike startAnimation, a target of 0 here means the full screen width, not 85% of it.
        return toX == 0 ? getScreenWidth() : toX;
    }

    private void cancelAndRedraw() {
        if (animator != null) {
            animator.cancel();
        }
        clearColors();
        invalidateSelf();
    }

    private void clearColors() {
        backgroundColor = 0;
        progressColor = 0;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static void updateBounds(LoadingDrawable loadingDrawable, int left, int top, int right, int bottom) {
        loadingDrawable.setProgressRect(left, top, right, bottom);
    }

    public static void applyDefaultColors(LoadingDrawable loadingDrawable) {
        loadingDrawable.setDefaultColors();
    }

    public static void stopAnimation(LoadingDrawable loadingDrawable) {
        loadingDrawable.cancelAndRedraw();
    }

    public class Progress {

        public float transformX;

        public Progress(float transformX) {
            this.transformX = transformX;
        }

        public float getValue() {
            return transformX;
        }

        public void setValue(float value) {
            transformX = value;
        }
    }
}
