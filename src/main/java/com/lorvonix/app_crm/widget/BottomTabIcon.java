/*
 * Builds the tab icon in code as a frame with three stacked children: the icon in the centre, then
 * the numeric badge and the dot, both pinned to the top end corner and hidden at first. The
 * setters only change the text and visibility of these views. The getters read that state back
 * from the views and keep no separate count, so the badge's text is the only record of the number.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon of a bottom tab with a red badge at its top right: a number (99+ above 99), or a plain dot.
 */
public class BottomTabIcon extends FrameLayout {

    public ImageView mIcon;
    public TextView mBadge;
    public View mDot;

    public BottomTabIcon(Context context) {
        this(context, null);
    }

    public BottomTabIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new ImageView(context);
        // Added first, so the badge and dot, which are added later, draw on top of it.
        addView(mIcon, new LayoutParams(dp(24), dp(24), Gravity.CENTER));

        GradientDrawable red = new GradientDrawable();
        red.setColor(Color.parseColor("#FF3B30"));
        red.setCornerRadius(dp(8));
        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mBadge.setGravity(Gravity.CENTER);
        mBadge.setMinWidth(dp(16));
        mBadge.setPadding(dp(3), 0, dp(3), 0);
        mBadge.setBackground(red);
        // Starts hidden; only a positive count in setBadgeCount shows it.
        mBadge.setVisibility(GONE);
        addView(mBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FF3B30"));
        mDot = new View(context);
        mDot.setBackground(dot);
        mDot.setVisibility(GONE);
        addView(mDot, new LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setBadgeCount(int count) {
        // Zero and negative counts both hide the badge instead of showing a number.
        if (count <= 0) {
            mBadge.setVisibility(GONE);
        } else {
            // Counts above 99 are capped for display, e.g. 150 shows "99+" while 99 shows "99".
            mBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            mBadge.setVisibility(VISIBLE);
        }
    }

    public int getBadgeCount() {
        if (mBadge.getVisibility() != VISIBLE) {
            return 0;
        }
        String text = mBadge.getText().toString();
        // Because the text is the only store, a capped badge reads back as 100, not the count that
        // was set: setBadgeCount(150) then getBadgeCount() gives 100.
        return "99+".equals(text) ? 100 : Integer.parseInt(text);
    }

    public void setDotVisible(boolean visible) {
        mDot.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isDotVisible() {
        return mDot.getVisibility() == VISIBLE;
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero, e.g. 24 dp at
     * density 2.0 gives 48 px.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
