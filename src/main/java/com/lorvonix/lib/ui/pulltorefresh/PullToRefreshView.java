/*
 * Adds load-more paging at the bottom of the list that is the first child of a pull-to-refresh
 * frame; pull-down refresh comes from the parent class. After inflation it takes that child, hooks
 * scroll listeners that set mIsEnd whenever the list end is visible, installs a default footer and
 * header, and adds a touch listener that tracks upward drags once the end is reached. A load
 * starts in one of three ways, set by the mode: on reaching the end, on a footer click, or on a
 * long enough footer pull. Callers report the outcome through loadMoreFinish or loadMoreError,
 * which reset the shared flags (mIsLoading, mHasMore, isRecordPullUp) and show the footer. The
 * footer then shrinks back through a timer thread that posts messages to mHandler; each message
 * lowers the footer one pixel.
 */
package com.lorvonix.lib.ui.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.lib.ui.R;
import com.lorvonix.lib.ui.gridview.GridViewWithHeaderAndFooter;
import com.lorvonix.lib.ui.loadmore.LoadMoreContainer;
import com.lorvonix.lib.ui.loadmore.LoadMoreHandlerListener;
import com.lorvonix.lib.ui.loadmore.LoadMoreUIHandler;
import com.lorvonix.lib.ui.recyclerview.EndlessRecyclerOnScrollListener;
import com.lorvonix.lib.ui.recyclerview.weight.XRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PullToRefreshView extends PtrFrameLayout implements LoadMoreContainer {
    public final String TAG = "PullToRefreshView";
    /**
     * Scales finger travel into footer growth: a 100px drag grows the footer by 50px.
     */
    public static final float PULL_FACTOR = 0.5f;
    public static final int PULL_UP_BACK_ACTION = 0x02;
    public static final int PULL_BACK_REDUCE_STEP = 1;
    /**
     * Period in nanoseconds between pull-back messages: 500 * 1000 ns is 0.5 ms.
     */
    public static final int PULL_BACK_TASK_PERIOD = 500 * 1000;
    /**
     * Footer view currently attached to the list; also the view whose height the pull and
     * pull-back steps change.
     */
    public View mFooterView;
    public boolean mHasMore = false;
    public boolean mLoadError = false;
    /**
     * Starts true, so that together with mShowLoadingForFirstPage a first page can load before any
     * hasMore has been reported.
     */
    public boolean mListEmpty = true;
    public boolean mShowLoadingForFirstPage = false;
    /**
     * First child of this layout, taken in onFinishInflate; it may be a ListView, a GridView or a
     * RecyclerView.
     */
    public View mAbsListView;
    public LoadMoreUIHandler mLoadMoreUIHandler;
    public LoadMoreHandlerListener mLoadMoreHandler;
    public LoadMode loadMode;
    /**
     * Natural height of the footer, measured in setFooterView; 0 until a footer has been measured.
     */
    public int footerHeight;
    /**
     * Each instance keeps its own value, set by its setFooterHeight call.
     * It is 0 in LOAD_TOUCH, so the footer rests collapsed; otherwise it is the footer's full
     * measured height.
     */
    public int defaultHeight;
    /**
     * Y of the ACTION_MOVE event where pull-up tracking began, not of the down event.
     */
    public int startPullUpY;
    /**
     * True while an upward pull at the list end is being tracked; a reverse drag, release, cancel,
     * finish or error clears it.
     */
    public boolean isRecordPullUp;
    /**
     * Timer for the running pull-back; each onRefreshComplete shuts down the old one and makes a
     * new one.
     */
    public ScheduledExecutorService schedulor;
    public boolean mIsLoading;
    public AbsListView.OnScrollListener mOnScrollListener;
    public RecyclerView.OnScrollListener mRecyclerViewOnScrollListener;
    /**
     * True while the scroll listeners see the end of the list; the touch listener reads it to
     * start tracking.
     */
    public boolean mIsEnd = false;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The loadMode attribute defaults to 1 (LOAD_AUTO), and unknown values give a null mode.
     * setLoadMode runs here before any footer is measured, so footerHeight and defaultHeight are
     * still 0.
     */
    public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ui_common_load_more);
        int mode = a.getInt(R.styleable.ui_common_load_more_loadMode, 1);
        a.recycle();
        setLoadMode(LoadMode.getLoadMode(mode));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: the child list must be found before init and the footer setup use it, and
        // handleScrollEvent calls it directly, so a child must exist. init attaches any footer
        // that was stored earlier, before the default footer replaces it.
        mAbsListView = retrieveAbsListView();
        init();
        useDefaultFooter();
        handleScrollEvent();
        userDefaultHeader();
    }

    private void useDefaultFooter() {
        // Replaces any earlier UI handler and footer with the default footer.
        PullToRefreshDefaultFooter footer = new PullToRefreshDefaultFooter(getContext());
        setLoadMoreUIHandler(footer);
    }

    private void userDefaultHeader() {
        PullToRefreshDefaultHeader header = new PullToRefreshDefaultHeader(getContext());
        // The header is both the header view and a UI handler, so it follows pull-down progress as
        // well as being shown.
        setHeaderView(header);
        addPtrUIHandler(header);
        header.setLastUpdateTimeRelateObject(this);
    }

    private void handleScrollEvent() {
        // The listener always returns false, so the list still gets every event and scrolls
        // normally.
        mAbsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        Log.d(TAG, "isRecordPullUp =" + isRecordPullUp + " mIsEnd = " + mIsEnd);
                        // Tracking begins on the first move after the end was reached, so a pull
                        // that starts mid-list counts only from the point where the end appeared.
                        if (!isRecordPullUp && mIsEnd) {
                            Log.d(TAG, "lastItemIndex == getCount() set isRecordPullUp=true");
                            startPullUpY = (int) event.getY();
                            isRecordPullUp = true;
                        }

                        //it's not in the pull up state , just break
                        if (!isRecordPullUp) {
                            Log.d(TAG, "ACTION_MOVE it's not in pull down state or pull up state, break");
                            break;
                        }

                        if (isRecordPullUp) {
                            int endY = (int) event.getY();
                            // Positive when the finger moves up. For example, a start of 800 and a
                            // current Y of 700 give 100.
                            int moveY = (startPullUpY - endY);
                            // A drag back down past the start point ends tracking and leaves the
                            // footer height as it is.
                            if (moveY < 0) {
                                setPullUpState(false);
                                return false;
                            } else {
                                if (loadMode == LoadMode.LOAD_TOUCH) {
                                    // Only touch mode feeds pull progress to the footer UI,
                                    // measured against the full footer height.
                                    mLoadMoreUIHandler.onPositionChange(moveY * PULL_FACTOR, footerHeight);
                                }
                                Log.d(TAG, "moveY=" + (moveY * PULL_FACTOR) + "," + (mIsLoading || !mHasMore ? footerHeight : defaultHeight));
                                // The base is the full footerHeight while loading or when there is
                                // no more data, otherwise defaultHeight. In touch mode with
                                // footerHeight 120 and moveY 100, the footer becomes 50px tall.
                                getLayoutParms(mFooterView, (int) (moveY * PULL_FACTOR) + (mIsLoading || !mHasMore ? footerHeight : defaultHeight));
                                mFooterView.invalidate();
                            }
                        }

                    }
                    break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        int scrollY = 0;
                        if (!isRecordPullUp) {
                            Log.d(TAG, "ACTION_UP it's not in pull down state or pull up state, break");
                            break;
                        } else {
                            if (isRecordPullUp) {
                                Log.d(TAG, "isRecordPullUp=" + isRecordPullUp);
                                int endY = (int) event.getY();
                                float moveY = (startPullUpY - endY) * PULL_FACTOR;
                                Log.d(TAG, "footerHeight=" + footerHeight + ",moveY=" + moveY + ",loadMode=" + loadMode);
                                // The test inside this branch is always true, so this clears
                                // tracking.
                                setPullUpState(isRecordPullUp ? false : true);
                                // A release starts a load only in touch mode, and only when the
                                // scaled pull reached the footer height. With footerHeight 120 the
                                // finger must travel 240px.
                                if (moveY >= footerHeight && loadMode == LoadMode.LOAD_TOUCH) {
                                    Log.d(TAG, "refresh ......,footerHeight=" + footerHeight + ",moveY=" + moveY);
                                    // While a touch-mode load runs, the footer springs back to its
                                    // full height rather than to 0.
                                    scrollY = footerHeight;
                                    tryToPerformLoadMore();
                                }

                                // invoke refresh complete
                                onRefreshComplete(scrollY);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Ends the parent's pull-down refresh and the load-more step together.
     */
    public void completeLoading(boolean isEmpty, boolean hasMore) {
        refreshComplete();
        loadMoreFinish(isEmpty, hasMore);
    }

    public boolean isLoadingMore() {
        return this.mIsLoading;
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mLoadError stops onReachBottom from starting auto loads until a later loadMoreFinish
        // clears it.
        mIsLoading = false;
        mLoadError = true;
        isRecordPullUp = false;
        mFooterView.setVisibility(View.VISIBLE);
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(errorCode, errorMessage, loadMode);
        }
        // Only touch mode shrinks the footer here; the target is defaultHeight, which is 0 in that
        // mode.
        if (loadMode == LoadMode.LOAD_TOUCH) {
            onRefreshComplete(0);
        }
    }

    @Override
    public void loadMoreFinish(boolean isEmpty, boolean hasMore) {
        mLoadError = false;
        mListEmpty = isEmpty;
        mIsLoading = false;
        // hasMore is what tryToPerformLoadMore checks before it allows the next load.
        mHasMore = hasMore;
        isRecordPullUp = false;
        mFooterView.setVisibility(View.VISIBLE);
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(isEmpty, hasMore, loadMode);
        }

        if (loadMode == LoadMode.LOAD_TOUCH) {
            onRefreshComplete(0);
        }
    }

    @Override
    public void loadMoreFinish(boolean isEmpty, boolean hasMore, String addongTag, View.OnClickListener retryCallback) {
        mLoadError = false;
        mListEmpty = isEmpty;
        mIsLoading = false;
        mHasMore = hasMore;
        isRecordPullUp = false;
        mFooterView.setVisibility(View.VISIBLE);
        if (mLoadMoreUIHandler != null) {
            // When nothing more can load, the footer shows its end state with the given tag and
            // retry callback instead of the normal finish state.
            if (hasMore) {
                mLoadMoreUIHandler.onLoadFinish(isEmpty, hasMore, loadMode);
            } else {
                mLoadMoreUIHandler.onLoadEnd(addongTag, retryCallback);
            }
        }
        if (loadMode == LoadMode.LOAD_TOUCH) {
            onRefreshComplete(0);
        }
    }

    @Override
    public void setLoadMoreView(View loadMoreView) {
        // Before inflation there is no list yet, so the view is only stored, and init attaches it
        // later.
        if (mAbsListView == null) {
            mFooterView = loadMoreView;
            return;
        }
        if (mFooterView != null && mFooterView != loadMoreView) {
            removeFooterView(mFooterView);
        }
        // The footer starts at defaultHeight, so it is collapsed in touch mode and full height
        // otherwise.
        getLayoutParms(loadMoreView, defaultHeight);
        mFooterView = loadMoreView;
        // A click tries a load in every mode; the guards in tryToPerformLoadMore still apply.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
        addFooterView(mFooterView);
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreHandlerListener loadMoreListener) {
        this.mLoadMoreHandler = loadMoreListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener onRecyclerScrollListener) {
        this.mRecyclerViewOnScrollListener = onRecyclerScrollListener;
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        // A null handler throws. Otherwise its footer is measured and attached, then set to the
        // resting state for the mode.
        if (loadMoreUIHandler == null) {
            throw new NullPointerException("LoadMoreUIHandler is null");
        }
        this.mLoadMoreUIHandler = loadMoreUIHandler;
        setFooterView(mLoadMoreUIHandler.getFooterView());
        resetFooterState();
    }

    private void setFooterView(View footerView) {
        if (footerView == null) {
            return;
        }
        // 测量
        int footerWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int footerHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // a RelativeLayout footer is not measured before API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                || !(footerView instanceof RelativeLayout)) {
            footerView.measure(footerWidthSpec, footerHeightSpec);
        }
        footerHeight = footerView.getMeasuredHeight();
        // defaultHeight is recomputed from the new footerHeight before setLoadMoreView sizes the
        // footer.
        setFooterHeight();
        // The footer stays hidden until a finish or error makes it visible.
        footerView.setVisibility(View.GONE);
        setLoadMoreView(footerView);
    }

    private void resetFooterState() {
        if (mLoadMoreUIHandler == null) {
            return;
        }

        // Auto mode shows loading from the start, click mode shows a tap prompt, and touch mode
        // shows the pull prompt.
        if (loadMode == LoadMode.LOAD_AUTO) {
            mLoadMoreUIHandler.onLoading();
        } else if (loadMode == LoadMode.LOAD_CLICK) {
            mLoadMoreUIHandler.onWaitToLoadMore();
        } else if (loadMode == LoadMode.LOAD_TOUCH) {
            mLoadMoreUIHandler.onUIRefreshPrepare();
        }
    }

    private synchronized void setPullUpState(boolean flag) {
        this.isRecordPullUp = flag;
    }

    /**
     * Loads only when none is running, and only when more data exists or an empty first page may
     * load. With the defaults (mHasMore false, mShowLoadingForFirstPage false) nothing loads until
     * a finish reports hasMore true.
     */
    private void tryToPerformLoadMore() {
        if (mIsLoading) {
            return;
        }
        if (!mHasMore && !(mListEmpty && mShowLoadingForFirstPage)) {
            return;
        }
        // Set before the listener runs, so repeat calls are ignored; only loadMoreFinish or
        // loadMoreError clears it.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            if (loadMode == LoadMode.LOAD_TOUCH) {
                mLoadMoreUIHandler.onUIRefreshBegin();
            } else {
                mLoadMoreUIHandler.onLoading();
            }
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    private void onReachBottom() {
        // After an error, reaching the bottom does nothing until a successful finish.
        if (mLoadError) {
            return;
        }
        if (loadMode == LoadMode.LOAD_AUTO) {
            tryToPerformLoadMore();
        } else if (mHasMore) {
            mLoadMoreUIHandler.onWaitToLoadMore();
        }
    }


    private void init() {
        if (mFooterView != null) {
            addFooterView(mFooterView);
        }
        if (mAbsListView instanceof ListView || mAbsListView instanceof GridView) {
            ((AbsListView) mAbsListView).setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                    // True when the last visible position reaches within one item of the total:
                    // first 10, visible 9 and total 20 give 19 >= 19.
                    boolean scrollStatus = (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
                    if (scrollStatus) {
                        mIsEnd = true;
                    } else {
                        mIsEnd = false;
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScrollStateChanged(view, scrollState);
                    }
                    // Auto mode loads when scrolling settles or flings while the end is visible.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                        if (mIsEnd) {
                            if (loadMode == LoadMode.LOAD_AUTO) {
                                onReachBottom();
                            }
                        }
                    }
                }
            });
        } else if (mAbsListView instanceof RecyclerView) {
            ((RecyclerView) mAbsListView).addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadNextPage(View view) {
                    // The base listener calls this when it sees the list end; it is the only place
                    // that sets mIsEnd for a RecyclerView.
                    mIsEnd = true;
                    if (loadMode == LoadMode.LOAD_AUTO) {
                        onReachBottom();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (mRecyclerViewOnScrollListener != null) {
                        mRecyclerViewOnScrollListener.onScrolled(recyclerView, dx, dy);
                    }
                    // Cleared on each scroll before super runs; only onLoadNextPage sets it back.
                    mIsEnd = false;
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (mRecyclerViewOnScrollListener != null) {
                        mRecyclerViewOnScrollListener.onScrollStateChanged(recyclerView, newState);
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }

    /**
     * Only ListView, GridViewWithHeaderAndFooter and XRecyclerView take footers; other list types
     * get none.
     */
    private void addFooterView(View footerView) {
        if (mAbsListView == null) {
            return;
        }
        if (mAbsListView instanceof ListView) {
            ((ListView) mAbsListView).addFooterView(footerView);
        } else if (mAbsListView instanceof GridViewWithHeaderAndFooter) {
            ((GridViewWithHeaderAndFooter) mAbsListView).addFooterView(footerView);
        } else if (mAbsListView instanceof XRecyclerView) {
            ((XRecyclerView) mAbsListView).addFooterView(footerView);
        }
    }

    private void removeFooterView(View footerView) {
        if (mAbsListView == null) {
            return;
        }
        if (mAbsListView instanceof ListView) {
            ((ListView) mAbsListView).removeFooterView(footerView);
        } else if (mAbsListView instanceof GridViewWithHeaderAndFooter) {
            ((GridViewWithHeaderAndFooter) mAbsListView).removeFooterView(footerView);
        } else if (mAbsListView instanceof XRecyclerView) {
            ((XRecyclerView) mAbsListView).removeFooterView(footerView);
        }
    }

    private View retrieveAbsListView() {
        // Returns null when the layout has no children.
        return this.getChildAt(0);
    }

    public void setLoadMode(LoadMode mode) {
        loadMode = mode;
        // Recomputes defaultHeight from the current footerHeight; the footer's height itself does
        // not change here.
        setFooterHeight();
    }

    private void setFooterHeight() {
        if (loadMode == LoadMode.LOAD_TOUCH) {
            defaultHeight = 0;
        } else {
            defaultHeight = footerHeight;
        }
    }

    /**
     * Sets the footer height. When the footer has no layout params, it creates the kind that
     * matches the list type; when it has them, it changes only the height.
     */
    private void getLayoutParms(View footerView, int height) {
        if (mAbsListView != null) {
            ViewGroup.LayoutParams lp = footerView.getLayoutParams();
            if (lp == null) {
                if (mAbsListView instanceof ListView) {
                    lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
                } else if (mAbsListView instanceof GridViewWithHeaderAndFooter) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                } else if (mAbsListView instanceof RecyclerView) {
                    lp = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height);
                }
            } else {
                lp.height = height;
            }
            if (lp != null) {
                footerView.setLayoutParams(lp);
            }
            footerView.invalidate();
        }
    }

    private void onRefreshComplete(final int tempHeight) {
        ViewGroup.LayoutParams lp = mFooterView.getLayoutParams();
        // Does nothing when the footer is already at or below the given height.
        if (lp.height <= tempHeight) {
            return;
        }
        //if it's still performing the pull back action, just shutdown it.
        if (schedulor != null && !schedulor.isShutdown()) {
            schedulor.shutdown();
        }

        //perform the pull back action
        schedulor = Executors.newScheduledThreadPool(1);
        // A single-thread timer posts one message every 0.5 ms until mHandler shuts it down.
        // Shrinking a 170px footer to 0 takes 170 such steps.
        schedulor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(PULL_UP_BACK_ACTION, tempHeight, -1).sendToTarget();
            }
        }, 0, PULL_BACK_TASK_PERIOD, TimeUnit.NANOSECONDS);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PULL_UP_BACK_ACTION) {
                // The target adds defaultHeight to the posted height. Outside touch mode, with
                // footerHeight 120 and a posted 0, the footer shrinks back to 120.
                int tempHeight = msg.arg1 + defaultHeight;
                ViewGroup.LayoutParams lp = mFooterView.getLayoutParams();

                // Lowers the height by one pixel and clamps it at the target, so it never drops
                // below.
                if (--lp.height <= tempHeight) {
                    lp.height = (tempHeight);
                }
                mFooterView.setLayoutParams(lp);
                mFooterView.invalidate();

                // Once the footer reaches the target, the timer stops, and any message still
                // queued only clamps again.
                if (lp.height <= tempHeight) {
                    schedulor.shutdownNow();
                }
            }
        }
    };

    /**
     * Auto loads when the end is reached, click waits for a footer tap, and touch needs the footer
     * to be pulled up.
     */
    public enum LoadMode {
        LOAD_AUTO, LOAD_CLICK, LOAD_TOUCH;

        /**
         * Maps 1, 2 and 3 to the modes in order; any other value gives null.
         */
        public static LoadMode getLoadMode(int value) {
            if (value == 1) {
                return LOAD_AUTO;
            } else if (value == 2) {
                return LOAD_CLICK;
            } else if (value == 3) {
                return LOAD_TOUCH;
            }
            return null;
        }
    }


}
