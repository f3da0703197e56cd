/*
 * Wraps a PullToRefreshListView in a FrameLayout and stacks up to three overlay pages above it: a
 * first-in page, an empty page and an error page. Each page is either inflated on first use or
 * supplied by the caller, and all of them fill the frame. The list is added first, so any later
 * overlay set VISIBLE covers it. Switching pages means making one overlay visible and the rest
 * GONE. setViewByStatus is the single dispatcher for this. The stored adapter decides where a
 * retry tap leads.
 */
package com.solnorix.refreshview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.refresh.LoadingLayout;
import res.R;

/**
 * 支持上下刷新的ListView
 * 
 */
public class ListViewWrap extends FrameLayout {
	/**刷新控件*/
	public PullToRefreshListView listView;
	
	/**
	 * Used only to get resources when decoding bitmaps in setDefaultEmptyViewImg and
	 * setDefaultErrorViewImg.
	 */
	public Context context;
	
	/**
	 * Set only by setAdapter. While it is null, overlay taps do nothing and refreshStatus switches
	 * no page.
	 */
	public ListAdapter adapter;
	
	/**空白数据*/
	public View emptyView;
	/**错误视图*/
	public View errorView;
	/**第一次进入*/
	public View firstInView;
	
	/**界面类型*/
	public enum Status {
		/**
		 * Each value maps to one show method in setViewByStatus. FIRSTI_IN_VIEW also replays the
		 * first-in animation.
		 */
		FIRSTI_IN_VIEW, EMPTY_VIEW, ERROR_VIEW, LIST_VIEW;
	}
	
	public LayoutInflater inflater;
	
	public ListViewWrap(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ListViewWrap(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * 初始化空白视图
	 */
	private void ensureEmptyView() {
		if (emptyView == null) {
			// The page is inflated without a parent and then added with MATCH_PARENT params, so it
			// covers the whole list. This happens at most once while emptyView stays set.
			emptyView = inflater.inflate(R.layout.list_empty_layout, null);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			addView(emptyView, lp);
			// Tapping the empty page restarts loading. With items it shows the list and calls
			// setRefreshing(true). With none it returns to the first-in page and calls
			// setRefreshing(false), which still starts a refresh but keeps the header collapsed.
			emptyView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (adapter != null) {
						if (adapter.getCount() > 0) {
							showContentView(true);
						} else {
							showContentView(false);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 初始化错误视图
	 */
	private void ensureErrorView() {
		if (errorView == null) {
			errorView = inflater.inflate(R.layout.list_error_view_layout, null);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			addView(errorView, lp);
			// Only the reload button in the default error layout gets the retry handler, whereas
			// the whole default empty page is clickable. The handler applies the same item-count
			// rule as the empty page.
			errorView.findViewById(R.id.listReloadBtn).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (adapter != null) {
						if (adapter.getCount() > 0) {
							showContentView(true);
						} else {
							showContentView(false);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 实始化
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The first child is reused when it is already a PullToRefreshListView; otherwise a new
		// list is created. Either way it is added here as a full-size child, so every overlay
		// added later sits above it.
		View view = getChildAt(0);
		if (view != null && view instanceof PullToRefreshListView) {
			listView = (PullToRefreshListView) view;
		} else {
			listView = new PullToRefreshListView(context);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		addView(listView, lp);
	}
	
	/**
	 * 显示空白数据提示
	 */
	private void showEmptyView() {
		// The list itself is never hidden here. The empty page, added after it, covers it.
		ensureEmptyView();
		if (emptyView != null  && emptyView.getVisibility() != View.VISIBLE) {
			emptyView.setVisibility(View.VISIBLE);
		}
		if (errorView != null  && errorView.getVisibility() != View.GONE) {
			errorView.setVisibility(View.GONE);
		}
		if (firstInView != null && firstInView.getVisibility() != View.GONE) {
			firstInView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示错误提示，且有重新加载功能
	 */
	private void showErrorView() {
		ensureErrorView();
		if (errorView != null  && errorView.getVisibility() != View.VISIBLE) {
			errorView.setVisibility(View.VISIBLE);
		}
		if (emptyView != null  && emptyView.getVisibility() != View.GONE) {
			emptyView.setVisibility(View.GONE);
		}
		if (firstInView != null && firstInView.getVisibility() != View.GONE) {
			firstInView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示首次进入的界面,带动画
	 */
	private void showFirstInViewAnimated() {
		ensureFirstInView();
		if (firstInView != null) {
			if (firstInView.getVisibility() != View.VISIBLE) {
				firstInView.setVisibility(View.VISIBLE);
			}
			ImageView img = (ImageView) firstInView.findViewById(R.id.firstInImg);
			// The image's background must be an AnimationDrawable. Stopping before starting makes
			// it replay from the first frame each time the page is shown, because start has no
			// effect on an animation that is already running.
			if (img != null && img.getBackground() != null && img.getBackground() instanceof AnimationDrawable) {
				((AnimationDrawable)img.getBackground()).stop();
				((AnimationDrawable)img.getBackground()).start();
			}
		}
		if (errorView != null  && errorView.getVisibility() != View.GONE) {
			errorView.setVisibility(View.GONE);
		}
		if (emptyView != null  && emptyView.getVisibility() != View.GONE) {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示content向图
	 */
	private void showListView() {
		// Overlays are set GONE only if they exist, so lazily created pages are never inflated
		// just to be hidden.
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
		if (emptyView != null  && emptyView.getVisibility() != View.GONE) {
			emptyView.setVisibility(View.GONE);
		}
		if (errorView != null  && errorView.getVisibility() != View.GONE) {
			errorView.setVisibility(View.GONE);
		}
		if (firstInView != null  && firstInView.getVisibility() != View.GONE) {
			firstInView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 初始化首次进入的View
	 */
	public void ensureFirstInView() {
		if (firstInView == null) {
			firstInView = inflater.inflate(R.layout.list_first_in_view_layout, null);
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);	
			addView(firstInView, lp);
		}
	}
	
	/**
	 * 重置为首次进入界面
	 */
	public void resetFirstInView() {
		// Shows the first-in page and starts a refresh with the header collapsed, since
		// setRefreshing(false) still enters REFRESHING.
		setViewByStatus(Status.FIRSTI_IN_VIEW);
		listView.setRefreshing(false);
	}
	
	/**
	 * 显示正常内容页
	 * @param isRefresh true显示列表, false显示首次进入界面; 同时作为刷新是否需要动画
	 */
	public void showContentView(boolean isRefresh) {
		// showContentView(true) shows the list and refreshes with the header at full height.
		// showContentView(false) shows the first-in page and refreshes with the header's top
		// padding set to minus its content height.
		if (isRefresh) {
			setViewByStatus(Status.LIST_VIEW);
		} else {
			setViewByStatus(Status.FIRSTI_IN_VIEW);
		}
		listView.setRefreshing(isRefresh);
	}
	
	/**
	 * 获取底部加载更多视图
	 * @return
	 */
	public LoadingLayout getFooterView() {
		return listView.getFooterView();
	}
	
	/**
	 * 返回头部刷新视图
	 * @return
	 */
	public LoadingLayout getHeaderView() {
		return listView.getHeaderView();
	}

	public PullToRefreshListView getListView() {
		return listView;
	}
	
	/**
	 * 设置状态
	 * @param status
	 */
	public void setStatus(Status status) {
		switch (status) {
		case LIST_VIEW:
			setViewByStatus(Status.LIST_VIEW);
			break;
		case EMPTY_VIEW:
			setViewByStatus(Status.EMPTY_VIEW);
			break;
		case ERROR_VIEW:
			setViewByStatus(Status.ERROR_VIEW);
			break;
		case FIRSTI_IN_VIEW:
			setViewByStatus(Status.FIRSTI_IN_VIEW);
			break;
		}
		// After the page switch, the list's pull state returns to RESET. This collapses the header
		// or footer of the current mode and ends any running refresh.
		listView.resetState();
	}
	
	/**
	 * 刷新空白视图
	 * @param isError 是否需要重新加载数据
	 */
	public void refreshStatus(boolean... isError) {
		if (adapter != null) {
			// The error branch is taken only when exactly one flag is passed and it is true. For
			// example, refreshStatus(true) with 0 items shows the error page and with 3 items
			// shows the list; refreshStatus() with 0 items shows the empty page.
			if (isError != null && isError.length == 1 && isError[0]) {
				if (adapter.getCount() <= 0) {
					setViewByStatus(Status.ERROR_VIEW);
				} else {
					setViewByStatus(Status.LIST_VIEW);
				}
			} else {
				if (adapter.getCount() <= 0) {
					setViewByStatus(Status.EMPTY_VIEW);
				} else {
					setViewByStatus(Status.LIST_VIEW);
				}
			}
		}
		listView.resetState();
	}
	
	/**
	 * 设置空白视图
	 * @param emptyView
	 * @param isAdd 是否添加事件,默认添加
	 */
	public void setEmptyView(View emptyView, boolean... isAdd) {
		// The previous page is removed only when a replacement is given. Passing null keeps the
		// current page.
		if (this.emptyView != null && emptyView != null) {
			removeView(this.emptyView);
		}
		if (emptyView != null) {
			addView(emptyView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			this.emptyView = emptyView;
			// A retry listener is attached when the first flag is true, when null is passed as
			// the array, or when no flags are passed.
			if (isAdd == null || isAdd.length == 0 || isAdd[0]) {
				emptyView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (adapter != null) {
							if (adapter.getCount() > 0) {
								showContentView(true);
							} else {
								showContentView(false);
							}
						}
					}
				});
			}
			// A new page starts hidden until a status selects it.
			this.emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置错误视图
	 * @param errorView
	 * @param isAdd 是否需要点击,默认需要
	 */
	public void setErrorView(View errorView, boolean... isAdd) {
		if (this.errorView != null && errorView != null) {
			removeView(this.errorView);
		}
		if (errorView != null) {
			addView(errorView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			this.errorView = errorView;
			if (isAdd == null || isAdd.length == 0 || isAdd[0]) {
				errorView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (adapter != null) {
							if (adapter.getCount() > 0) {
								showContentView(true);
							} else {
								showContentView(false);
							}
						}
					}
				});
			}
			this.errorView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The adapter is stored before being handed to the list, whose first setAdapter call builds
	 * the header and footer.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}
	
	/**
	 * 设置默认空白View的图像
	 * @param res
	 */
	public void setDefaultEmptyViewImg(int res) {
		// If no empty page exists yet, the default layout is created first. The image is then
		// decoded from the given resource id using this view's context.
		if (emptyView != null && emptyView.findViewById(R.id.empty_img) != null) {
			((ImageView)emptyView.findViewById(R.id.empty_img)).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), res));
		} else {
			ensureEmptyView();
			((ImageView)emptyView.findViewById(R.id.empty_img)).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), res));
		}
	}
	
	/**
	 * 设置默认空白View的提示文字
	 * @param msg
	 */
	public void setDefaultEmptyViewTip(String msg) {
		if (emptyView != null && emptyView.findViewById(R.id.empt_data) != null) {
			((TextView)emptyView.findViewById(R.id.empt_data)).setText(msg);
		} else {
			ensureEmptyView();
			((TextView)emptyView.findViewById(R.id.empt_data)).setText(msg);
		}
	}
	
	/**
	 * 设置默认错误提示View的图像
	 * @param res
	 */
	public void setDefaultErrorViewImg(int res) {
		if (errorView != null && errorView.findViewById(R.id.load_error_img) != null) {
			((ImageView)errorView.findViewById(R.id.load_error_img)).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), res));
		} else {
			ensureErrorView();
			((ImageView)errorView.findViewById(R.id.load_error_img)).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), res));
		}
	}
	
	/**
	 * 设置默认错误提示View的提示文字
	 * @param msg
	 */
	public void setDefaultErrorViewTip(String msg) {
		if (errorView != null && errorView.findViewById(R.id.load_error_tip) != null) {
			((TextView)errorView.findViewById(R.id.load_error_tip)).setText(msg);
		} else {
			ensureErrorView();
			((TextView)errorView.findViewById(R.id.load_error_tip)).setText(msg);
		}
	}
	
	/**
	 * 设置首次进入页面
	 * @param view
	 */
	public void setFistInView(View view) {
		// Replacement works like setEmptyView, but no click handler is attached to the new page.
		if (firstInView != null && view != null) {
			removeView(firstInView);
		}
		if (view != null) {
			addView(view, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			firstInView = view;
			firstInView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置底部加载更多自定义view
	 * @param footerView
	 */
	public void setFooterView(LoadingLayout footerView) {
		listView.setFooterView(footerView);
	}
	
	/**
	 * @param headerView 头部刷新视图
	 */
	public void setHeaderView(LoadingLayout headerView) {
		listView.setHeadView(headerView);
	}
	
	/**
	 * 设置不需要加载更多功能
	 * @param enable
	 */
	public void setLoadMoreEnable(boolean enable) {
		listView.setLoadMoreEnable(enable);
	}
	
	/**
	 * 设置item的点击事件
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * 刷新状态回调自己处理
	 * 
	 * @param listener
	 */
	public void setOnRefreshListener(PullToRefreshListView.OnRefreshListener listener) {
		listView.setOnRefreshListener(listener);
	}
	
	/**
	 * 设置view类型
	 * @param status
	 */
	public void setViewByStatus(Status status) {
		// Only switches pages. Unlike setStatus and refreshStatus, it leaves the list's refresh
		// state untouched.
		switch (status) {
		case LIST_VIEW:
			showListView();
			break;
		case EMPTY_VIEW:
			showEmptyView();
			break;
		case ERROR_VIEW:
			showErrorView();
			break;
		case FIRSTI_IN_VIEW:
			showFirstInViewAnimated();
			break;
		}
	}
}
