/*
 * Builds an image above one line of centred grey text, all in code. Each state method (showEmpty,
 * showError, showNetworkError) hands its drawable and text to show, which sets both and then makes
 * the view visible. Adding another state therefore only needs a drawable and a text passed to
 * show.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

/**
 * Placeholder shown in place of a list or page that has nothing to show: no content, a failed load
 * or no network. Each show call makes the view visible with its picture and text; callers hide it
 * with setVisibility(GONE).
 */
public class EmptyView extends LinearLayout {

    public static final String TEXT_EMPTY = "暂无内容";
    public static final String TEXT_ERROR = "加载失败，请稍后重试";
    public static final String TEXT_NETWORK_ERROR = "网络不给力，请检查网络后重试";

    public ImageView mImage;
    public TextView mText;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        // The image is a 96 dp square turned into pixels, e.g. 288 px at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        addView(mImage, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#999999"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap above the text is one sixth of the image side, e.g. 288 px gives 48 px.
        lp.topMargin = size / 6;
        addView(mText, lp);
    }

    public void show(int imageRes, String text) {
        mImage.setImageResource(imageRes);
        mText.setText(text);
        // The view is made visible only after the image and text are set.
        setVisibility(VISIBLE);
    }

    public void showEmpty() {
        show(R.drawable.ic_empty_content, TEXT_EMPTY);
    }

    public void showError() {
        showError(TEXT_ERROR);
    }

    /**
     * A custom message still uses the error picture.
     */
    public void showError(String text) {
        show(R.drawable.ic_empty_error, text);
    }

    public void showNetworkError() {
        show(R.drawable.ic_empty_network, TEXT_NETWORK_ERROR);
    }

    /**
     * Returns the text set by the last show call, which tells which state is on screen.
     */
    public CharSequence getText() {
        return mText.getText();
    }
}
