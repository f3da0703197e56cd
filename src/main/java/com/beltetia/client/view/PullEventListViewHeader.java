/*
 * Header of a pull-to-refresh list: it shows an arrow, a hint text and a progress bar in an
 * inflated container whose height is driven from outside. setVisibleHeight grows or shrinks the
 * container while the list is pulled. setState switches among normal, ready and refreshing,
 * rotating the arrow between normal and ready and swapping it for the progress bar while
 * refreshing. mState holds the last state, so each call picks its transition from the previous
 * one.
 */
package com.beltetia.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

public class PullEventListViewHeader extends LinearLayout {

    /**
     * Inflated content; setVisibleHeight changes this container's layout height, not the header's
     * own.
     */
    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    /**
     * Previous state passed to setState; transitions are chosen from it, and a repeated state does
     * nothing.
     */
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private static final int ROTATE_ANIM_DURATION = 180;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private static final float PIVOT_VALUE = 0.5f;
    private static final float DEGREES = -180.0f;

    public PullEventListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public PullEventListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The container must be added before the findViewById calls, since those lookups search this
     * view's children. Bottom gravity keeps the content pinned to the lower edge as the container
     * grows from 0.
     */
    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                0);
        mContainer = (LinearLayout) View.inflate(context, R.layout.pull_event_listview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mArrowImageView = (ImageView) findViewById(R.id.pull_event_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.pull_event_header_hint_textview);
        mProgressBar = (ProgressBar) findViewById(R.id.pull_event_header_progressbar);

        mRotateUpAnim = new RotateAnimation(0.0f, DEGREES, Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // Fill-after keeps the arrow at -180 degrees after the up animation ends, until the down
        // animation or clearAnimation resets it.
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(DEGREES, 0.0f, Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        
        if (state == STATE_REFRESHING) { // 显示进度
            // Clearing first drops any kept rotation, so the arrow is upright when it next becomes
            // visible.
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else { // 显示箭头图片
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        
        switch (state) {
            case STATE_NORMAL:
                // Going from ready to normal turns the arrow back from -180 to 0 degrees. Going
                // from refreshing to normal only clears, since the arrow was hidden.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.pull_event_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(R.string.pull_event_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.pull_event_header_hint_loading);
                break;
            default:
        }
        
        mState = state;
    }

    /**
     * Negative heights, such as -5 from a drag past the top, become 0, so the container collapses
     * instead of taking a negative height.
     */
    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * Reads the laid-out height, which can lag a setVisibleHeight call until the next layout pass.
     */
    public int getVisibleHeight() {
        return mContainer.getHeight();
    }

}
