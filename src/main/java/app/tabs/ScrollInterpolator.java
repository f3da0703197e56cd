/*
 * Strategies for sliding a tab indicator between two tabs as the scroll offset t runs from 0 to 1.
 * interpolateLeft and interpolateRight give how far each edge has travelled, and getScale gives a
 * thickness factor. fromId maps an integer attribute to one of two shared instances.
 */
package app.tabs;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 抽象类，用于 {@link TabStripLayout} 在滚动时对指示器的移动进行动画处理。
 *
 * 该动画处理分两步进行：
 *
 * <ul>
 * <li>计算左侧和右侧指示器坐标的当前位置；
 * <li>根据上述计算的结果，对指示器进行缩放。
 *</ul>
 */
public abstract class ScrollInterpolator {

    public static final int ID_ACCELERATE_DECELERATE = 0;
    public static final int ID_LINEAR = 1;

    public static final ScrollInterpolator ACCELERATE_DECELERATE = new AccelerateDecelerateScrollInterpolator();
    public static final ScrollInterpolator LINEAR = new LinearScrollInterpolator();

   
    /**
     * Any id other than the two constants throws IllegalArgumentException.
     */
    public static ScrollInterpolator fromId(int id) {
        switch (id) {
            case ID_ACCELERATE_DECELERATE:
                return ACCELERATE_DECELERATE;
            case ID_LINEAR:
                return LINEAR;
            default:
                throw new IllegalArgumentException("Unknown id: " + id);
        }
    }

    
    public abstract float interpolateLeft(float t);

    
    public abstract float interpolateRight(float t);

    
    /**
     * The default leaves the indicator's thickness unchanged.
     */
    public float getScale(float t) {
      return 1.0f;
    }

    public static class LinearScrollInterpolator extends ScrollInterpolator {

        @Override
        public float interpolateLeft(float t) {
            return t;
        }

        @Override
        public float interpolateRight(float t) {
            return t;
        }
    }

    /**
     * The two edges move on different curves, one accelerating and one decelerating, so the
     * indicator stretches mid-scroll and is back to one tab's width at the end.
     */
    public static class AccelerateDecelerateScrollInterpolator extends ScrollInterpolator {

        public static final float DEFAULT_FACTOR = 3;

        public final Interpolator accelerateInterpolator;
        public final Interpolator decelerateInterpolator;

        public AccelerateDecelerateScrollInterpolator() {
            this(DEFAULT_FACTOR);
        }

        public AccelerateDecelerateScrollInterpolator(float factor) {
            accelerateInterpolator = new AccelerateInterpolator(factor);
            decelerateInterpolator = new DecelerateInterpolator(factor);
        }

        @Override
        public float interpolateLeft(float t) {
            return accelerateInterpolator.getInterpolation(t);
        }

        @Override
        public float interpolateRight(float t) {
            return decelerateInterpolator.getInterpolation(t);
        }

        @Override
        public float getScale(float t) {
            // With the default factor 3 the curves are t^6 and 1-(1-t)^6. At t=0.5 they give
            // 0.015625 and 0.984375, so scale = 1/1.96875, about 0.51. At t=0 or 1 the scale is
            // exactly 1, so the stretched indicator thins to about half and then recovers.
            return 1.0f / (1.0f - interpolateLeft(t) + interpolateRight(t));
        }
    }
}
