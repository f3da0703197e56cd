/*
 * Draws a square scanning frame with corner brackets and a sweeping horizontal light line on a
 * transparent SurfaceView that sits above the window, using a background thread. updateFrame
 * rebuilds the frame geometry on each measure. surfaceCreated starts a loop that repaints about
 * every 20 ms, and surfaceDestroyed stops that loop and waits for it to end. updateFrame and the
 * loop's drawing block both lock on the view instance, so the rectangle, corner path and shader
 * are never swapped in the middle of a frame. The light line's position comes from wall-clock time
 * since the surface was created, not from a frame count.
 */
package com.lorvonix.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ScanSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final String TAG = "ScanSurfaceView";

    //外框左右边距
    public int horizontalMargin = 100;
    public int topMargin = 200;
    //外框线宽
    public int borderStrokeWidth = 1;
    //四角线条
    public int cornerStrokeWidth = 4;
    public int cornerLength = 40;

    public int lightLineWidth = 4;
    public float speed = 0.3f;

    /**
     * The UI thread writes this in the surface callbacks and the draw loop reads it on every pass.
     * volatile makes the false set in surfaceDestroyed visible to the loop.
     */
    public volatile boolean running = false;

    //外框画笔
    public Paint borderPaint;
    //四角画笔
    public Paint cornerPaint;
    //扫描光线
    public Paint lightPaint;
    //外框矩形
    public Rect frameRect;
    //四角路径
    public Path cornerPath;
    //橡皮擦
    public Paint clearPaint;

    //扫描开始的时间
    public long startTime;

    /**
     * Kept so that surfaceDestroyed can join the loop. It is cleared after the join, so a later
     * surfaceCreated starts a fresh thread.
     */
    private Thread drawThread;

    public ScanSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    public ScanSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public ScanSurfaceView(Context context) {
        super(context);
        initPaints(context, null);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        getHolder().addCallback(this);
        // A transparent pixel format, together with placing the surface above the window, lets
        // everything outside the drawn frame show the content beneath.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);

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

        lightPaint = new Paint();
        lightPaint.setColor(Color.WHITE);
        lightPaint.setStrokeWidth(lightLineWidth);
        lightPaint.setAntiAlias(true);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    private synchronized void updateFrame() {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // The frame is a square sized by whichever room is smaller. For example, a 1080x1920 view
        // with margins 100 and 200 gives min(880, 1720) = 880, so frameRect is (100, 200, 980,
        // 1080).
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

        // The line is transparent at both ends and solid white from 30% to 70% of the frame width,
        // so it fades out toward the left and right borders. The gradient's x range follows
        // frameRect, which is why the shader is rebuilt here.
        int[] colors = {0, Color.WHITE, Color.WHITE, 0};
        float[] positions = {0f, 0.3f, 0.7f, 1f};
        Shader shader = new LinearGradient(frameRect.left, 0, frameRect.right, 0, colors, positions, Shader.TileMode.CLAMP);
        lightPaint.setShader(shader);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateFrame();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        running = true;
        startTime = System.currentTimeMillis();
        drawThread = new Thread() {
            @Override
            public void run() {
                while (running) {
                    Canvas canvas = holder.lockCanvas();
                    if (canvas != null) {
                        try {
                            synchronized (ScanSurfaceView.this) {
                            // Wipes the whole surface to transparent first, so no earlier
                            // light-line position remains on the locked canvas.
                            canvas.drawPaint(clearPaint);
                            canvas.drawRect(frameRect, borderPaint);
                            canvas.drawPath(cornerPath, cornerPaint);

                            // Distance travelled since start, measured in frame heights: a speed
                            // of 0.3 means 0.3 heights per second.
                            float distanceElapse = (System.currentTimeMillis() - startTime) * speed / 1000;
                            // A triangle wave over two heights. With height 880, distance 0 gives
                            // |0 - 880| = 880 (the bottom), distance 1 gives 880 % 1760 - 880 = 0
                            // (the top), and distance 2 returns to 880. A full trip up and back
                            // down therefore takes 2 / 0.3, about 6.7 s.
                            int lightTop = (int) Math.abs((distanceElapse * frameRect.height() % (frameRect.height() * 2) - frameRect.height()));
                            Log.d(TAG, "run: distanceElapse=" + distanceElapse + " lightTop=" + lightTop);
                            canvas.drawLine(frameRect.left, frameRect.top + lightTop, frameRect.right, frameRect.top + lightTop, lightPaint);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Posting in finally hands the canvas back even when drawing threw, so
                            // the next lockCanvas can succeed.
                            try {
                                holder.unlockCanvasAndPost(canvas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {
                        // Caps the loop at roughly 50 frames per second. It also paces the retries
                        // when lockCanvas returns null.
                        sleep(20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Taking the same lock as the draw block makes this wait for any frame in progress to
        // finish before the flag is cleared.
        synchronized (this){
            // The loop ends at its next check. The thread is waited for below.
            running = false;
        }
        Thread thread = drawThread;
        if (thread != null) {
            try {
                // Waits for the loop to exit, so it has stopped touching the surface before this
                // callback returns. If the wait is interrupted, the interrupt flag is restored and
                // the wait is given up.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            drawThread = null;
        }
    }


}
