/*
 * A horizontal pill-shaped score bar: a rounded track in the bottom colour with a fill in the top
 * colour, whose width is the current progress divided by maxScore. onSizeChanged stores the
 * geometry that onDraw uses, so nothing is drawn to scale until the view has been sized. setScore
 * either jumps straight to the new score or hands it to AnimationTask, which posts itself to the
 * view's message queue again and again, moving the progress about one thirty-sixth of the distance
 * each run until it reaches the target. Detaching the view cancels any pending step.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvonix.lib.commonbusiness.ymmbase.R;

public class YmmRatingBar extends View {

    public static final int MIN_SCORE = 0;
    public static final int DEFAULT_MAX_SCORE = 100;
    /**
     * Number of steps an animated score change takes.
     */
    public static final int DRAWING_TIMES = 36;

    public int topLayerColor;
    public int bottomLayerColor;
    public int maxScore;
    public int initialScore;
    public boolean useAnimation = true;

    // basic paints
    public Paint bottomLayerPaint;
    public Paint topLayerPaint;
    public int mW;
    public int mH;

    public static final int DEFAULT_TOP_LAYER_COLOR = 0xFFFDC78E;
    public static final int DEFAULT_BOTTOM_LAYER_COLOR = 0xFFF5F5F5;

    public RectF mBarRect = new RectF();
    public RectF mTopLayerRect = new RectF();
    public int mCornerRadius;
    /**
     * Progress in score units, not pixels. It is a float because animation steps can fall between
     * whole scores.
     */
    public float mCurrentDrawingProgress;
    public AnimationTask animationTask = new AnimationTask();

    public YmmRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        TypedArray a = resources.obtainAttributes(attrs, R.styleable.YmmRatingBar);
        bottomLayerColor = a.getColor(R.styleable.YmmRatingBar_bottomLayerColor, DEFAULT_BOTTOM_LAYER_COLOR);
        topLayerColor = a.getColor(R.styleable.YmmRatingBar_topLayerColor, DEFAULT_TOP_LAYER_COLOR);
        maxScore = a.getInt(R.styleable.YmmRatingBar_maxScore, DEFAULT_MAX_SCORE);
        initialScore = a.getInt(R.styleable.YmmRatingBar_initialScore, MIN_SCORE);
        useAnimation = a.getBoolean(R.styleable.YmmRatingBar_useAnimation, true);
        a.recycle();
        bottomLayerPaint.setColor(bottomLayerColor);
        topLayerPaint.setColor(topLayerColor);
        // The bar starts at the initial score with no animation.
        mCurrentDrawingProgress = initialScore;
    }

    public int getBottomLayerColor() {
        return bottomLayerColor;
    }

    public int getInitialScore() {
        return initialScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getTopLayerColor() {
        return topLayerColor;
    }

    public boolean isUseAnimation() {
        return useAnimation;
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes a pending animation step so it does not run after the view has left the window.
        removeCallbacks(animationTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw bottom layer
        canvas.drawRoundRect(mBarRect, mCornerRadius, mCornerRadius, bottomLayerPaint);

        // draw top layer after the bottom layer drawn
        float topLayerWidth = mW * mCurrentDrawingProgress / maxScore;
        if (topLayerWidth > 0) {
            // A non-zero fill is at least as wide as the bar is tall, so it keeps both rounded
            // ends. With h = 20 and a computed width of 5, it is drawn 20 px wide, as a circle.
            topLayerWidth = Math.max(topLayerWidth, mH);
        }

        mTopLayerRect.set(0, 0, topLayerWidth, mH);
        canvas.drawRoundRect(mTopLayerRect, mCornerRadius, mCornerRadius, topLayerPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mW = w;
        mH = h;

        mBarRect.set(0, 0, w, h);
        // Half the height gives the bar fully semicircular ends.
        mCornerRadius = h / 2;
    }

    public void setBottomLayerColor(int color) {
        bottomLayerColor = color;
        bottomLayerPaint.setColor(color);
        invalidate();
    }

    /**
     * Stores the value only. The drawn progress and the display are not changed, and setMaxScore
     * likewise does not redraw.
     */
    public void setInitialScore(int initialScore) {
        this.initialScore = initialScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setScore(int score) {
        setScore(score, useAnimation);
    }

    public void setTopLayerColor(int color) {
        topLayerColor = color;
        topLayerPaint.setColor(color);
        invalidate();
    }

    public void setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    private void setScore(int score, boolean useAnim) {

        // Cancels any animation in progress so that only one task moves the progress at a time.
        removeCallbacks(animationTask);

        if (useAnim) {
            // The step is computed from the current drawn progress, so a change made in
            // mid-animation continues from where the bar is now.
            animationTask.setTarget(score);
            post(animationTask);
        } else {

            mCurrentDrawingProgress = score;
            invalidate();
        }
    }

    public class AnimationTask implements Runnable {
        public int target;
        public float delta;

        private AnimationTask() {
        }

        @Override
        public void run() {
            // A step is taken only while the remaining distance exceeds it. Otherwise the value
            // snaps to the target, so float error cannot overshoot it. For example, going from 0
            // to 72 gives delta 2: progress becomes 2, 4 and so on, and reaches 72 in 36 runs.
            if (Math.abs(mCurrentDrawingProgress - target) > Math.abs(delta)) {
                mCurrentDrawingProgress += delta;
            } else {
                mCurrentDrawingProgress = target;
            }
            invalidate();
            // Posting again only while the target is not reached ends the loop on the exact
            // assignment above.
            if (mCurrentDrawingProgress != target) {
                post(this);
            }
        }

        public void setTarget(int target) {
            this.target = target;
            // If the target equals the current progress, delta is 0 and the first run simply sets
            // the target and stops.
            delta = (target - mCurrentDrawingProgress) / (float) DRAWING_TIMES;
        }
    }
}
