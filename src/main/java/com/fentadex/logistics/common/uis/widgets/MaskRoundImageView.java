/*
 * Extends the rounded image view with an optional dark overlay drawn after the bitmap. The overlay
 * covers either the whole rounded rect or a 24dp band along its bottom, with white 12sp text
 * centred in it. The show and remove methods only set maskText, showMask and maskType and then
 * invalidate, so the overlay changes on the next draw.
 */
package com.fentadex.logistics.common.uis.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fentadex.ymm.widget.CustomView;
import com.lorvonix.lib.util.DensityUtil;

/**
 * 带Mask图层的圆角Imageview
 *
 */
public class MaskRoundImageView extends RoundImageView {
    public static final int MASK_TYPE_FULL = 1;// 全mask
    public static final int MASK_TYPE_BOTTOM = 2;// mask在bottom

    public static final int MASK_COLOR = 0x77000000;// mask颜色

    public String maskText = "";
    public boolean showMask = false;
    public Paint maskPaint;
    public Paint textPaint;

    /**
     * showBottomMask sets this to the bottom band and showMask sets it back to the full mask.
     */
    public int maskType = MASK_TYPE_FULL;

    public MaskRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(MASK_COLOR);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setTextSize(DensityUtil.sp2px(context, 12.0F));
    }


    @Override
    public void onDrawRoundRectBmp(Canvas canvas, RectF rect, float rx, float ry) {
        super.onDrawRoundRectBmp(canvas, rect, rx, ry);
        if (showMask) {
            RectF maskRect = null;
            if (maskType == MASK_TYPE_BOTTOM) {
                // Radii are given in corner order top-left, top-right, bottom-right, bottom-left,
                // so only the bottom corners follow the image's rounding.
                float[] round = {0, 0, 0, 0, rx, ry, rx, ry};
                Path path = new Path();
                // Example: with rect.bottom at 200px and 24dp equal to 48px, the band spans 152 to
                // 200 and its text centres at 176.
                maskRect = new RectF(rect.left, rect.bottom - DensityUtil.dip2px(getContext(), 24.0F), rect.right,
                        rect.bottom);
                path.addRoundRect(maskRect, round, Path.Direction.CW);
                canvas.drawPath(path, maskPaint);
            } else {
                canvas.drawRoundRect(rect, rx, ry, maskPaint);
            }
            if (!TextUtils.isEmpty(maskText)) {
                float centerX;
                float baseL;
                if (maskType == MASK_TYPE_BOTTOM && maskRect != null) {
                    centerX = (maskRect.left + maskRect.right) / 2;
                    baseL = (maskRect.top + maskRect.bottom) / 2;

                } else {
                    centerX = (rect.left + rect.right) / 2;
                    baseL = (rect.top + rect.bottom) / 2;

                }
                // drawText places text by its baseline, so the vertical centre is shifted down by
                // half of getTextHeight minus getTextDecent to centre the text.
                float baseLine = baseL + (CustomView.getTextHeight(textPaint) / 2.0F - CustomView.getTextDecent(textPaint));
                canvas.drawText(maskText, centerX, baseLine, textPaint);
            }
        }
    }

    /**
     * 设置Mask显示
     *
     * @param maskText Mask要显示的文字
     */
    public void showMask(String maskText) {
        this.maskText = maskText;
        showMask = true;
        maskType = MASK_TYPE_FULL;
        invalidate();
    }

    /**
     * 在头像底部展示mask
     */
    public void showBottomMask(String maskText) {
        this.maskText = maskText;
        showMask = true;
        maskType = MASK_TYPE_BOTTOM;
        invalidate();
    }

    /**
     * 隐藏Mask图层
     */
    public void removeMask() {
        showMask = false;
        maskText = "";
        invalidate();
    }
}
