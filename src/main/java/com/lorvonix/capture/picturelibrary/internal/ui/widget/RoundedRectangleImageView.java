/*
 * Clips the image to a rounded-rectangle path before it is drawn. The radius is set in pixels
 * once, at construction. onMeasure rebuilds the path to the new measured size, and onDraw clips
 * the canvas to that path before the image draws.
 */
package com.lorvonix.capture.picturelibrary.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image clipped to a rectangle with rounded corners (2dp): the album covers. */
public class RoundedRectangleImageView extends AppCompatImageView {

    public float mRadius;
    public final Path mRoundedRectPath = new Path();
    public final RectF mRectF = new RectF();

    public RoundedRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 2dp to pixels using the screen density, so a density of 3.0 gives a 6 px
        // radius.
        mRadius = 2.0f * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRectF.set(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
        mRoundedRectPath.reset();
        mRoundedRectPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }
}
