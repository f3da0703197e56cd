/*
 * A GridView that swallows every ACTION_MOVE event before normal dispatch, so the grid cannot be
 * scrolled by dragging while taps still reach it.
 */
package cn.ixvetec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GrapeGridView extends GridView {

    public GrapeGridView(Context context) {
        super(context);
    }

    public GrapeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrapeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks moves as consumed without passing them to the GridView or its
        // children; down and up events still go through, so item clicks keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            return true;//禁止GridView滑动逻辑

        }

        return super.dispatchTouchEvent(ev);

    }

}
