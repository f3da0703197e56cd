/*
 * Floating label view that the user can drag anywhere inside its parent and that snaps to a side
 * edge on release. It inflates a layout holding one text label. Once a vertical move passes the
 * system touch slop, onInterceptTouchEvent takes the gesture from child views. onTouchEvent then
 * moves the view by raw-pointer deltas, clamped to the parent size captured on ACTION_DOWN. On
 * ACTION_UP, welt animates the view to the left or right parent edge, and a posted check pulls Y
 * back inside the parent.
 */
package com.lorvonix.app_crm.modules.workflow.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.StatusBarUtil;

public class RightFloatView extends LinearLayout {

    public TextView mText;

    public int mLastX;
    public int mLastY;
    public static final int SLOP = 4;
    public boolean mIsDrag;

    public int mStatusBarHeight;
    /**
     * Parent size is captured on each ACTION_DOWN and stays 0 until the first touch with a parent,
     * which makes ACTION_MOVE skip dragging.
     */
    public int mParentHeight;
    public int mParentWidth;

    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent, in this view's coordinates;
     * vertical travel for interception is measured from it.
     */
    public float mTouchY;
    public boolean mScrolling;

    public RightFloatView(Context context) {
        this(context, null);
    }

    public RightFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_float, this);
        mText = view.findViewById(R.id.btn_show_tip);
    }

    private boolean isLeftSide() {
        // Exact float comparison, so the view counts as on the left side only when its X is
        // exactly 0.
        return this.getX() == 0;
    }

    private boolean isRightSide() {
        return this.getX() == mParentWidth - this.getWidth();
    }

    /**
     * distanceX is the raw screen X of the release point, not a distance. It is compared with half
     * the parent width. Example: parent width 1080 and release at rawX 700 gives 700 >= 540, so
     * the view animates to the right edge; release at 300 sends it to X = 0.
     */
    private void welt(int distanceX) {
        if (!isLeftSide() || !isRightSide()) {
            if (distanceX >= mParentWidth / 2) {
                // xBy moves by a relative amount, so adding (parentWidth - width - current X)
                // lands the view exactly at parentWidth - width.
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .xBy(mParentWidth - this.getWidth() - this.getX())
                        .start();
            } else {
                //move to left
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(500);
                animator.start();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = event.getY();
                mScrolling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Only vertical travel is tested, so purely horizontal moves never intercept. Once
                // the slop is reached, returning true sends the rest of the gesture to
                // onTouchEvent, and children get ACTION_CANCEL.
                mScrolling = Math.abs(mTouchY - event.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;

            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;

            default:
                break;
        }
        return mScrolling;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int distanceX, distanceY;
        // Raw screen coordinates are used so that each delta is unaffected by the view itself
        // moving under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                mIsDrag = false;
                // Stops ancestors, such as a pager, from intercepting this gesture while the view
                // is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = rawX;
                mLastY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    mStatusBarHeight = StatusBarUtil.getStatusBarHeight(parent.getContext());
                    mStatusBarHeight += getHeight();
                    mParentHeight = parent.getHeight();
                    mParentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a measured parent the clamp bounds would be meaningless, so the move is
                // ignored and not counted as a drag.
                if (mParentHeight <= 0 || mParentWidth <= 0) {
                    mIsDrag = false;
                    break;
                }
                distanceX = rawX - mLastX;
                distanceY = rawY - mLastY;
                // Euclidean length of the integer delta; for example, deltas 3 and 4 give 5. It is
                // 0 only when the pointer has not moved.
                int distance = (int) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                if (distance <= 0) {
                    mIsDrag = false;
                    break;
                }
                mIsDrag = true;
                float x = getX() + distanceX;
                float y = getY() + distanceY;

                // Clamps X to [0, parentWidth - width]; for example, parent 1080 and view 200
                // allow 0 to 880.
                if (x < 0) {
                    x = 0;
                } else if (x > mParentWidth - getWidth()) {
                    x = mParentWidth - getWidth();
                }

                // Keeps y within [0, parentHeight - height].
                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > mParentHeight) {
                    y = mParentHeight - getHeight();
                }

                setX(x);
                setY(y);

                // Resetting the last point makes the next move apply only the new delta and not
                // the total since ACTION_DOWN.
                mLastX = rawX;
                mLastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDrag) {
                    setPressed(false);
                }
                // Posted so that it runs after this event is handled and checks the Y the drag
                // finally left. It only corrects a view whose top is at or past the parent bottom,
                // or above 0.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (getY() >= mParentHeight) {
                            setY(mParentHeight - getHeight());
                        }
                        if (getY() < 0) {
                            setY(0);
                        }
                    }
                });
                welt(rawX);
                break;
            default:
                break;
        }
        // While dragging, super is skipped, so the default LinearLayout touch handling does not
        // see these events; otherwise the default handling decides the result.
        return mIsDrag || super.onTouchEvent(event);
    }


    /**
     * Null or empty text is ignored, so the label keeps its previous value.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mText.setText(text);
            postInvalidate();
        }
    }
}
