package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that, once setIntercept(true), keeps touches from its children and takes them
 * itself, so a tap on the input inside reaches the layout's click listener.
 */
public class InterceptLinearLayout extends LinearLayout {
    private boolean intercept;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
