/*
 * A ViewPager subclass whose constructor builds a gesture detector, with long press turned off,
 * around a listener that reports a scroll as handled only when it is mostly horizontal.
 */
package com.solnorix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GenericViewPager extends ViewPager {
    public GenericViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distances are the change since the last scroll event, so only their magnitudes are
         * compared.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            /**
             * <p>纵向滚动距离不小于横向时返回 false</p>
             */
            if (Math.abs(distanceY) >= Math.abs(distanceX))
                return false;
            // For example, distanceX of 10 and distanceY of 4 gives true, while 3 and 3 gives
            // false because a tie counts as vertical.
            return true;
        }
    }
}
