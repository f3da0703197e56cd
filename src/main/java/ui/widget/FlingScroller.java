/*
 * Computes scroll positions over time for two kinds of motion. One is a fixed-duration move eased
 * by an interpolator or the viscous-fluid curve; the other is a fling whose duration and distance
 * come from its start velocity and follow a precomputed spline. startScroll,
 * startScrollWithDuration or fling records the start point, target, start time and mode. The
 * caller then calls computeScrollOffset repeatedly and reads getCurrX and getCurrY.
 * abortAnimation, forceFinished, extendDuration and the setFinal methods change a motion already
 * under way.
 */
package ui.widget;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    public static final int DEFAULT_DURATION = 250;

    public int mMode;

    public int mStartX;
    public int mStartY;
    public int mFinalX;
    public int mFinalY;

    /**
     * Clamp bounds, set only by fling and applied only to fling positions.
     */
    public int mMinX;
    public int mMaxX;
    public int mMinY;
    public int mMaxY;

    public int mCurrX;
    public int mCurrY;
    public long mStartTime;
    public int mDuration;
    /**
     * Set by startScrollWithDuration and extendDuration; turns elapsed milliseconds into a 0 to 1
     * fraction in interpolated mode.
     */
    public float mDurationReciprocal;
    public float mDeltaX;
    public float mDeltaY;
    public boolean mFinished = true;
    public Interpolator mInterpolator;
    public boolean mFlywheel;

    public float mVelocity;
    public final float mPpi;
    public float mDeceleration;

    /**
     * About 2.73, since ln 0.75 / ln 0.9 is about -0.2877 / -0.1054; fling uses it as the exponent
     * linking duration and distance to speed.
     */
    public static float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));
    public static float INFLEXION = 800.0f;
    public static float START_TENSION = 0.4f;
    public static float END_TENSION = 1.0f - START_TENSION;

    public static final int SPLINE_SIZE = 100;
    /**
     * Fraction of fling distance covered at time fractions 0, 0.01, up to 1, filled by the static
     * block below.
     */
    public static final float[] SPLINE_POSITION = new float[SPLINE_SIZE + 1];
    public static final int MODE_INTERPOLATED = 0;
    public static final int MODE_FLING = 1;

    static {
        // x_min is not reset per sample: alpha only grows and the time curve rises with x, so each
        // bisection can start from the previous solution.
        float x_min = 0.0f;
        for (int i = 0; i <= SPLINE_SIZE; i++) {
            float alpha = (float) i / SPLINE_SIZE;

            float x_max = 1.0f;
            float x, tx, coef;
            // bisect for the curve parameter whose time value matches alpha
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * START_TENSION + x * END_TENSION) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) x_max = x;
                else x_min = x;
            }
            SPLINE_POSITION[i] = coef + x * x * x;
        }

        // Pins the last sample to exactly 1 so a fling's interpolated distance ends at the full
        // distance, not at the bisection's approximation.
        SPLINE_POSITION[SPLINE_SIZE] = 1.0f;
    }

    public static float SPLINE_SCALE = 8.0f;
    public static float SPLINE_NORMALIZER = 1.0f;

    static {
        // Static initializers run in source order, so SPLINE_SCALE is already 8 here. The
        // normalizer is reset to 1 so viscousFluid(1) returns its raw value, and its reciprocal
        // then makes viscousFluid(1) exactly 1.
        SPLINE_NORMALIZER = 1.0f;
        SPLINE_NORMALIZER = 1.0f / viscousFluid(1.0f);
    }

    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        // Flywheel adds a running motion's velocity to a new fling and defaults to on when the app
        // targets Honeycomb or later.
        this(context, interpolator,
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        mInterpolator = interpolator;
        mPpi = context.getResources().getDisplayMetrics().density * 160.0f;
        mDeceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        mFlywheel = flywheel;
    }

    /**
     * Pixels per inch times gravity in inches per second squared, scaled by friction, giving
     * pixels per second squared.
     */
    private float computeDeceleration(float friction) {
        // 386.0878 is standard gravity in inches per second squared
        return mPpi * 386.0878f * friction;
    }

    public final void forceFinished(boolean finished) {
        mFinished = finished;
    }

    public final int getCurrX() {
        return mCurrX;
    }

    public final int getCurrY() {
        return mCurrY;
    }


    public float getCurrentVelocity() {
        // Subtracts deceleration times half the elapsed seconds from the speed that only fling
        // sets.
        return mVelocity - mDeceleration * elapsedTime() / 2000.0f;
    }

    public final int getStartX() {
        return mStartX;
    }

    public final int getStartY() {
        return mStartY;
    }

    public final int getFinalX() {
        return mFinalX;
    }

    public final int getFinalY() {
        return mFinalY;
    }

    public final int getDuration() {
        return mDuration;
    }

    public final boolean isFinished() {
        return mFinished;
    }

    /**
     * Unlike forceFinished, this also moves the current position to the target.
     */
    public void abortAnimation() {
        mCurrX = mFinalX;
        mCurrY = mFinalY;
        mFinished = true;
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        startScrollWithDuration(startX, startY, dx, dy, DEFAULT_DURATION);
    }

    public void startScrollWithDuration(int startX, int startY, int dx, int dy, int duration) {
        mMode = MODE_INTERPOLATED;
        mFinished = false;
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;
        mFinalX = startX + dx;
        mFinalY = startY + dy;
        mDeltaX = dx;
        mDeltaY = dy;
        mDurationReciprocal = 1.0f / (float) mDuration;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (mFlywheel && !mFinished) {
            // The old speed is projected on the old motion's unit direction, and the sum is kept
            // only when both axes' signs agree. For example, old dx 300 and dy 400 give unit (0.6,
            // 0.8), and an old speed of 1000 adds (600, 800) to a new (1200, 900), giving (1800,
            // 1700). The compound assignment truncates the sum into the int parameters.
            float oldVel = getCurrentVelocity();

            float dx = (float) (mFinalX - mStartX);
            float dy = (float) (mFinalY - mStartY);
            float hyp = (float) Math.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
                    Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mMode = MODE_FLING;
        mFinished = false;

        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

        mVelocity = velocity;
        // At speed 2000, 0.4 * 2000 / 800 = 1, so l = 0; the duration is 1000 ms and the distance
        // 800 pixels. Higher speeds give longer flings.
        final double l = Math.log(START_TENSION * velocity / INFLEXION);
        mDuration = (int) (1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0)));
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;

        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        int totalDistance =
                (int) (INFLEXION * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l));

        mMinX = minX;
        mMaxX = maxX;
        mMinY = minY;
        mMaxY = maxY;

        mFinalX = startX + Math.round(totalDistance * coeffX);
        // Pin to mMinX <= mFinalX <= mMaxX
        mFinalX = Math.min(mFinalX, mMaxX);
        mFinalX = Math.max(mFinalX, mMinX);

        mFinalY = startY + Math.round(totalDistance * coeffY);
        // Pin to mMinY <= mFinalY <= mMaxY
        mFinalY = Math.min(mFinalY, mMaxY);
        mFinalY = Math.max(mFinalY, mMinY);
    }

    /**
     * Scales x by 8. Below 1 it follows x minus (1 - e^-x); above 1 it rises exponentially from
     * 1/e toward 1. The result is then multiplied by the normalizer.
     */
    public static float viscousFluid(float x) {
        x *= SPLINE_SCALE;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;  // 1/e == exp(-1)
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        x *= SPLINE_NORMALIZER;
        return x;
    }

    /**
     * Returns false only when already finished on entry; the call that reaches the end still
     * returns true with the final position, so the caller gets that last frame.
     */
    public boolean computeScrollOffset() {
        if (mFinished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

        if (timePassed < mDuration) {
            switch (mMode) {
                case MODE_INTERPOLATED:
                    float time = timePassed * mDurationReciprocal;
                    float distance;
                    if (mInterpolator == null)
                        distance = viscousFluid(time);
                    else
                        distance = mInterpolator.getInterpolation(time);
                    mCurrX = mStartX + Math.round(distance * mDeltaX);
                    mCurrY = mStartY + Math.round(distance * mDeltaY);
                    break;
                case MODE_FLING:
                    final float timeRet = timePassed / (float) mDuration;
                    // timeRet is below 1 here, so index runs 0 to 99 and index + 1 stays within
                    // the table. At 255 ms of 1000, index is 25 and indexCoef 0.5, so the distance
                    // falls midway between samples 25 and 26.
                    final int index = (int) (SPLINE_SIZE * timeRet);

                    final float indexRet = index / (float) SPLINE_SIZE;
                    final float indexCoef = (timeRet - indexRet) / ((index + 1) / (float) SPLINE_SIZE
                            - indexRet);
                    final float distanceStart = SPLINE_POSITION[index];
                    final float distanceEnd = SPLINE_POSITION[index + 1];
                    final float distanceCurr = distanceStart + indexCoef * (distanceEnd
                            - distanceStart);
                    mCurrX = mStartX + Math.round(distanceCurr * (mFinalX - mStartX));
                    mCurrX = Math.min(mCurrX, mMaxX);
                    mCurrX = Math.max(mCurrX, mMinX);
                    mCurrY = mStartY + Math.round(distanceCurr * (mFinalY - mStartY));
                    mCurrY = Math.min(mCurrY, mMaxY);
                    mCurrY = Math.max(mCurrY, mMinY);
                    // A fling ends early once both axes reach their targets.
                    if (mCurrX == mFinalX && mCurrY == mFinalY) {
                        mFinished = true;
                    }
                    break;
            }
        } else {
            mCurrX = mFinalX;
            mCurrY = mFinalY;
            mFinished = true;
        }
        return true;
    }

    public void extendDuration(int extend) {
        int passed = elapsedTime();
        // Counts from the original start: 100 ms elapsed plus extend 200 gives 300.
        mDuration = passed + extend;
        mDurationReciprocal = 1.0f / (float) mDuration;
        mFinished = false;
    }

    public int elapsedTime() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }

    /**
     * mDeltaX feeds interpolated mode, while fling mode reads mFinalX directly.
     */
    public void setFinalX(int newX) {
        mFinalX = newX;
        mDeltaX = mFinalX - mStartX;
        mFinished = false;
    }

    public void setFinalY(int newY) {
        mFinalY = newY;
        mDeltaY = mFinalY - mStartY;
        mFinished = false;
    }

    public final void setFriction(float friction) {
        mDeceleration = computeDeceleration(friction);
    }

    public boolean isScrollingInDirection(float xvel, float yvel) {
        // Zero velocity on an axis matches only zero movement on that axis, since signum of 0 is
        // 0.
        return !mFinished && Math.signum(xvel) == Math.signum(mFinalX - mStartX) &&
                Math.signum(yvel) == Math.signum(mFinalY - mStartY);
    }
}
