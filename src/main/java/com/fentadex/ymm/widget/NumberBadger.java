/*
 * A TextView styled in its constructor as white 10sp text on a red rounded background. It switches
 * between a fixed 8dp dot and a number pill 18dp high.
 */
package com.fentadex.ymm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A red badge: either a plain dot or a number (over 99 shows "99+"; 0 or less hides it). */
public class NumberBadger extends AppCompatTextView {

    public static final int MAX_NUMBER = 99;

    public NumberBadger(Context context) {
        this(context, null);
    }

    public NumberBadger(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // 9dp is half the 18dp pill height, so the number pill has fully round ends.
        bg.setCornerRadius(dp(9));
        setBackground(bg);
    }

    /**
     * Rounds to the nearest pixel: 9dp at density 2.75 gives 24.75 + 0.5 = 25.25, which becomes
     * 25.
     */
    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showRedDot() {
        setText("");
        setMinWidth(0);
        setMinHeight(0);
        setWidthHeight(dp(8), dp(8));
        setVisibility(VISIBLE);
    }

    public void setBadgerNumber(int number) {
        if (number <= 0) {
            setText("");
            setVisibility(GONE);
            return;
        }
        // For example, 100 shows "99+" and 42 shows "42".
        setText(number > MAX_NUMBER ? MAX_NUMBER + "+" : String.valueOf(number));
        setPadding(dp(4), 0, dp(4), 0);
        setMinWidth(dp(18));
        setMinHeight(dp(18));
        setWidthHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, dp(18));
        setVisibility(VISIBLE);
    }

    /**
     * Does nothing while the view has no layout params, so the size applies only once a parent has
     * given it params.
     */
    private void setWidthHeight(int w, int h) {
        if (getLayoutParams() != null) {
            getLayoutParams().width = w;
            getLayoutParams().height = h;
            requestLayout();
        }
    }
}
