/*
 * A ListView that triggers paging from its own scrolling. It registers itself as the platform
 * scroll listener, forwards every scroll event to an optional user listener, and checks whether
 * the last row has come into view. If load-more is on and no load is running, it sets loading,
 * shows a loading text in the footer and calls onXLoadMore. The loading flag blocks further
 * triggers until stopLoadMore or stopLoadMoreWithMsg clears it. The refresh flag is only stored
 * and reported here.
 */
package com.fentadex.logistics.common.uis.widgets.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for its next page when scrolled to the end ("load more", shown in a footer),
 * and may ask for a refresh; the owner answers through IXListViewListener and ends a load with
 * stopLoadMore, or with stopLoadMoreWithMsg when there is nothing more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onXRefresh();

        void onXLoadMore();
    }

    public IXListViewListener listener;
    public OnScrollListener userScrollListener;
    public boolean pullRefreshEnable = true;
    public boolean pullLoadEnable = false;
    public boolean loading = false;
    /**
     * Created and added in the constructor as a non-selectable footer, hidden until
     * setPullLoadEnable(true).
     */
    public final TextView footer;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setTextColor(0xFF999999);
        footer.setVisibility(GONE);
        // Passing false for isSelectable keeps taps on the footer from acting as item clicks.
        addFooterView(footer, null, false);
        // Uses super because the override below only stores the caller's listener, so callers
        // cannot unhook the paging check.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setText(enable ? "加载更多" : "");
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public boolean isPullLoadEnable() {
        return pullLoadEnable;
    }

    public void stopLoadMore() {
        loading = false;
        // If load-more was turned off in the meantime, for example by stopLoadMoreWithMsg, the
        // footer keeps its current text.
        if (pullLoadEnable) {
            footer.setText("加载更多");
        }
    }

    /** Nothing more to load: loading stops and the footer says so. */
    public void stopLoadMoreWithMsg() {
        loading = false;
        pullLoadEnable = false;
        footer.setText("没有更多了");
        footer.setVisibility(VISIBLE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // totalItemCount counts header and footer views, so it must exceed their count to prove at
        // least one data row exists. Example: no headers, one footer and 10 rows give 11, and
        // first 5 plus 6 visible reaches 11, so the load triggers.
        if (pullLoadEnable && !loading && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before calling the listener, so onScroll calls made while the page loads do not
            // trigger again.
            loading = true;
            footer.setText("正在加载…");
            if (listener != null) {
                listener.onXLoadMore();
            }
        }
    }
}
