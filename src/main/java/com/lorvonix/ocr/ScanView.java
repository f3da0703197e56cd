/*
 * Builds a scan overlay as a FrameLayout. It dims the view with a translucent black mask, cuts a
 * clear square window outlined by a thin border and thick corner brackets, and hosts a
 * ScanLineView child animated up and down inside that window. Margins, corner stroke and line
 * width come from the ScanView styleable attributes at construction. onMeasure recomputes the
 * square and the corner path, and onLayout then restarts the scan line's animation sized to that
 * square, so both drawing and animation depend on measure having run first.
 */
package com.lorvonix.ocr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import xl.R;

public class ScanView extends FrameLayout {
    public static final String TAG = "ScanView";
    //外框左右边距
    public int horizontalMargin = 100;
    public int topMargin = 200;
    //外框线宽
    public int borderStrokeWidth = 1;
    //四角线条
    public int cornerStrokeWidth = 4;
    public int cornerLength = 40;

    public int lightLineWidth = 4;
    public float lineRatio = 0.5f;

    //外框画笔
    public Paint borderPaint;
    //四角画笔
    public Paint cornerPaint;
    //蒙板画笔
    public Paint maskPaint;
    //外框矩形
    public Rect frameRect;
    //四角路径
    public Path cornerPath;
    //橡皮擦
    public Paint clearPaint;
    //扫描线视图
    public ScanLineView scanLine;

    //测量的时间
    public long measureTime;

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // ViewGroups skip onDraw by default. Without this line, the mask, window and frame would
        // not be painted.
        setWillNotDraw(false);
        // Values are read as pixel sizes, with defaults equal to the field initialisers. This must
        // run before addScanLine so the child gets the configured width and margins.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScanView);
        if (typedArray != null){
            horizontalMargin = typedArray.getDimensionPixelSize(R.styleable.ScanView_recthorizontalMargin, 100);
            topMargin =  typedArray.getDimensionPixelSize(R.styleable.ScanView_rectTopMargin, 200);
            cornerStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ScanView_angelStorkeWidth, 4);
            cornerLength = typedArray.getDimensionPixelSize(R.styleable.ScanView_angelStorkeLength, 40);
            lightLineWidth = typedArray.getDimensionPixelSize(R.styleable.ScanView_lightLineWidth, 4);
            typedArray.recycle();
        }

        addScanLine(context);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeJoin(Paint.Join.MITER);
        cornerPaint.setStrokeCap(Paint.Cap.BUTT);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        // An alpha of 0x77 out of 0xFF gives roughly 47% opaque black.
        maskPaint.setColor(Color.parseColor("#77000000"));
    }

    private void updateFrame() {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // The square's side is the smaller of the width between the side margins and the height
        // below the top margin. For example, a 720x1280 view with default margins gives min(520,
        // 1080) = 520.
        int frameSize = Math.min(viewWidth - horizontalMargin * 2, viewHeight - topMargin);
        int left = horizontalMargin;
        int top = topMargin;
        int right = left + frameSize;
        int bottom = top + frameSize;
        frameRect = new Rect(left, top, right, bottom);

        cornerPath = new Path();
        // 左上角
        left += cornerStrokeWidth / 2;
        right -= cornerStrokeWidth / 2;
        top += cornerStrokeWidth / 2;
        bottom -= cornerStrokeWidth / 2;
        cornerPath.moveTo(left, top + cornerLength);
        cornerPath.rLineTo(0, -cornerLength);
        cornerPath.rLineTo(cornerLength, 0);
        // 右上角
        cornerPath.moveTo(right, top + cornerLength);
        cornerPath.rLineTo(0, -cornerLength);
        cornerPath.rLineTo(-cornerLength, 0);
        // 右下角
        cornerPath.moveTo(right - cornerLength, bottom);
        cornerPath.rLineTo(cornerLength, 0);
        cornerPath.rLineTo(0, -cornerLength);
        // 左下角
        cornerPath.moveTo(left + cornerLength, bottom);
        cornerPath.rLineTo(-cornerLength, 0);
        cornerPath.rLineTo(0, -cornerLength);

    }

    private void addScanLine(Context context){
        scanLine = new ScanLineView(context, null);
        scanLine.setLightLineWidth(lightLineWidth);
        // The height equals the line width and the side margins equal horizontalMargin, so the
        // child spans viewWidth - 2*horizontalMargin. That matches the square's width when width
        // is the limiting side. topMargin places the line on the frame's top edge before any
        // translation.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, lightLineWidth);
        layoutParams.leftMargin = layoutParams.rightMargin = horizontalMargin;
        layoutParams.topMargin = topMargin;
        addView(scanLine, layoutParams);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            try {
                // The mask covers the whole view, and the CLEAR rectangle then erases those pixels
                // inside frameRect, leaving a transparent window.
                canvas.drawPaint(maskPaint);

                canvas.drawRect(frameRect, clearPaint);
                // The outline and corners are drawn after the clearing so they are not erased. The
                // scan line child is drawn after onDraw returns, so it appears above them.
                canvas.drawRect(frameRect, borderPaint);
                canvas.drawPath(cornerPath, cornerPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Moves the line down from the frame top by the frame height minus twice the border width
        // (for example, 520 - 2 = 518 px) and back again, taking 2000 ms in each direction and
        // repeating indefinitely.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, frameRect.height() - borderStrokeWidth * 2);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(2000);
        animation.setFillAfter(false);
        // Each layout pass replaces the running animation, so a new frame size takes effect on the
        // next sweep.
        scanLine.clearAnimation();
        scanLine.startAnimation(animation);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records when measure last ran. The frame is rebuilt here because onLayout and onDraw
        // read frameRect afterwards.
        measureTime = System.currentTimeMillis();
        updateFrame();
    }
}
