/*
 * Footer view for a list that shows one of several sub-views for load-more progress: a spinner, an
 * end message, a network-error view or a pull-up prompt with a rotating arrow. Each sub-view is
 * inflated lazily from its ViewStub the first time its state is entered, then only shown or hidden
 * afterwards. All changes go through setState, which hides the other inflated sub-views via
 * resetView before showing the one for the new state. The LoadMoreUIHandler callbacks translate
 * load events and load modes into states. onPositionChange animates the touch prompt using the
 * position flag and animations that are built once.
 */
package com.lorvonix.lib.ui.recyclerview.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonix.lib.ui.R;
import com.lorvonix.lib.ui.loading.LoadingDefaultProgress;
import com.lorvonix.lib.ui.loadmore.LoadMoreUIHandler;
import com.lorvonix.lib.ui.pulltorefresh.PullToRefreshView;

/**
 * 列表底部的加载更多指示器，在加载中、结尾、网络错误和上拉等状态之间切换
 */

public class LoadingFooter extends RelativeLayout implements LoadMoreUIHandler {

    /**
     * The states are exclusive. Normal shows no sub-view. WaitToLoadMore reuses the TheEnd view.
     */
    public enum State {
        Normal/* 普通状态 */,
        TheEnd/* 结尾状态 */,
        Loading/* 载入状态 */,
        NetWorkError,
        WaitToLoadMore,
        TouchMode
    }

    /**
     * These sub-view references stay null until their ViewStub is first inflated. mLoadingProgress
     * and mLoadingText are assigned together with mLoadingView.
     */
    public LoadingDefaultProgress mLoadingProgress;
    public TextView mLoadingText;
    public View mLoadingView;
    public View mTheEndView;
    public View mNetworkErrorView;
    public View mTouchView;
    public RotateAnimation mFlipAnimation;
    public RotateAnimation mReverseFlipAnimation;
    public View mRotateView;
    public TextView mTitleTextView;


    /**
     * setState compares against this value and returns early on a match. A repeated state
     * therefore never re-applies its text or listener.
     */
    public State mState = State.Normal;
    /**
     * Pull direction flag for the touch prompt. A value of -1 means the arrow shows "pull up" and
     * 1 means it is flipped to "release". It is reset to -1 whenever TouchMode is entered.
     */
    public int position = -1;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(final Context mContext) {
        inflate(mContext, R.layout.sample_common_list_footer, this);
        // Clears any click listener so the footer starts without one. The TheEnd state may attach
        // a listener later.
        setOnClickListener(null);
        setState(State.Normal, true, "", null);
    }

    public State getState() {
        return mState;
    }

    public void setState(State status) {
        setState(status, true, "", null);
    }

    /**
     * Same as setState(status), but also passes a text for the end view and a click listener. Only
     * the TheEnd branch uses them.
     */
    public void setEndState(State status, String text, OnClickListener listener) {
        setState(status, true, text, listener);
    }

    public void setState(final State status, boolean emptyOrError, String text, OnClickListener listener) {
        if (mState == status)
            return;
        // The footer's own visibility follows emptyOrError. Every public entry point here passes
        // true.
        setVisibility(emptyOrError ? View.VISIBLE : View.GONE);

        mState = status;
        // Hides every other inflated sub-view before the new one is shown, so at most one is
        // visible at a time.
        resetView(status);
        switch (status) {
            case Normal:
                break;
            case TheEnd:
                // The listener is set only in this branch. Leaving TheEnd does not remove it.
                setOnClickListener(listener);
                if (null == mTheEndView) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    mTheEndView = viewStub.inflate();
                } else {
                    mTheEndView.setVisibility(View.VISIBLE);
                }
                TextView mTextView = (TextView) mTheEndView.findViewById(R.id.loading_text);
                // An empty or null text keeps whatever text the view already shows.
                if (!TextUtils.isEmpty(text)) {
                    mTextView.setText(text);
                }
                mTheEndView.setVisibility(emptyOrError ? View.VISIBLE : View.GONE);
                break;
            case Loading:
                if (null == mLoadingView) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    mLoadingView = viewStub.inflate();
                    mLoadingProgress =
                            (LoadingDefaultProgress) mLoadingView.findViewById(R.id.loading_progress);
                    mLoadingText = (TextView) mLoadingView.findViewById(R.id.loading_text);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                // The spinner runs only when its view is visible. This keeps a hidden progress
                // view from animating.
                mLoadingView.setVisibility(emptyOrError ? View.VISIBLE : View.GONE);
                if (emptyOrError) {
                    mLoadingProgress.startSpinning();
                } else {
                    mLoadingProgress.stopSpinning();
                }
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            case NetWorkError:
                if (null == mNetworkErrorView) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    mNetworkErrorView = viewStub.inflate();
                } else {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                mNetworkErrorView.setVisibility(emptyOrError ? View.VISIBLE : View.GONE);
                break;
            case WaitToLoadMore:
                // Inflates the same stub as TheEnd. That way the pending state shows the end
                // layout with its current text.
                if (null == mTheEndView) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    mTheEndView = viewStub.inflate();
                } else {
                    mTheEndView.setVisibility(View.VISIBLE);
                }
                TextView mTextViewWaiting = (TextView) mTheEndView.findViewById(R.id.loading_text);
                mTheEndView.setVisibility(emptyOrError ? View.VISIBLE : View.GONE);
                break;
            case TouchMode:
                if (null == mTouchView) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.touch_viewstub);
                    mTouchView = viewStub.inflate();
                    // The flip animations are created only on first inflation. onPositionChange
                    // checks mRotateView for null, so it cannot use them before this point.
                    buildAnimation();
                } else {
                    mTouchView.setVisibility(View.VISIBLE);
                }
                // Looked up on every TouchMode entry, so resetView and onPositionChange always
                // have a non-null mRotateView once the touch view exists.
                mRotateView = mTouchView.findViewById(R.id.ptr_classic_footer_rotate_view);
                mTitleTextView = (TextView) mTouchView.findViewById(R.id.ptr_classic_footer_rotate_view_footer_title);
                mTitleTextView.setText(getResources().getString(R.string.ui_common_ptr_pull_up));
                // Resetting the flag lets the next drag past the threshold flip the arrow again.
                position = -1;
                break;
        }
    }

    /**
     * Hide the views that do not belong to the given state
     * 
     * @param status
     */
    private void resetView(final State status) {

        // reset loadingView
        if (null != mLoadingView && status != State.Loading) {
            // mLoadingProgress is non-null here because it is assigned in the same branch that
            // creates mLoadingView.
            mLoadingView.setVisibility(View.GONE);
            mLoadingProgress.stopSpinning();
        }

        // reset mTheEndView
        if (null != mTheEndView && status != State.TheEnd) {
            mTheEndView.setVisibility(View.GONE);
        }

        // reset mNetworkErrorView
        if (null != mNetworkErrorView && status != State.NetWorkError) {
            mNetworkErrorView.setVisibility(View.GONE);
        }

        // reset mTouchView
        if (null != mTouchView && status != State.TouchMode) {
            mTouchView.setVisibility(View.GONE);
            // Clears any flip left on the arrow by setFillAfter, so it starts unrotated the next
            // time it is shown.
            mRotateView.clearAnimation();
        }

    }

    private void buildAnimation() {
        // Turns the arrow from 0 to -180 degrees around its center in 150 ms. setFillAfter keeps
        // it in the flipped position after the animation ends.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(150);
        mFlipAnimation.setFillAfter(true);
        // Turns the arrow back from -180 to 0 degrees so it returns to the "pull up" orientation.
        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(150);
        mReverseFlipAnimation.setFillAfter(true);
    }

    @Override
    public View getFooterView() {
        // The footer itself is the view the list attaches.
        return this;
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage, PullToRefreshView.LoadMode loadMode) {
        // In touch mode, a failed load falls back to the pull-up prompt so the user can pull
        // again. Other modes show the error view.
        if (loadMode == PullToRefreshView.LoadMode.LOAD_TOUCH) {
            setState(State.TouchMode);
        } else {
            setState(State.NetWorkError);
        }
    }

    @Override
    public void onLoadEnd(String message, OnClickListener listener) {
        setEndState(State.TheEnd, message, listener);
    }

    @Override
    public void onLoadFinish(boolean empty, boolean hasMore, PullToRefreshView.LoadMode loadMode) {
        // Checks run in order, so "no more" wins over "empty". For example, empty=true with
        // hasMore=false gives TheEnd, while empty=true with hasMore=true gives NetWorkError. A
        // mode not listed leaves the state unchanged.
        if (!hasMore) {
            setState(State.TheEnd);
        } else if (empty) {
            setState(State.NetWorkError);
        } else if (loadMode == PullToRefreshView.LoadMode.LOAD_AUTO) {
            setState(State.Loading);
        } else if (loadMode == PullToRefreshView.LoadMode.LOAD_CLICK) {
            setState(State.WaitToLoadMore);
        } else if (loadMode == PullToRefreshView.LoadMode.LOAD_TOUCH) {
            setState(State.TouchMode);
        }
    }

    @Override
    public void onWaitToLoadMore() {
        setState(State.WaitToLoadMore);
    }

    @Override
    public void onLoading() {
        setState(State.Loading);
    }

    @Override
    public void onUIRefreshPrepare() {
        // Entering a refresh shows the pull-up prompt. The arrow then follows onPositionChange.
        setState(State.TouchMode);
    }

    @Override
    public void onUIRefreshBegin() {
        // Once the refresh starts, the spinner replaces the prompt.
        setState(State.Loading);
    }

    @Override
    public void onPositionChange(float currentPosY, float maxPosY) {
        System.out.println("currentPosY=" + currentPosY + ",maxPosY=" + maxPosY);
        // The flag ensures each flip runs once per threshold crossing. With maxPosY 120,
        // currentPosY 130 and position -1, the arrow flips, position becomes 1 and the title
        // switches to "release". A later currentPosY of 100 plays the reverse animation and sets
        // position back to -1. Further calls on the same side do nothing.
        if (currentPosY >= maxPosY) {
            if (position < 0) {
                if (mRotateView != null) {
                    // Clearing first stops any unfinished opposite rotation, so the new one starts
                    // cleanly.
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                    position = 1;
                    mTitleTextView.setText(getResources().getString(R.string.ui_common_ptr_release_to_refresh));
                }
            }
        } else if (currentPosY < maxPosY) {
            if (position > 0) {
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                    position = -1;
                    mTitleTextView.setText(getResources().getString(R.string.ui_common_ptr_pull_up));
                }
            }
        }
    }
}
