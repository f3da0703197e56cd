/*
 * Renders the footer of a pull-to-refresh list as a small state machine: the LoadMoreUIHandler
 * callbacks turn load events into a State, and setState shows the matching sub-view. Each sub-view
 * sits behind a ViewStub in the inflated footer layout and is inflated the first time its state is
 * entered, then only toggled after that. resetView hides every inflated sub-view that does not
 * belong to the new state before the switch shows the right one. In TouchMode, onPositionChange
 * flips an arrow and swaps the title as the pull crosses the release threshold.
 */
package com.lorvonix.lib.ui.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.lib.ui.R;
import com.lorvonix.lib.ui.loading.LoadingDefaultProgress;
import com.lorvonix.lib.ui.loadmore.LoadMoreUIHandler;

public class PullToRefreshDefaultFooter extends LinearLayout implements LoadMoreUIHandler {

    /**
     * Normal has no sub-view of its own, so entering it only hides whatever resetView finds
     * inflated; TheEnd and WaitToLoadMore share the end stub with different text.
     */
    public enum State {
        Normal, TheEnd, Loading, NetWorkError,WaitToLoadMore,TouchMode
    }

    /**
     * Starts as Normal, which matters to the constructors: setState returns early when asked for
     * the current state.
     */
    public State mState = State.Normal;
    /**
     * The sub-view fields stay null until their state is first entered; a ViewStub can be inflated
     * only once, so later entries reuse these references instead of looking the stub up again.
     */
    public View mNetworkErrorView;
    public View mTheEndView;
    public View mLoadingView;
    public LoadingDefaultProgress mLoadingProgress;
    public TextView mLoadingText;

    /**
     * Set on each entry to TouchMode and null before that, which is why onPositionChange checks
     * it.
     */
    public View mRotateView;
    public TextView mTitleTextView;
    public View mTouchView;


    /**
     * Built once, when the touch view is first inflated, so later changes to mRotateAniTime do not
     * reach them.
     */
    public RotateAnimation mFlipAnimation;
    public RotateAnimation mReverseFlipAnimation;

    /** 旋转动画时间 */
    public int mRotateAniTime = 150;

    public PullToRefreshDefaultFooter(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshDefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshDefaultFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // pull to see current postion scroll.
    public int position = -1;

    /**
     * 创建旋转动画
     *
     */
    private void buildAnimation() {
        // Turns the arrow from 0 to -180 degrees about its centre at constant speed; fillAfter
        // keeps it at the end angle instead of snapping back, and the reverse animation brings it
        // from -180 back to 0.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    @Override
    public View getFooterView() {
        // Returns this instance, since the footer itself is the view.
        return this;
    }



    /**
     * Hides each inflated sub-view that does not belong to s, also stopping the spinner and
     * clearing the arrow animation so nothing keeps running out of sight; views not yet inflated
     * are skipped.
     */
    private void resetView(State s) {
        if (mLoadingView != null && s != State.Loading) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingProgress.stopSpinning();
        }

        if (mTheEndView != null && s != State.TheEnd) {
            mTheEndView.setVisibility(View.GONE);
        }

        if (mNetworkErrorView != null && s != State.NetWorkError) {
            mNetworkErrorView.setVisibility(View.GONE);
        }
        if(mTouchView!=null && s !=State.TouchMode){
            mTouchView.setVisibility(View.GONE);
            mRotateView.clearAnimation();
        }

    }

    public void init(Context context) {
        // Inflates the footer layout into this view; the state sub-views are stubs inside it.
        LinearLayout.inflate(context, R.layout.sample_common_list_footer, this);
        setOnClickListener(null);
        // mState is already Normal here, so this call returns at the equality check: no stub is
        // inflated and visibility stays as the layout gives it.
        setState(State.Normal, true, getResources().getString(R.string.ui_common_list_footer_end),null);
    }

    public State getState() {
        return mState;
    }

    public void setEndState(State s, String clickMsg,OnClickListener listener){
        setState(s,true,clickMsg,listener);
    }

    /**
     * Always makes the footer visible and passes the end text with no listener; only the TheEnd
     * case reads that text.
     */
    public void setState(State s) {
        setState(s, true, getResources().getString(R.string.ui_common_list_footer_end),null);
    }

    @Override
    public void onPositionChange(float currentPos, float maxPosition) {
        System.out.println("currentPosY="+currentPos+",maxPosY="+maxPosition);
        // position latches which side of maxPosition was last shown (-1 below, 1 at or past), so
        // each flip runs once per crossing and not on every move. position and the title only
        // change when mRotateView exists; both views are set when TouchMode inflates the touch view.
        if (currentPos >= maxPosition && position < 0) {
            // With maxPosition 100, a move to 120 while position is -1 flips the arrow and sets
            // position to 1; another move to 120 does nothing, and a move to 80 reverses it and
            // sets position back to -1.
            if (mRotateView != null) {
                mRotateView.clearAnimation();
                mRotateView.startAnimation(mFlipAnimation);
                position = 1;
                mTitleTextView.setText(getResources().getString(R.string.ui_common_ptr_release_to_refresh));
            }
        } else if ((currentPos < maxPosition) && position > 0) {
            if (mRotateView != null) {
                mRotateView.clearAnimation();
                mRotateView.startAnimation(mReverseFlipAnimation);
                position = -1;
                mTitleTextView.setText(getResources().getString(R.string.ui_common_ptr_pull_up));
            }
        }

    }

    @Override
    public void onUIRefreshPrepare() {
        setState(State.TouchMode);
    }

    @Override
    public void onUIRefreshBegin() {
        setState(State.Loading);
    }

    @Override
    public void onLoadFinish(boolean isError, boolean hasMore, PullToRefreshView.LoadMode mode) {
        // The checks run in order, so running out of data wins over an error: isError true with
        // hasMore false still shows TheEnd. With more data and no error, the load mode picks the
        // idle state; a mode matching none of the three leaves the state unchanged.
        if (!hasMore) {
            setState(State.TheEnd);
        } else if(isError){
            setState(State.NetWorkError);
        }else {
            //load more 的几种状态游览
            if(mode== PullToRefreshView.LoadMode.LOAD_AUTO){
                setState(State.Loading);
            }else if(mode== PullToRefreshView.LoadMode.LOAD_CLICK){
                setState(State.WaitToLoadMore);
            }else if(mode== PullToRefreshView.LoadMode.LOAD_TOUCH){
                setState(State.TouchMode);
            }
        }
    }

    @Override
    public void onLoading() {
        setState(State.Loading);
    }

    @Override
    public void onLoadError(int errno, String errorMsg,PullToRefreshView.LoadMode mode) {
       // In touch mode a failed load returns the footer to the pull arrow instead of the error
       // view.
       if(mode== PullToRefreshView.LoadMode.LOAD_TOUCH){
           setState(State.TouchMode);
       }else{
           setState(State.NetWorkError);
       }
    }

    @Override
    public void onLoadEnd(String msg, OnClickListener listener) {
        // The message and listener apply only if the footer is not already in TheEnd, because
        // setState ignores a repeat of the current state.
        setEndState(State.TheEnd,msg, listener);
    }

    @Override
    public void onWaitToLoadMore() {
        setState(State.WaitToLoadMore);
    }

    public void setState(State s, boolean visible, String msg,View.OnClickListener listener) {
        // A repeat of the current state is dropped entirely, including the visibility, message and
        // listener passed with it.
        if (mState == s) {
            return;
        }
        // The visible flag governs both the whole footer and the chosen sub-view; every caller in
        // this class passes true.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        mState = s;
        resetView(s);


        switch (mState) {
            case Loading:
                if (mLoadingView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.loading_viewstub);
                    mLoadingView = stub.inflate();
                    mLoadingProgress = (LoadingDefaultProgress) mLoadingView.findViewById(R.id.loading_progress);
                    mLoadingText = (TextView) mLoadingView.findViewById(R.id.loading_text);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                // The spinner runs only while shown; resetView stops it again when another state
                // is entered.
                mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if(visible){
                    mLoadingProgress.startSpinning();
                }else{
                    mLoadingProgress.stopSpinning();
                }
                mLoadingProgress.setVisibility(View.VISIBLE);
                mLoadingText.setText(getResources().getString(R.string.ui_common_list_footer_loading));

                break;
            case TheEnd:
                // The listener is set on the whole footer, so a tap anywhere on it fires; no other
                // case of the switch changes it, so it stays attached after leaving TheEnd.
                this.setOnClickListener(listener);
                if (mTheEndView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.end_viewstub);
                    mTheEndView = stub.inflate();
                } else {
                    mTheEndView.setVisibility(View.VISIBLE);
                }
                TextView txt = ((TextView) mTheEndView.findViewById(R.id.loading_text));
                // A null or empty message yields an empty label.
                txt.setText(TextUtils.isEmpty(msg) ? "" : msg);

                mTheEndView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case NetWorkError:
                if (mNetworkErrorView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    mNetworkErrorView = stub.inflate();
                } else {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                mNetworkErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case WaitToLoadMore:
                // Reuses the end stub, so this state and TheEnd share one view; the text is
                // replaced with the click-to-load-more string on each entry.
                if (mTheEndView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.end_viewstub);
                    mTheEndView = stub.inflate();
                } else {
                    mTheEndView.setVisibility(View.VISIBLE);
                }
                TextView txtEnd = ((TextView) mTheEndView.findViewById(R.id.loading_text));
                txtEnd.setText(getResources().getString(R.string.ui_common_click_to_load_more));
                mTheEndView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case TouchMode:
                if(mTouchView==null){
                  ViewStub stub=(ViewStub)findViewById(R.id.touch_viewstub);
                  mTouchView=stub.inflate();
                  // The animations are built here so they exist by the time mRotateView is set and
                  // onPositionChange can start them.
                  buildAnimation();
                }else{
                    mTouchView.setVisibility(View.VISIBLE);
                }

                // The rotate and title views are looked up on every entry; resetting position to
                // -1 makes the next crossing of maxPosition run the forward flip.
                mRotateView = mTouchView.findViewById(R.id.ptr_classic_footer_rotate_view);
                mTitleTextView=(TextView)mTouchView.findViewById(R.id.ptr_classic_footer_rotate_view_footer_title);
                mTitleTextView.setText(getResources().getString(R.string.ui_common_ptr_pull_up));
                position = -1;
                break;
            default:
                break;

        }
    }
}
