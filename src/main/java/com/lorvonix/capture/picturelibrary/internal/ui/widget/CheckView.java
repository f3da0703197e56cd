/*
 * Draws the selection mark of a grid cell at a fixed 24 dp. It has two modes fixed by
 * setCountable: plain mode uses setChecked and countable mode uses setCheckedNum, and calling the
 * setter of the other mode throws. onDraw picks fill, text and alpha from that state.
 */
package com.lorvonix.capture.picturelibrary.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The selection mark of a grid cell: an empty white ring, a filled circle with a tick, or in
 * countable mode a filled circle with the item's number in the selection.
 */
public class CheckView extends View {
    /**
     * Marks "no number" in countable mode; positive numbers are drawn.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;
    public static final int SIZE_DP = 24;

    public boolean mCountable;
    public boolean mChecked;
    public int mCheckedNum = UNCHECKED;
    /**
     * A separate flag that only dims the mark.
     */
    public boolean mEnabled = true;
    public final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float mDensity;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2 * mDensity);
        mStrokePaint.setColor(Color.WHITE);
        mFillPaint.setColor(Color.parseColor("#FF6633"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides are forced to 24 dp, so the view is 72 px square at density 3.
        int size = MeasureSpec.makeMeasureSpec((int) (SIZE_DP * mDensity), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

    /**
     * Only changes the dimming; View's own enabled state is left as it is, so clicks still reach
     * the listener.
     */
    public void setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            invalidate();
        }
    }

    public void setCountable(boolean countable) {
        mCountable = countable;
    }

    public void setChecked(boolean checked) {
        if (mCountable) {
            // Countable views keep their state in mCheckedNum, so changing mChecked would not be
            // drawn.
            throw new IllegalStateException("CheckView is countable, call setCheckedNum() instead.");
        }
        mChecked = checked;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        if (!mCountable) {
            throw new IllegalStateException("CheckView is not countable, call setChecked() instead.");
        }
        // Accepts UNCHECKED or a positive number; 0 and other negatives throw.
        if (checkedNum != UNCHECKED && checkedNum <= 0) {
            throw new IllegalArgumentException("checked num can't be negative.");
        }
        mCheckedNum = checkedNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float c = getWidth() / 2f;
        // The ring sits 2 dp inside the edge so its stroke is not clipped: at density 3, c is 36
        // and r is 30.
        float r = c - 2 * mDensity;
        boolean filled = mCountable ? mCheckedNum != UNCHECKED : mChecked;
        // Disabled marks are drawn at half opacity.
        setAlpha(mEnabled ? 1f : 0.5f);
        if (filled) {
            canvas.drawCircle(c, c, r, mFillPaint);
            String text = mCountable ? String.valueOf(mCheckedNum) : "✓";
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(text, 0, text.length(), bounds);
            // Subtracting the text bounds' centre puts the glyphs' centre on the circle's centre.
            canvas.drawText(text, c - bounds.exactCenterX(), c - bounds.exactCenterY(), mTextPaint);
        }
        // The white ring is drawn last, on top of the filled circle.
        canvas.drawCircle(c, c, r, mStrokePaint);
    }
}
