/*
 * ViewPager whose paging can be switched off at runtime. When it is disabled, it neither
 * intercepts nor handles touches, and canScroll returns false. An IllegalArgumentException thrown
 * by the base class during interception is printed and treated as no interception.
 */
package com.lorvonix.app_crm.modules.workflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WorkFlowViewPager extends ViewPager {

    /**
     * Public and mutable, so it can also be changed directly without going through
     * setPagingEnabled.
     */
    public boolean isPagingEnabled = true;

    public WorkFlowViewPager(Context context) {
        super(context);
    }

    public WorkFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return isPagingEnabled && super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }

    public boolean getPagingEnabled() {
        return isPagingEnabled;
    }

    /**
     * Same value as getPagingEnabled, but boxed as a Boolean.
     */
    public Boolean getPagingStatus() {
        return isPagingEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Short-circuits, so the base class is not called at all while paging is disabled.
            return this.isPagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.isPagingEnabled && super.onTouchEvent(event);
    }
}
