/*
 * Passes mostly horizontal drags straight to the children so they are not taken as pull-to-refresh
 * gestures. The down position is stored on ACTION_DOWN. Each ACTION_MOVE compares its angle from
 * that point with 45°: flatter moves are delivered by hand to the children under the down point
 * and consumed. Steeper moves and all other actions go through the normal dispatch.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvonix.lib.ui.pulltorefresh.PullToRefreshView;

/**
 * 横向滑动（角度小于 45°）时，直接把事件分发给子 View
 */
public class YmmCrmPullToRefreshView extends PullToRefreshView {
    public float downX;
    public float downY;

    public YmmCrmPullToRefreshView(Context context) {
        super(context);
    }

    public YmmCrmPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YmmCrmPullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x1 = ev.getX();
                float y1 = ev.getY();
                float dx = Math.abs(x1 - downX);
                float dy = Math.abs(y1 - downY);
                // Holds an angle in radians, not a distance. With dx 0 and dy above 0 the ratio is
                // infinite and gives PI/2. With both 0 it is NaN, so the comparison below fails
                // and the move goes to the normal dispatch.
                double distance = Math.atan(dy / dx);
                // Under 45°, for example dx 30 and dy 10 (about 18°), the MOVE is sent, in child
                // coordinates, to each child under the down point and consumed. The pull-to-refresh
                // handling never sees it.
                if (distance < Math.PI / 4) {
                    int mCount = getChildCount();
                    for (int i = 0; i < mCount; i++) {
                        View childAt = getChildAt(i);
                        float offsetX = getScrollX() - childAt.getLeft();
                        float offsetY = getScrollY() - childAt.getTop();
                        float localX = downX + offsetX;
                        float localY = downY + offsetY;
                        // The hit test uses the down point rather than the current one, so the
                        // child touched first keeps receiving the moves.
                        if (localX < 0 || localY < 0 || localX >= childAt.getWidth() || localY >= childAt.getHeight()) {
                            continue;
                        }
                        ev.offsetLocation(offsetX, offsetY);
                        childAt.dispatchTouchEvent(ev);
                        // Undoing the offset puts the event back in this view's coordinates before
                        // the next child is tested.
                        ev.offsetLocation(-offsetX, -offsetY);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
