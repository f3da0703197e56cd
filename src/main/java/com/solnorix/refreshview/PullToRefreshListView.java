/*
 * Extends ListView with pull-down refresh and bottom load-more. The header and footer
 * LoadingLayouts, plus a hidden headerContainer row, are added once, on the first setAdapter,
 * according to mode; setMode, setHeadView and setFooterView therefore only take effect before that
 * call. onTouchMove turns a downward drag at the top into header padding and a State. setState is
 * the single switch that adjusts the loading views and fires OnRefreshListener. Load-more starts
 * from overScrollBy via checkLoadMore rather than from dragging, and callers end any refresh with
 * resetState.
 */
package com.solnorix.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.refresh.ListLoadingLayout;
import app.refresh.LoadingLayout;

/**
 * 支持上下刷新的ListView
 * 
 */
public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Both callbacks receive this list. onRefresh follows a released pull-down or setRefreshing;
	 * onLoadMore follows a footer refresh.
	 */
	public interface OnRefreshListener {
		/** 加载更多数据 **/
		public void onLoadMore(PullToRefreshListView view);

		/** 下拉刷新重新获取数据 **/
		public void onRefresh(PullToRefreshListView view);
	}

	/** 记录头部视图是否需要刷新 **/
	public boolean pendingRefresh = false;
	/** 头部视图是否需要动画 **/
	public boolean pendingRefreshAnimate = true;

	/**
	 * 下拉模式
	 *
	 */
	public enum Mode {

		/**
		 * 都不可用
		 */
		DISABLE,

		/**
		 * 下拉
		 */
		PULL_DOWN,

		/**
		 * 都可用
		 */
		BOTH,

		/**
		 * 上拉
		 */
		PULL_UP;

		/**
		 * 是否 是有效的模式
		 *
		 * @return true or false
		 */
		public boolean isAllowPull() {
			// Only DISABLE returns false.
			return this != Mode.DISABLE;
		}

		/**
		 * 是否是上拉
		 *
		 * @return true or false
		 */
		public boolean isShowFooterView() {
			return this == Mode.BOTH || this == Mode.PULL_UP;
		}

		/**
		 * 是否是下拉
		 *
		 * @return true or false
		 */
		public boolean isShowHeaderView() {
			return this == Mode.BOTH || this == Mode.PULL_DOWN;
		}
	}

	/**
	 * 记录下拉状态
	 */
	public static enum State {
		/**
		 * 重置
		 */
		RESET(0x0),
		/**
		 * 下拉
		 */
		PULL_TO_REFRESH(0x1),

		/**
		 * 准备刷新
		 */
		RELEASE_TO_REFRESH(0x2),

		/**
		 * 刷新中
		 */
		REFRESHING(0x8);

		/**
		 * mIntValue
		 */
		public int mIntValue;

		State(int intValue) {
			mIntValue = intValue;
		}

		/**
		 * 映射当前状态
		 *
		 * @param stateInt
		 *
		 * @return RESET or PULL_TO_REFRESH or RELEASE_TO_REFRESH or REFRESHING
		 */
		public static State mapIntToValue(int stateInt) {
			// Unknown ints fall back to RESET. For example, 0x4 matches no value and returns
			// RESET, while 0x8 returns REFRESHING.
			for (State value : State.values()) {
				if (stateInt == value.getIntValue()) {
					return value;
				}
			}
			return RESET;
		}

		/**
		 * 获取状态值
		 *
		 * @return int
		 */
		public int getIntValue() {
			return mIntValue;
		}
	}

	/**
	 * 拖动的比例
	 */
	public static final float DRAG_RATIO = 2.0f; // 拉动距离移动倍数

	/**
	 * Either field may stay null. footerView is created only in modes BOTH and PULL_UP, and
	 * headerView only in BOTH and PULL_DOWN, unless the caller supplies one.
	 */
	public LoadingLayout footerView;
	public LoadingLayout headerView;

	/**
	 * 下拉框body
	 */
	public FrameLayout headerContainer = new FrameLayout(getContext());
	/** 下拉刷新操作接口回调 */
	public OnRefreshListener onRefreshListener;
	/**
	 * 是否触发刷新动作
	 */
	public boolean isPulling;

	/** 触发刷新动作时的触摸坐标Y */
	public int startY;
	/** 触发刷新动作时的触摸坐标X */
	public int lastTouchX;
	/** 刷新状态开始刷新时触摸坐标Y */
	public int currentY;
	/** 刷新状态的触摸坐标偏移量Y */
	public float offsetY;
	/** 刷新状态的触摸坐标偏移量X */
	public float offsetX;
	/** 当前模式 */
	public Mode currentMode = Mode.PULL_DOWN;
	/** 模式 PULL_UP表示上拉否则表示下拉 */
	public Mode mode = Mode.BOTH;
	/**
	 * Changed through setState, except in checkLoadMore, which sets REFRESHING directly without
	 * calling startRefreshing.
	 */
	public State state = State.RESET;

	/**
	 * The minimum amount of distance in pixels the user needs to put their
	 * finger down for it to be considered a movement.
	 */
	public int touchSlop;

	/**
	 * Holds the visible item count written by onScroll. overScrollBy compares getCount() with it
	 * to tell whether any rows lie beyond the screen.
	 */
	public int totalItemCount; // 当前ListView中可见Item的数量
	/** 是否还允许加载更多 **/
	public boolean loadMoreEnabled = true;
	/**
	 * Construct a PullToRefreshListView
	 *
	 * @param context context
	 */
	public PullToRefreshListView(Context context) {
		// Registers itself as its own scroll listener so that onScroll keeps totalItemCount
		// current. touchSlop is the platform's minimum movement, and onTouchMove uses it to ignore
		// tiny drags before moving the header.
		super(context);

		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();

		this.setDividerHeight(0);
		this.setDivider(new ColorDrawable(Color.TRANSPARENT));
		this.setCacheColorHint(Color.TRANSPARENT);
		this.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.setFooterDividersEnabled(false);
		this.setHeaderDividersEnabled(false);
		this.setAlwaysDrawnWithCacheEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		this.setOnScrollListener(this);
	}

	/**
	 * dp转换为px
	 */
	private int dpToPx(int dps) {
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getContext()
						.getResources().getDisplayMetrics());
	}

	/**
	 * 添加底部
	 */
	private void addFooter() {
		if (footerView == null) {
			footerView = new ListLoadingLayout(getContext(), Mode.PULL_UP);
		}

		// The footer is added with isSelectable false, so its row is disabled and never treated as
		// a clickable item.
		addFooterView(footerView, null, false);
	}

	private void addHeader() {
		if (headerView == null) {
			headerView = new ListLoadingLayout(getContext(), Mode.PULL_DOWN);
		}

		addHeaderView(headerView, null, false);

		// The container is added once, as the header row after headerView, and the flag guards
		// against adding it twice. Because it counts in getHeaderViewsCount, onTouchMove sees more
		// than one header row in the PULL_DOWN and BOTH modes.
		if (!headerContainerAdded) {
			headerContainerAdded = true;
			addHeaderView(headerContainer);
			headerContainer.setVisibility(FrameLayout.GONE); // 默认隐藏
		}
	}

	public boolean initialized = false;
	public boolean headerContainerAdded = false;

	private void setupHeaderFooter() {
		// The flag is set first, so setAdapter runs this method only once. Header and footer rows
		// are added here, before the adapter is attached.
		initialized = true;

		switch (mode) {
		case BOTH:
			addHeader();
			addFooter();
			break;
		case PULL_UP:
			addFooter();
			break;
		case PULL_DOWN:
			addHeader();
			break;
		default:
			break;
		}

		// BOTH starts out tracking as PULL_DOWN. onTouchMove and checkLoadMore change currentMode
		// later.
		currentMode = (mode == Mode.BOTH) ? Mode.PULL_DOWN : mode;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = visibleItemCount; // 记录当前可见Item的数量

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			onTouchMove(ev);
			break;
		case MotionEvent.ACTION_DOWN:
			onTouchDown(ev);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
			this.isPulling = false;
			this.startY = 0;
			if (!isRefreshing() && currentMode == Mode.PULL_DOWN) {
				setState(State.RESET);
			}
			break;
		}
		// Pull handling runs alongside normal scrolling, and the event is always passed on to
		// super.
		return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		
		// A positive deltaY means scrolling past the bottom. With 20 rows and 8 visible, a
		// load-more check runs. If every row fits on screen, loading is disabled and there are
		// more than 2 rows, the footer shows its no-more state with 10dp top and 15dp bottom
		// padding instead.
		if (getCount() > 0 && deltaY > 0 && !isRefreshing()) {
			if (getCount() > totalItemCount) {
				checkLoadMore();
			} else {
				if(!loadMoreEnabled && getCount() > 2) {
					if (footerView != null) {
						footerView.setPadding(0, dpToPx(10), 0, dpToPx(15));
						footerView.showNoMoreData();
					}
				}
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	/**
	 * 下拉刷新或加载更多
	 *
	 * @param ev ev
	 */
	public void onTouchMove(MotionEvent ev) {
		// A startY of 0 means no drag is being tracked, so the first move only records its
		// position. onTouchUp and ACTION_CANCEL set it back to 0.
		if (this.startY == 0) {// 如果没有点击，提示滑动无效
			this.startY = (int) ev.getY();
			return;
		}
		this.currentY = (int) ev.getY();
		// 当isPulling=false,仅读取卷上来的内容和header时,不用做任何操作，让列表自行滑动
		if (!this.isPulling
				&& (getFirstVisiblePosition() == 0)
				&& (getHeaderViewsCount() > 1) && (this.startY - this.currentY > 0)) {
			// Moving the finger up while at the top with more than one header row is plain
			// scrolling, so the list handles it.
			return;
		}

		// Neither pull can begin while both ends of the list are off screen.
		if (getFirstVisiblePosition() > 0 && getLastVisiblePosition() < getCount()-1) {
			return;
		}

		if (isRefreshing()) {
			return;
		}

		// Starting a pull resets startY to the current position, so the offset is measured from
		// where the pull began rather than from the first touch.
		if (!this.isPulling && (getFirstVisiblePosition() == 0)
				&& (this.currentY - this.startY > 0)) { // 判断触发刷新的动作是否成立
			this.isPulling = true;
			this.startY = this.currentY;
			currentMode = Mode.PULL_DOWN;
		} else if (!this.isPulling && (getLastVisiblePosition() == getCount()-1)
				&& (this.startY - this.currentY > 0)) { // 判断加载更多的动作是否成立
			this.isPulling = true;
			this.startY = this.currentY;
			currentMode = Mode.PULL_UP;
		}

		// Only pull-down moves the header. A pull-up only sets currentMode, and loading more is
		// left to overScrollBy.
		if (!isRefreshing() && this.isPulling
				&& (Math.abs(this.currentY - this.startY) > this.touchSlop)
				&& currentMode == Mode.PULL_DOWN) {// 只有下拉时,才更新刷新界面
			updatePullOffset();
		}
	}

	/**
	 * 更新下拉位移偏差
	 */
	private void updatePullOffset() {
		// With a header content height of 80, a 200px drag gives scrollY 100, top padding
		// -(80-100)=20, onPull(1.25) and, after PULL_TO_REFRESH, RELEASE_TO_REFRESH. A 100px drag
		// gives scrollY 50, padding -30, onPull(0.625) and PULL_TO_REFRESH.
		int scrollY = (int) ((this.currentY - this.startY) / DRAG_RATIO);

		int height = 0;
		switch (currentMode) {
		case PULL_UP:
			this.setSelection(getCount() - 1);
			/**
			 * 更新footerView的偏移量
			 */
			if (footerView != null) {
				height = footerView.getContentHeight();
				footerView.setPadding(0, 0, 0, -(height - (-scrollY)));
				float translationY = (float) Math.abs(scrollY) / (float) height;
				footerView.onPull(translationY);
			}
			break;
		default:
			this.setSelection(0);
			if (headerView != null) {
				height = headerView.getContentHeight();
				headerView.setPadding(0, -(height - scrollY), 0, 0);
				float translationY = (float) Math.abs(scrollY) / (float) height;
				headerView.onPull(translationY);
			}
			break;
		}
		if (currentMode == Mode.PULL_DOWN && headerView != null && height != 0) {
			float translationY = 0;

			// Alpha is scrollY/height, capped at 1 in magnitude. The integer test rounds toward
			// zero: 50/80 is 0, giving alpha 0.625, while 100/80 is 1, giving alpha 1.
			if (scrollY < 0) {
				if ((scrollY / height) <= -1) {
					translationY = (float) -1 * 1;
				} else {
					translationY = (float) scrollY * 1 / height;
				}
			} else {
				if ((scrollY / height) < 1) {
					translationY = (float) scrollY * 1 / height;
				} else {
					translationY = 1 * 1;
				}
			}
			headerView.setAlpha(Math.abs(translationY));
		}
		// PULL_TO_REFRESH is entered from any other state while the drag stays within the header
		// height. RELEASE_TO_REFRESH is entered only from PULL_TO_REFRESH once the drag exceeds
		// that height.
		if (this.state != State.PULL_TO_REFRESH && height >= Math.abs(scrollY)) {
			setState(State.PULL_TO_REFRESH);
		} else if (this.state == State.PULL_TO_REFRESH
				&& height < Math.abs(scrollY)) {
			setState(State.RELEASE_TO_REFRESH);
		}
	}

	public void onTouchUp(MotionEvent ev) {
		// Tracking is cleared on every release, even while a refresh is running.
		this.isPulling = false;
		this.startY = 0;

		if (this.isRefreshing()) {
			return;
		}

		if (currentMode == Mode.PULL_DOWN) {

			// A refresh starts only if the pull was released past the header height and a listener
			// exists. It passes true, so the header is shown at full height; any shorter pull
			// collapses back through RESET.
			if (!isRefreshing() && this.state == State.RELEASE_TO_REFRESH
					&& this.onRefreshListener != null) {
				setState(State.REFRESHING, true);
			} else {
				setState(State.RESET);
			}
		}
	}

	public void onTouchDown(MotionEvent ev) {
		if (this.isRefreshing()) {

		}
	}

	/**
	 * 是否还在刷新状态
	 *
	 * @return true or false
	 */
	public final boolean isRefreshing() {
		return (this.state == State.REFRESHING);
	}

	/**
	 * 准备刷新
	 */
	public void onPullToRefresh() {
		switch (currentMode) {
		case PULL_UP:
			if (footerView != null) {
				footerView.showIdle();
			}
			break;
		case PULL_DOWN:
			if (headerView != null) {
				headerView.showIdle();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 放手刷新
	 */
	public void onReleaseToRefresh() {
		switch (currentMode) {
		case PULL_UP:
			footerView.showReleaseToRefresh();
			break;
		case PULL_DOWN:
			if (headerView != null) {
				headerView.showReleaseToRefresh();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重置状态
	 */
	public void onResetState() {
		// Clears isPulling so that the next move starts tracking a fresh pull.
		this.isPulling = false;
		switch (currentMode) {
		case PULL_UP:
			if (footerView != null) {
				// When loading is disabled, the footer keeps its no-more state and skips resetState().
				if(!loadMoreEnabled) {//如果不允许加载
					footerView.showNoMoreData();
					return;
				}
				footerView.resetState();
			}
			break;
		case PULL_DOWN:
			if (headerView != null) {
				headerView.resetState();
				headerView.applyPadding(); // hidden above the list again
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The header and footer are built on the first adapter only; later calls just swap the
		// adapter.
		if (!initialized) {
			setupHeaderFooter();
		}

		super.setAdapter(adapter);
	}

	/**
	 * 重置为初始状态
	 */
	public void resetState() {

		setState(State.RESET);
		if (getState() != State.RESET) {
			setState(State.RESET);
		}
	}

	/**
	 * 开始刷新
	 *
	 * @param doScroll 是否完整显示刷新视图
	 */
	public void startRefreshing(boolean doScroll) {
		// 回调没有实现，不进行继续操作
		if (onRefreshListener == null) {
			return;
		}
		if (currentMode.isShowHeaderView()) {
			if (headerView != null) {
				headerView.showRefreshing();
			}
		} else if (currentMode.isShowFooterView()) {
			if (footerView != null) {
				footerView.showRefreshing();
			}
		}
		// With doScroll true, padding 0 shows the loading view at full height. With false, the
		// padding is set to minus its content height, hiding the view while the refresh still
		// runs.
		switch (currentMode) {
		case PULL_UP:
			if (footerView != null) {
				if (doScroll) {
					footerView.setPadding(0, 0, 0, 0);
				} else {
					footerView.setPadding(0, -footerView.getContentHeight(), 0, 0);
				}
				onRefreshListener.onLoadMore(this);
			}
			break;
		default:
			// When the adapter reports 2 rows or fewer, the footer is collapsed to minus its
			// content height during a pull-down refresh.
			if(getAdapter().getCount() <= 2) {
				if (footerView != null) {
					footerView.setPadding(0, -footerView.getContentHeight(), 0, 0);
				}
			}
			if (headerView != null) {
				if (doScroll) {
					headerView.setPadding(0, 0, 0, 0);
				} else {
					headerView.setPadding(0, -headerView.getContentHeight(), 0, 0);
				}
				// A callback fires only when the matching loading view exists.
				onRefreshListener.onRefresh(this);
			}
			break;
		}
	}

	/**
	 * 设置底部加载更多View
	 *
	 * @param view 加载更多View
	 */
	public void setFooterView(LoadingLayout view) {
		// Takes effect only before the first setAdapter, where addFooter uses this view instead of
		// the default layout; setHeadView works the same way with addHeader.
		footerView = view;
	}

	/**
	 * 设置头部下拉刷新View
	 *
	 * @param headView 头部刷新View
	 */
	public void setHeadView(LoadingLayout headView) {
		headerView = headView;
	}

	/**
	 * 设置不需要上拉加载更多功能
	 * @param enable
	 */
	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnabled = enable;
		// Disabling shows the no-more footer at once. Re-enabling leaves the footer unchanged
		// until its next reset.
		if (!loadMoreEnabled) {
			if (footerView != null) {
				footerView.setPadding(0, dpToPx(10), 0, dpToPx(15));
				footerView.showNoMoreData();
			}
		}
	}
	
	/**
	 * 设置模式
	 *
	 * @param mode 模式
	 */
	public void setMode(Mode mode) {
		// Read only by setupHeaderFooter, so a mode set after the first setAdapter adds no header
		// or footer.
		this.mode = mode;

	}

	/**
	 * 设置下拉或加载更多回调接口
	 *
	 * @param listener 回调接口
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * 返回当前状态
	 *
	 * @return 当前状态
	 */
	public State getState() {
		return state;
	}

	/**
	 * 设置状态并更新视图
	 *
	 * @param arg0 arg0
	 */
	public final void setState(final State arg0, final boolean... params) {
		if (arg0 == State.REFRESHING && onRefreshListener == null) {
			return;
		}
		this.state = arg0;
		switch (arg0) {
		case RESET:
			onResetState();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			// REFRESHING reads params[0], so a call without a flag throws
			// ArrayIndexOutOfBoundsException.
			startRefreshing(params[0]);
			break;
		}
	}
	
	/**
	 * 检测是否需要进行加载更多
	 */
	public void checkLoadMore() {
		if (footerView != null) {
			// Load-more runs only when the last row is visible, no refresh is running and loading
			// is enabled. currentMode becomes PULL_UP before the listener is called, and a later
			// resetState uses that mode to reset the footer.
			if (getLastVisiblePosition() == getCount() - 1  && !isRefreshing() && loadMoreEnabled) {
				if (onRefreshListener != null) {
					footerView.setPadding(0, 0, 0, 0);
					state = State.REFRESHING;
					currentMode = Mode.PULL_UP;
					footerView.showRefreshing();
					onRefreshListener.onLoadMore(this);
				}
			} else if(getLastVisiblePosition() == getCount() - 1  && !isRefreshing() && !loadMoreEnabled) {//如果不允许加载
				footerView.setPadding(0, dpToPx(10), 0, dpToPx(15));
				footerView.showNoMoreData();
			}
		}
	}
	
	/**
	 * 添加顶部View
	 * @param view
	 */
	public void addHeaderContainerView(final View view) {
		// A view is accepted only while the container is empty. The add and the visibility change
		// are posted to the container's queue, so they happen after this call returns.
		if (headerContainer != null && view != null
				&& headerContainer.getChildCount() == 0) {
			headerContainer.post(new Runnable() {

				@Override
				public void run() {
					headerContainer.setVisibility(FrameLayout.VISIBLE);
					headerContainer.addView(view,
							new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.MATCH_PARENT,
									FrameLayout.LayoutParams.WRAP_CONTENT));
				}
			});
		}
	}

	/**
	 * 显示header container
	 */
	public void showHeaderContainer() {
		headerContainer.post(new Runnable() {

			@Override
			public void run() {
				headerContainer.setVisibility(FrameLayout.VISIBLE);
			}
		});
	}

	/**
	 * 隐藏header container
	 */
	public void hideHeaderContainer() {
		headerContainer.post(new Runnable() {

			@Override
			public void run() {
				headerContainer.setVisibility(FrameLayout.GONE);
			}
		});
	}
	
	/**
	 * 开始刷新
	 * @param animation 是否需要动画效果
	 */
	public void setRefreshing(boolean animation) {
		// Ignored while a refresh is running. Without a header, the request is stored and replayed
		// only in onAttachedToWindow.
		if (isRefreshing()) {
			return;
		}
		if (headerView != null) {
			currentMode = Mode.PULL_DOWN;
			setSelection(0);
			setState(State.REFRESHING,animation);
		} else {
			// 头部视图尚未创建时, 记录待刷新标记
			pendingRefresh = true;
			pendingRefreshAnimate = animation;
		}
	}
	
	/**
	 * 返回底部View
	 * 
	 * @return 底部View
	 */
	public LoadingLayout getFooterView() {
		return footerView;
	}
	
	/**
	 * 返回顶部View
	 * 
	 * @return 顶部View
	 */
	public LoadingLayout getHeaderView() {
		return headerView;
	}
	
	@Override
	public void onAttachedToWindow() {
		// If we're refreshing and pending refresh flag set, then we can start
		// now
		super.onAttachedToWindow();
		
		if (isRefreshing()) {
			return;
		}
		
		// Once a header and an adapter exist, a stored request is replayed the same way
		// setRefreshing does it: the list scrolls to the top and switches to PULL_DOWN mode.
		if (pendingRefresh && headerView != null && getAdapter() != null) {
			currentMode = Mode.PULL_DOWN;
			setSelection(0);
			setState(State.REFRESHING,pendingRefreshAnimate);
			pendingRefresh = false;
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
