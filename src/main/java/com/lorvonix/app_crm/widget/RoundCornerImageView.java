/*
 * Clips the image drawing to a rounded rectangle whose corner radius is in pixels, taken by
 * default from ScreenUtil.dp2px for 16. onLayout records the view size. onDraw builds a closed
 * path from that size and the radius, then clips the canvas before the image is drawn. Below API
 * 18, init switches the view to a software layer.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnorix.utils.app.ScreenUtil;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Pixel radius of the corners; init replaces this starting value with ScreenUtil.dp2px for 16
     * before any drawing happens.
     */
    public int mCorderRadius = 10 * 2;

    /**
     * Copied from the view size in onLayout; both stay 0 until the first layout, so nothing is
     * clipped before it.
     */
    public float width, height;

    public Path path = new Path();

    public RoundCornerImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setCorderRadius(ScreenUtil.dp2px(getContext(), 16));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When the size is too small for the radius, the path is skipped and the image draws
        // unclipped. Example: width 200, height 100 and radius 48 give a top edge from (48,0) to
        // (152,0), then a curve to (200,48) whose control point is the corner (200,0).
        if (width >= mCorderRadius && height > mCorderRadius) {
            path.reset();
            path.moveTo(mCorderRadius, 0);
            path.lineTo(width - mCorderRadius, 0);
            path.quadTo(width, 0, width, mCorderRadius);
            path.lineTo(width, height - mCorderRadius);
            path.quadTo(width, height, width - mCorderRadius, height);
            path.lineTo(mCorderRadius, height);
            path.quadTo(0, height, 0, height - mCorderRadius);
            path.lineTo(0, mCorderRadius);
            path.quadTo(0, 0, mCorderRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    public void setCorderRadius(int mCorderRadius) {
        // A negative value is ignored and the previous radius kept; zero is accepted and gives
        // square corners.
        if (mCorderRadius < 0) {
            return;
        }
        this.mCorderRadius = mCorderRadius;
    }
}
