/*
 * Draws a square focus frame one third of the screen width wide, with a short mark pointing inward
 * from the middle of each side.
 */
package com.lorvonix.capture.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus frame drawn where the user touched the preview: a green square with marks on its sides.
 */
public class FoucsView extends View {

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int size;

    public FoucsView(Context context) {
        this(context, null);
    }

    public FoucsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is always this size, whatever the parent offers, because onMeasure ignores the
        // measure specs; for example, a 1080 px wide screen gives 360 px.
        size = context.getResources().getDisplayMetrics().widthPixels / 3;
        mPaint.setColor(Color.parseColor("#EE16AE16"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The 2 px inset keeps the whole 4 px stroke, which is centred on the path, inside the
        // view bounds.
        canvas.drawRect(2, 2, w - 2, h - 2, mPaint);
        // Each mark is a tenth of the width, so a 360 px frame gets marks reaching about 36 px
        // inward.
        float mark = w / 10;
        canvas.drawLine(2, h / 2, mark, h / 2, mPaint);
        canvas.drawLine(w - 2, h / 2, w - mark, h / 2, mPaint);
        canvas.drawLine(w / 2, 2, w / 2, mark, mPaint);
        canvas.drawLine(w / 2, h - 2, w / 2, h - mark, mPaint);
    }
}
