/*
 * Image view that floats over other content, can be dragged and snaps to the nearer side edge when
 * released. Touch handling keeps the view within screenWidth by screenHeight, and counts a release
 * within TOLERANCE_RANGE of the press point as a click. A Handler posts FADE_OUT one second after
 * creation and after each release, dimming the view to ASSIST_TOUCH_VIEW_ALPHA_RATE; a new press
 * cancels the pending fade and restores full opacity. The bounds and the correction offsets come
 * from the setters.
 */
package com.lorvonix.xray.debug.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import xrayres.R;

public class XRayFloatView extends AppCompatImageView {
    public float touchX;

    public float touchY;

    public int xCorrection = 0;

    public int yCorrection = 0;

    /**
     * Defaults used for clamping and snapping until setScreenWidth and setScreenHeight are called.
     */
    public int screenWidth = 1024;
    public int screenHeight = 600;

    /**
     * Updated in onDraw, so it stays 0 until the view has drawn once.
     */
    public int width;

    public int height;

    public static final float TOLERANCE_RANGE = 30f;// 点击冲突时的容错范围值
    public static final float ASSIST_TOUCH_VIEW_ALPHA_RATE = 0.3f; // 果冻球闲置到一定时间时的透明度
    public static final int FADE_OUT = 1;
    public static final int ANIMATION_DURATION = 110;

    public float mTouchStartX; // 按下时的起始X坐标
    public float mTouchStartY; // 按下时的起始Y坐标

    private ObjectAnimator mFadeAnimator;
    private ObjectAnimator mSnapAnimator;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FADE_OUT) {
                ObjectAnimator animator;
                {
                    float[] alpha;
                    alpha = new float[]{1.0f, ASSIST_TOUCH_VIEW_ALPHA_RATE};
                    animator = ObjectAnimator.ofFloat(XRayFloatView.this, "alpha", alpha);
                }
                mFadeAnimator = animator;
                animator.setDuration(ANIMATION_DURATION).start();
            }
        }
    };

    public XRayFloatView(Context context) {
        this(context, null);
    }

    public XRayFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        XRayFloatView.this.setBackgroundResource(R.drawable.icon_xray_noti);
        // First fade starts one second after construction.
        mHandler.sendEmptyMessageDelayed(FADE_OUT, 1000);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * id is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        width = getWidth();

        height = getHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                final float dis = 250;

                // Snaps by the view's centre: with getX() 100, width 80 and screenWidth 1024, 100
                // + 40 = 140 is not past 512, so it slides to x 0 over 250 ms.
                float snapX = getX() + width / 2f > screenWidth / 2 ? screenWidth - width : 0;
                mSnapAnimator = ObjectAnimator.ofFloat(this, "translationX", this.getX(), snapX)
                        .setDuration((long) dis);
                mSnapAnimator.start();

                // Each release schedules a fresh fade one second later.
                mHandler.sendEmptyMessageDelayed(FADE_OUT, 1000);

                touchX = 0;
                touchY = 0;

                XRayFloatView.this.setBackgroundResource(R.drawable.icon_xray_noti);
                final float endTouchX = event.getRawX();
                final float endTouchY = event.getRawY();

                // A press and release that are less than 30 pixels apart on both axes count as a
                // tap, so a small drag still triggers performClick.
                if ((Math.abs(endTouchX - mTouchStartX) < TOLERANCE_RANGE)
                        && (Math.abs(endTouchY
                        - mTouchStartY) < TOLERANCE_RANGE)) {
                    performClick();
                }

                break;

            case MotionEvent.ACTION_DOWN:
                if (mFadeAnimator != null) {
                    mFadeAnimator.cancel();
                }
                if (mSnapAnimator != null) {
                    mSnapAnimator.cancel();
                }
                XRayFloatView.this.setAlpha(1.0f);

                //如果之前有动画，先取消
                XRayFloatView.this.clearAnimation();
                // Cancels any pending fade so the view stays opaque while it is held.
                mHandler.removeMessages(FADE_OUT);

                // The offset of the finger inside the view, which ACTION_MOVE subtracts so the
                // view does not jump under the finger.
                touchX = event.getX();
                touchY = event.getY();

                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();

                XRayFloatView.this.setBackgroundResource(R.drawable.icon_xray_noti);
                break;
            case MotionEvent.ACTION_MOVE:
                XRayFloatView.this.setAlpha(1.0f);
                // Example: raw x 1050, touch offset 20 and correction 0 give 1030; with width 80
                // and screenWidth 1024 that overflows, so it is clamped to 944.
                float corX = event.getRawX() - touchX - xCorrection;
                float corY = event.getRawY() - touchY - yCorrection;

                if (corX < 0) {
                    corX = 0;
                } else if (corX + width > screenWidth) {
                    corX = screenWidth - width;
                }

                if (corY < 0) {
                    corY = 0;
                } else if (corY + height > screenHeight) {
                    corY = screenHeight - height;
                }

                this.setY(corY);
                this.setX(corX);
                // Requests a redraw, which also refreshes width and height in onDraw.
                invalidate();

                break;

            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }


    public void setxCorrection(int xCorrection) {
        this.xCorrection = xCorrection;
    }

    public void setyCorrection(int yCorrection) {
        this.yCorrection = yCorrection;
    }
}
