/*
 * Draws the label grid in onDraw from content and from the paint that the two setParams overloads
 * configure. Each overload triggers a redraw.
 */
package com.fentadex.logisitcs.websdk.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A see-through layer laid over a whole screen that repeats a label (e.g. "yyMMdd-userId") across
 * it, turned by -20 degrees, in a faint colour. It takes no touches, so the screen below works as
 * before.
 */
public class WaterMarkViewGroup extends FrameLayout {

    /**
     * The default opacity becomes round(0.04 × 255) = 10 out of 255 in applyPaint.
     */
    public static final float DEFAULT_ALPHA = 0.04f;
    public static final int DEFAULT_COLOR = Color.parseColor("#333333");
    public static final float ROTATION = -20f;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String content = "";
    public float markAlpha = DEFAULT_ALPHA;
    public int markColor = DEFAULT_COLOR;

    public WaterMarkViewGroup(Context context) {
        this(context, null);
    }

    public WaterMarkViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless this flag is cleared, and the marks are drawn in
        // onDraw.
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        applyPaint();
    }

    /** The label to repeat. */
    public void setParams(String content) {
        this.content = content == null ? "" : content;
        invalidate();
    }

    /** Opacity (0..1) and colour of the label. */
    public void setParams(float alpha, int color) {
        // Alpha is clamped first, so 1.5 becomes 1 (255) and -0.2 becomes 0.
        this.markAlpha = Math.max(0f, Math.min(1f, alpha));
        this.markColor = color;
        applyPaint();
        invalidate();
    }

    private void applyPaint() {
        // Colour is set before alpha because setColor also takes the paint's alpha from the
        // colour; the reverse order would lose markAlpha.
        textPaint.setColor(markColor);
        textPaint.setAlpha(Math.round(markAlpha * 255));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false for every event means neither this layer nor its children take touches,
        // so they fall through to the views beneath.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (content.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float textWidth = textPaint.measureText(content);
        float stepX = textWidth + dp(60);
        float stepY = dp(100);
        // Tiles a square as wide as the diagonal, centred on the view, so the rotated grid still
        // reaches every corner. For 1080×1920 the diagonal is about 2203, giving left ≈ -561 and
        // top ≈ -141.
        float diag = (float) Math.hypot(getWidth(), getHeight());
        canvas.save();
        canvas.rotate(ROTATION, getWidth() / 2f, getHeight() / 2f);
        float left = (getWidth() - diag) / 2f, top = (getHeight() - diag) / 2f;
        int row = 0;
        for (float y = top; y < top + diag; y += stepY, row++) {
            // Odd rows start half a step to the left, which staggers the labels like bricks; y is
            // each label's baseline.
            float offset = (row % 2) * stepX / 2;
            for (float x = left - offset; x < left + diag; x += stepX) {
                canvas.drawText(content, x, y, textPaint);
            }
        }
        canvas.restore();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
