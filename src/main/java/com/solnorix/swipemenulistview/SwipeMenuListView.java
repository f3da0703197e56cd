/*
 * A ListView that combines three behaviours: rows that slide sideways to reveal a menu, a header
 * that is pulled down to refresh, and a footer that loads the next page. onTouchEvent lets
 * updateMoveDirection pick one axis per gesture. Vertical gestures go to startPull, onPullMove and
 * onPullRelease, which drive refreshState and the header padding. Other gestures are passed to the
 * SwipeMenuLayout row under the finger. onScroll and loadMoreIfAtBottom show the footer when its
 * row comes on screen. handlePageResult, called after each page request, resets the header or
 * footer and may turn footer loading off. The constructors run init, which adds the header before
 * the footer and registers the list as its own scroll listener.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewConfigurationCompat;

import hg.HeaderView;
import hg.MenuCreator;
import hg.Page;
import hg.R;
import hg.ServiceNames;
import hg.SslFactoryHelper;
import hg.SwipeMenu;
import hg.SwipeMenuLayout;

import java.util.HashMap;

public class SwipeMenuListView extends ListView implements AbsListView.OnScrollListener {
    public static final String TAG = "listview";
    // refresh state
    public static final int STATE_RELEASE = 0;
    /**
     * refreshState moves from DONE to PULL once the finger moves down, from PULL to RELEASE once a
     * third of the pull reaches the header content height, and from RELEASE to REFRESHING on lift;
     * finishHeaderRefresh or hideHeader sets it back to DONE.
     */
    public static final int STATE_PULL = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_LOADING = 4;
    // 下拉距离与头部位移的比例
    public static final int RATIO = 3;
    // touch state
    public static final int TOUCH_NONE = 0;
    /**
     * touchMode stays TOUCH_NONE until the gesture passes a slop. It becomes TOUCH_SCROLL past
     * verticalSlop, and TOUCH_SWIPE_MENU past horizontalSlop or when the down lands on the row
     * whose menu is already open.
     */
    public static final int TOUCH_SWIPE_MENU = 1;
    public static final int TOUCH_SCROLL = 2;
    public static final int NO_POSITION = -1;

    public OnSwipeListener swipeListener;
    public MenuCreator menuCreator;
    public OnMenuItemClickListener menuItemClickListener;
    public Interpolator closeInterpolator;
    public Interpolator openInterpolator;
    public LinearLayout footerView;
    /**
     * Measured once in initFooter; a bottom padding of minus this value collapses the footer so it
     * takes no visible space.
     */
    public int footerHeight;
    public Page page;
    public ProgressBar footerProgress;
    public TextView footerPromptText;

    // 记录当前手势移动偶读与x轴方向的距离
    public float totalMoveX;

    // 记录当前手势移动偶读与y轴向的距离
    public float totalMoveY;

    // 记录当前手势x坐标
    public float lastX;

    // 记录当前手势Y坐标
    public float lastY;

    public LayoutInflater inflater;
    public LinearLayout headerLayout;

    // 动画对象，分别旋转向上和向下
    public RotateAnimation arrowUpAnimation;
    public RotateAnimation arrowDownAnimation;

    // 是否已记录下拉起点
    public boolean pulling;
    public int pullDistance;
    public int pullStartY;
    // 下拉刷新过程中拉动过程的标志
    public int pullState;
    public int headerOffset;
    // 下拉刷新过程中刷新状态标志
    public int refreshState;
    // 是否已达到松开刷新的距离
    public boolean readyToRefresh;
    public OnHeaderRefreshListener headerRefreshListener;
    public OnFooterRefreshListener footerRefreshListener;
    public Context context;
    public HeaderView headerView;
    public String footerNoMoreDataString;
    public float downX;
    public float downY;
    public int touchMode;
    /**
     * Row position and view of the menu currently being dragged or left open; they outlive the
     * gesture, so a later down can tell whether it hit that same open row.
     */
    public int swipePosition;
    public SwipeMenuLayout swipedItemView;
    public boolean headerRefreshEnabled = false;
    public boolean footerRefreshEnabled = false;
    // 判断是否正在加载数据，若是，则不进入业务处理，直接返回
    public boolean footerLoading = false;
    /**
     * These start as dp counts and init replaces them with pixels; at a density of 2.0, for
     * example, 5 becomes 10 and 3 becomes 6.
     */
    public int verticalSlop = 5;
    public int horizontalSlop = 3;
    /**
     * Set when the "no more data" footer is shown, so its padding and text are applied once; a
     * header refresh or a new load-more clears it.
     */
    public boolean footerNoMoreShown = false;
    // touch slop
    public int touchSlop = 1;

    // 记录手势滑动方向
    public MoveDir moveDir = MoveDir.NONE;

    /**
     * Routes each event either to pull-to-refresh tracking or to swipe-menu tracking, then usually
     * hands it on to ListView so normal scrolling and clicks still work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // When no row is tracked and the event is not a down, only pull tracking runs and the list
        // handles the event as usual.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && swipedItemView == null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    recordDownPosition(ev);
                    startPull(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    // The pull is released only for gestures classed as vertical; moveDir is
                    // cleared either way so the next gesture is classified afresh.
                    if (moveDir == MoveDir.Y) {
                        moveDir = MoveDir.NONE;
                        onPullRelease(ev);
                    }
                    moveDir = MoveDir.NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateMoveDirection(ev);
                    if (moveDir == MoveDir.Y) {
                        onPullMove(ev);
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                recordDownPosition(ev);
                startPull(ev);

                // Remembered so a down on the same row whose menu is still open can be told apart
                // from a down elsewhere.
                int oldPos = swipePosition;
                downX = ev.getX();
                downY = ev.getY();
                touchMode = TOUCH_NONE;
                // pointToPosition gives -1 when no row is under the finger; getChildAt then gets
                // an out-of-range index and yields null, so nothing is tracked.
                swipePosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Pressing the open row again keeps dragging its menu, and returning true keeps
                // ListView from starting a click or scroll.
                if (swipePosition == oldPos && swipedItemView != null
                        && swipedItemView.isOpen()) {
                    touchMode = TOUCH_SWIPE_MENU;
                    swipedItemView.onSwipe(ev);
                    return true;
                }
                View view = getChildAt(swipePosition - getFirstVisiblePosition());
                // A down anywhere else while a menu is open closes that menu and drops the
                // reference; this down then goes to the list as an ordinary touch.
                if (swipedItemView != null && swipedItemView.isOpen()) {
                    swipedItemView.closeMenu();
                    swipedItemView = null;
                    return super.onTouchEvent(ev);
                }
                // Header and footer rows are not SwipeMenuLayout, so touching them leaves
                // swipedItemView null.
                if (view instanceof SwipeMenuLayout) {
                    swipedItemView = (SwipeMenuLayout) view;
                }
                if (swipedItemView != null) {
                    swipedItemView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateMoveDirection(ev);
                // Vertical gestures go to pull handling and skip the swipe-mode decision below.
                if (moveDir == MoveDir.Y) {
                    onPullMove(ev);
                    break;
                }
                float dy = Math.abs((ev.getY() - downY));
                float dx = Math.abs((ev.getX() - downX));

                // While swiping, the row receives the move. The selector is cleared and ListView
                // gets a cancel, which drops the pressed highlight and stops a scroll or click;
                // setAction changes the event object itself.
                if (touchMode == TOUCH_SWIPE_MENU) {
                    if (swipedItemView != null) {
                        swipedItemView.onSwipe(ev);
                    }
                    getSelector().setState(new int[]{0});
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (touchMode == TOUCH_NONE) {
                    // The vertical slop is tested first, so a move past both slops becomes a
                    // scroll. For example, with slops of 10 and 6 px, dy 12 and dx 20 gives
                    // TOUCH_SCROLL.
                    if (Math.abs(dy) > verticalSlop) {
                        touchMode = TOUCH_SCROLL;
                    } else if (dx > horizontalSlop) {
                        touchMode = TOUCH_SWIPE_MENU;
                        if (swipeListener != null) {
                            swipeListener.onSwipeStart(swipePosition);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A vertical gesture ends as a pull release and skips the swipe cleanup.
                if (moveDir == MoveDir.Y) {
                    moveDir = MoveDir.NONE;
                    onPullRelease(ev);
                    break;
                }

                moveDir = MoveDir.NONE;
                // The row settles open or closed on lift. If it closed, the tracked state is
                // cleared first, so onSwipeEnd receives -1 instead of the row position.
                if (touchMode == TOUCH_SWIPE_MENU) {
                    if (swipedItemView != null) {
                        swipedItemView.onSwipe(ev);
                        if (!swipedItemView.isOpen()) {
                            swipePosition = -1;
                            swipedItemView = null;
                        }
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(swipePosition);
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Applies refreshState to the header: DONE hides the loading indicator and resets the header,
     * REFRESHING shows the refreshing text and state, and the other two states only set the hint
     * text.
     */
    private void updateHeaderState() {
        switch (refreshState) {
            case STATE_RELEASE:
                headerView.hintTextView.setVisibility(View.VISIBLE);
                headerView.hintTextView.setText(context.getString(R.string.release_to_refresh));
                break;
            case STATE_PULL:
                headerView.hintTextView.setVisibility(View.VISIBLE);
                if (readyToRefresh) {
                    readyToRefresh = false;
                    headerView.hintTextView.setText(context
                                                 .getString(R.string.pull_to_refresh));
                } else {
                    headerView.hintTextView.setText(context
                                                 .getString(R.string.pull_to_refresh));
                }
                break;
            case STATE_DONE:
                headerView.hideLoading();
                headerView.resetHeader();
                headerView.hintTextView.setText(context.getString(R.string.pull_to_refresh));
                break;
            case STATE_REFRESHING:
                updateHeaderText(R.string.refreshing, true);
                headerView.showRefreshing();
                break;
            default:
                break;
        }
    }

    /**
     * Adds absolute travel per axis since recordDownPosition. Once either total exceeds touchSlop,
     * the larger axis wins, and the first choice holds until moveDir is cleared on lift. For
     * example, with a slop of 16, totals of x 20 and y 5 give X, while equal totals give Y.
     */
    private void updateMoveDirection(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        totalMoveX += Math.abs(x - lastX);
        totalMoveY += Math.abs(y - lastY);

        lastX = x;
        lastY = y;

        int distance = touchSlop;
        if (totalMoveX > distance || totalMoveY > distance) {
            if (totalMoveX > totalMoveY) {
                if (moveDir == MoveDir.NONE) {
                    moveDir = MoveDir.X;
                }
            } else {
                if (moveDir == MoveDir.NONE) {
                    moveDir = MoveDir.Y;
                }
            }
        }
    }

    /**
     * The cast truncates toward zero, so 3 dp at a density of 1.5 gives 4 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dp,
                        getContext().getResources().getDisplayMetrics()
                                       );
    }

    /**
     * Runs once from each constructor; touchSlop is replaced by the system paging touch slop
     * before any gesture is classified.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        horizontalSlop = dpToPx(horizontalSlop);
        verticalSlop = dpToPx(verticalSlop);

        touchMode = TOUCH_NONE;
        // The header is added before the footer, so the header is always list position 0.
        initHeader(context, attrs, defStyle);

        initFooter(context);

        // ListView holds a single scroll listener, so setting another listener from outside would
        // replace this one and stop onScroll from driving load-more.
        setOnScrollListener(this);
    }

    /**
     * Must run on every down, so the per-axis totals in updateMoveDirection start from zero for
     * each gesture.
     */
    private void recordDownPosition(MotionEvent event) {
        totalMoveX = 0;
        totalMoveY = 0;
        lastX = event.getX();
        lastY = event.getY();
    }

    /**
     * 底部加载布局初始化
     */
    private void initFooter(Context context) {
        // The footer is inflated without a parent and is not laid out yet, so measureView measures
        // it by hand to learn its height.
        footerView = (LinearLayout) LayoutInflater
                .from(context).inflate(R.layout.listview_foot, null);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.foot_progress);
        footerPromptText = (TextView) footerView.findViewById(R.id.foot_promt);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        footerView.getMeasuredWidth();
        footerView.setPadding(0, 0, 0, -1 * footerHeight);
        footerView.invalidate();
        // Added as a non-selectable row, so tapping the footer does not select it.
        addFooterView(footerView, null, false);
    }

    /**
     * 顶部布局初始化
     */
    private void initHeader(Context context, AttributeSet attrs, int defStyle) {
        // initLayout runs first so a subclass onInit can assign headerView; the default HeaderView
        // is created only if none was set.
        initLayout(context, attrs, defStyle);

        // headerView
        if (headerView == null) {
            headerView = new HeaderView(context);
        }

        addHeaderView(headerView, null, false);

        // 监听滑动
        setOnScrollListener(this);

        // 向上角旋转动画
        arrowUpAnimation = new RotateAnimation(0, -180,
                                               RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                               RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // setFillAfter keeps each arrow at its final angle once the rotation ends.
        arrowUpAnimation.setInterpolator(new LinearInterpolator());
        arrowUpAnimation.setDuration(250);
        arrowUpAnimation.setFillAfter(true);
        // 向下箭头旋转动画
        arrowDownAnimation = new RotateAnimation(-180, 0,
                                                 RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                                 RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setInterpolator(new LinearInterpolator());
        arrowDownAnimation.setDuration(200);
        arrowDownAnimation.setFillAfter(true);

        // Starting in DONE means the first downward move after construction goes to PULL.
        refreshState = STATE_DONE;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Measures a view that has no parent. The width is measured with no bound, a positive layout
     * height is measured exactly, and otherwise the view takes its natural height.
     */
    @SuppressWarnings("deprecation")
	public static void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
                                                           params.width);

        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                                                               View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                                                               View.MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 下拉刷新回调函数
     */
    private void callHeaderRefresh() {
        footerNoMoreShown = false;
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh();
        }
    }

    /**
     * 由于监听器每次滑动相应一次，所以可以在此实现滑动过程中后一个页码数据的请求操作
     *
     * @param absListView 该视图对象
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll's arguments are first visible position, visible count and total count, and the
        // total includes the header and footer. So (firstVisibleItem + visibleItemCount) ==
        // totalItemCount means the last row, the footer, is on screen. If the rows overflow the
        // screen (totalItemCount > visibleItemCount), it tries to load more. If everything fits, it
        // shows "no more data" only when footer loading is off and totalItemCount > 2. For
        // example, header + 1 row + footer gives 3, so at least one data row must exist.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
            if (totalItemCount > visibleItemCount) {
                loadMoreIfAtBottom();
            } else if (!footerRefreshEnabled && totalItemCount > 2 && !footerNoMoreShown) {
                footerNoMoreShown = true;
                // The 10 dp top and 15 dp bottom padding make the footer visible in place of its
                // collapsed negative padding.
                footerView.setPadding(0, dpToPx(10), 0, dpToPx(15));
                if (!TextUtils.isEmpty(footerNoMoreDataString))
                    footerPromptText.setText(footerNoMoreDataString);
                else
                    footerPromptText.setText(context.getString(R.string.no_more_data));
                footerProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏底部加载布局
     */
    public void hideFooter() {
        // Collapses the footer and clears footerLoading in the same way as resetFooterPadding.
        resetFooterPadding();
    }
    /**
     * 改变底部加载状态
     */
    public void resetFooterPadding() {
        // Clearing footerLoading is what allows the next load-more. If a load finishes without
        // calling this, directly or through handlePageResult for a load-more page, footerLoading
        // stays true and loadMoreIfAtBottom never fires again.
        footerView.setPadding(0, 0, 0, -1 * footerHeight);
        footerLoading = false;
    }

    /**
     * 如果滑动到框底，则进行下一页码数据请求操作
     */
    public void loadMoreIfAtBottom() {
        // The last visible index equals getCount() - 1 only when the footer row is on screen.
        // footerLoading blocks repeated requests, since onScroll fires many times while the footer
        // stays visible; a zero padding shows the footer in full.
        if (getLastVisiblePosition() == (getCount()-1) && !footerLoading && footerRefreshEnabled) {
            // 开始加载更多
            footerView.setPadding(0, 0, 0, 0);
            footerLoading = true;
            footerNoMoreShown = false;
            if (footerRefreshListener != null) {
                footerRefreshListener.onFooterRefresh();
            }
            footerPromptText.setText(context.getString(R.string.loading_data));
            footerProgress.setVisibility(View.VISIBLE);
        } else if (getLastVisiblePosition() == getCount()-1 && !footerLoading && !footerRefreshEnabled && !footerNoMoreShown) {
            footerNoMoreShown = true;
            footerView.setPadding(0, dpToPx(10), 0, dpToPx(15));
            if (!TextUtils.isEmpty(footerNoMoreDataString))
                footerPromptText.setText(footerNoMoreDataString);
            else
                footerPromptText.setText(context.getString(R.string.no_more_data));
            footerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Requires setPage to have been called; enabling the footer takes effect only if a footer
     * listener is already set.
     */
    public void resetPageAndEnableFooter() {
        page.reset();
        setRefreshFooterEnable(true);
    }

    /**
     * 处理分页请求返回结果
     * @param statusCode 状态码，为-1时直接返回true
     * @param b 是否重新开始标号
     * @return 分析返回结果是正确与否
     */
    public boolean handlePageResult(int statusCode, boolean b) {
        if (b)
            finishHeaderRefresh();
        else if(!page.hasNextPage()) {
            resetFooterPadding();
        }else
            resetFooterPadding();
        if(statusCode==-1) {
            return true;
        }
        boolean flag = page.handleResult(statusCode);
        if(!flag) {
            footerRefreshEnabled = false;
        }
        return flag;
    }

    /**
     * 显示头部为"正在载入"
     */
    public void showLoadingHeader() {
        headerView.showLoading();
        headerView.hintTextView.setText(context
                                     .getString(R.string.loading_data));
    }

    /**
     * Acts only on rows that are currently on screen; any menu already open is closed before the
     * new row opens. Positions are ListView positions, where the header is 0.
     */
    public void openSwipeItem(int position) {
        if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view instanceof SwipeMenuLayout) {
                swipePosition = position;
                if (swipedItemView != null && swipedItemView.isOpen()) {
                    swipedItemView.closeMenu();
                }
                swipedItemView = (SwipeMenuLayout) view;
                swipedItemView.openMenu();
            }
        }
    }

    /**
     * 头部初始化前的布局初始化
     *
     * @param context 上下文环境
     */
    public void initLayout(Context context, AttributeSet attrs, int defStyle) {
        // Called from the constructor through init and initHeader. A subclass override of onInit
        // therefore runs before the subclass's own field initializers.
        onInit(context);
    }

    /**
     * Sub rewritable Interface
     *
     * @param context 上下文环境
     */
    public void onInit(Context context) {
    }

    /**
     * Returns the header to DONE; callers must do this after a refresh, or startPull and
     * onPullMove keep ignoring gestures.
     */
    public void finishHeaderRefresh() {
        refreshState = STATE_DONE;
        updateHeaderState();
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    public boolean hasNextPage() {
        return page.hasNextPage();
    }

    public boolean isHeaderRefreshEnabled() {
        return headerRefreshEnabled;
    }

    public boolean isFooterRefreshEnabled() {
        return footerRefreshEnabled;
    }
    /**
     * @return 下一页码的请求参数
     */
    public HashMap<String, Object> getPageParams(boolean first) {
        HashMap<String, Object> map = new HashMap<>();
        if(!first)
            map.put(page.getPageKey(), page.currentPage);
        else {
            page.reset();
            map.put(page.getPageKey(), page.getFirstPage());
        }
        map.put(page.getSizeKey(), page.getPageSize());
        return map;
    }

    public void hideHeader() {
        refreshState = STATE_DONE;
        updateHeaderState();
    }

    /**
     * Records the Y where a pull starts unless a refresh is running. pullState starts at 0, which
     * equals STATE_RELEASE, so the start is recorded on each down.
     */
    public void startPull(MotionEvent ev)
    {
        if (refreshState == STATE_REFRESHING) {
            return;
        }
        if (pullState == STATE_RELEASE) {
            pulling = true;
            pullStartY = (int) ev.getY();
        }
    }

    /**
     * 下拉过程中更新头部状态
     */
    public void onPullMove(MotionEvent event) {
        // 视图不允许刷新，则返回
        if (!headerRefreshEnabled) {
            return;
        }

        // 如果当前视图位于屏幕第一页码，则可以尝试刷新操作；否则不再继续
        if (getFirstVisiblePosition() <= 0) {
            // Only runs while the header row is the first visible position, so a pull cannot start
            // from the middle of the list.
            int currentY = (int) event.getY();

            // 正在刷新数据
            if (refreshState == STATE_REFRESHING) {
                return;
            } else if (!pulling && pullState == STATE_RELEASE) {
                // Covers gestures whose down was not seen by startPull: the first move at the top
                // becomes the pull start.
                pulling = true;
                pullStartY = currentY;
            }
            // 确保不在顶部刷新和加载同时进行
            if (refreshState != STATE_REFRESHING && pulling && refreshState != STATE_LOADING) {
                // The header moves a third of the finger travel. With a content height of 60 px, a
                // 90 px pull gives 30, below 60, so the state is PULL; a 180 px pull gives 60, so
                // the state is RELEASE. Integer division makes a 2 px pull count as 0 but still
                // PULL.
                if (refreshState == STATE_RELEASE) {
                    setSelection(0);
                    if (((currentY - pullStartY) / 3 < headerView.contentHeight)
                            && (currentY - pullStartY) > 0) {
                        refreshState = STATE_PULL;
                        updateHeaderState();
                    } else if (currentY - pullStartY <= 0) {
                        refreshState = STATE_DONE;
                        updateHeaderState();
                    }
                } else if (refreshState == STATE_PULL) {
                    if ((currentY - pullStartY) / 3 >= headerView.contentHeight) {
                        refreshState = STATE_RELEASE;
                        readyToRefresh = true;
                        updateHeaderState();
                    } else if (currentY - pullStartY <= 0) {
                        refreshState = STATE_DONE;
                        updateHeaderState();
                    }
                } else if (refreshState == STATE_DONE) {
                    if (currentY - pullStartY > 0) {
                        refreshState = STATE_PULL;
                        updateHeaderState();
                    }
                }

                // Top padding is minus the content height plus a third of the travel; with 60 px
                // and a 90 px pull it is -30, so half the header shows.
                if (refreshState == STATE_PULL) {
                    headerView
                            .setPadding(
                                    0,
                                    (-1 * headerView.contentHeight)
                                            + (currentY - pullStartY) / 3,
                                    0, 0);
                } else if (refreshState == STATE_RELEASE) {
                    headerView.setPadding(0,
                                          (currentY - pullStartY) / 3 - headerView.contentHeight,
                                          0, 0);
                }
            }
        }
    }

    /**
     * 松开手指时处理下拉刷新状态
     */
    public void onPullRelease(MotionEvent event) {
        // Lifting in PULL cancels back to DONE, and lifting in RELEASE starts a refresh and calls
        // the header listener. The header then stays REFRESHING until finishHeaderRefresh,
        // hideHeader or handlePageResult with b true.
        if (refreshState == STATE_REFRESHING) {
            return;
        }

        if (refreshState != STATE_REFRESHING && refreshState != STATE_LOADING) {
            if (refreshState == STATE_PULL) {
                refreshState = STATE_DONE;
                updateHeaderState();
            }

            if (refreshState == STATE_RELEASE) {
                refreshState = STATE_REFRESHING;
                updateHeaderState();
                callHeaderRefresh();
            }
        }
        // Cleared so the next gesture records a new start Y.
        pulling = false;
        readyToRefresh = false;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }


    /**
     * Needs the list to already have a parent ViewGroup, because the empty view is added beside
     * it. Starting GONE lets setEmptyView switch visibility as the adapter becomes empty or
     * filled.
     */
    public void setEmpty(String s) {
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT));
        emptyView.setText(s);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ViewGroup viewGroup = ((ViewGroup) getParent());
        viewGroup.addView(emptyView);
        setEmptyView(emptyView);
    }

    public void setFootTextViewTestSize(int pixel) {
        this.footerPromptText.setTextSize(pixel);
    }

    public void setFootTextViewVisibility(int visibility) {
        this.footerPromptText.setVisibility(visibility);
    }

    public void setFooterNoMoreDataString(String string) {
        this.footerNoMoreDataString = string;
    }

    /**
     * Enabling has no effect until a header listener is set; disabling also returns the header to
     * DONE.
     */
    public void setHeaderRefreshEnalbe(boolean headerRefreshEnabled) {
        if(headerRefreshEnabled) {
            if(headerRefreshListener!=null)
                this.headerRefreshEnabled = headerRefreshEnabled;
        } else {
            this.headerRefreshEnabled = headerRefreshEnabled;
            finishHeaderRefresh();
        }
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    /**
     * Setting a listener turns footer loading on at once; the header setter below behaves the same
     * way.
     */
    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
        footerRefreshEnabled = true;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
        headerRefreshEnabled = true;
    }

    public void setOnMenuItemClickListener(
        SwipeMenuListView.OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        super.setOnScrollListener(onScrollListener);
    }

    public void setOnSwipeListener(SwipeMenuListView.OnSwipeListener onSwipeListener) {
        this.swipeListener = onSwipeListener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        this.openInterpolator = interpolator;
    }

    /**
     * Also puts the header into its loading state with the loading text.
     */
    public void setPage(Page page) {
        this.page = page;
        updateHeaderText(R.string.loading_data, false);
    }

    /**
     * Shows the header loading indicator and sets the hint to the given string resource;
     * updateUpdateTime is not read.
     */
    private void updateHeaderText(int prompt, boolean updateUpdateTime) {
        headerView.showLoading();
        headerView.hintTextView.setText(context
                                     .getString(prompt));
    }

    /**
     * Enabling has no effect until a footer listener is set; disabling also collapses the footer
     * and clears footerLoading.
     */
    public void setRefreshFooterEnable(boolean footerRefreshEnable) {
        if(footerRefreshEnable) {
            if(footerRefreshListener!=null)
                this.footerRefreshEnabled = footerRefreshEnable;
        } else {
            this.footerRefreshEnabled = footerRefreshEnable;
            hideFooter();
        }
    }

    /**
     * Wraps the given adapter so each row can build its menu through menuCreator. A menu click
     * closes the tracked open row unless the listener returns true.
     */
    @Override
	public void setAdapter(ListAdapter listAdapter) {
        super
                .setAdapter((new SslFactoryHelper(getContext(), listAdapter) {
                    @Override
                    public void onItemClick(SwipeMenu menuView, ServiceNames menu,
                                  int index) {
                        boolean result = false;
                        if (menuItemClickListener != null) {
                            result = menuItemClickListener.onMenuItemClick(menuView.getPosition(), menu, index);
                        }
                        if (swipedItemView != null && !result) {
                            swipedItemView.closeMenu();
                        }
                    }

                    @Override
                    public void createMenu(ServiceNames menu) {
                        if (menuCreator != null) {
                            menuCreator.create(menu);
                        }
                    }
                }));
    }

    /**
     * Returning true keeps the row's menu open after the click; returning false lets the list
     * close it.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, ServiceNames menu, int index);
    }

    /**
     * onSwipeEnd receives -1 when the row finished closed.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);
        void onSwipeEnd(int position);
    }

    /**
     * All three constructors run init once, which sets up slops, the header, the footer and the
     * scroll listener.
     */
    public SwipeMenuListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

}
