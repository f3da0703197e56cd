/*
 * Wraps an XListView in a swipe-to-refresh container. Pull-down refresh comes from the parent
 * layout and load-more comes from the list, and both are forwarded to a single PtrListener. The
 * constructor inflates the content through onInflateView, which must supply a view with id
 * list_ptr. It then turns off the list's own pull refresh and reads the divider, divider height
 * and an optional header layout from the PtrLayout styleable. Most other methods delegate straight
 * to the list. Refreshes can be throttled through minRefreshInterval, measured against
 * lastRefreshTime.
 */
package com.fentadex.logistics.common.uis.widgets.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentadex.logistics.common.uis.widgets.ptr.view.XListView;

import res.R;

public class PtrLayout extends XwSwipeRefreshLayout implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {

    public long minRefreshInterval = 0;
    public long lastRefreshTime = 0;

    public int dividerHeight = 8;
    public View headerLayout;

    public XListView mListView;

    public PtrListener mListener;

    public interface PtrListener {
        void onRefresh(View layout);

        void onLoadMore(View layout);
    }

    public PtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        onInflateView(context);

        // getXListView looks the list up by id, so onInflateView must run first or mListView would
        // be null.
        mListView = getXListView();
        // The list's own pull-to-refresh is off so that only this layout's swipe gesture triggers
        // a refresh. onXRefresh is left empty to match.
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);

        TypedArray typedArray = context.getResources().obtainAttributes(attrs, R.styleable.PtrLayout);

        // The height defaults to 8 pixels when the attribute is absent. This local shadows the
        // dividerHeight field, and the field keeps its initial value.
        int dividerHeight = typedArray.getDimensionPixelSize(R.styleable.PtrLayout_ptrDividerHeight, 8);
        Drawable divider = typedArray.getDrawable(R.styleable.PtrLayout_ptrDivider);
        if (divider != null) {
            setDivider(divider);
        } else {
            // Without a ptrDivider attribute the divider is a transparent drawable, so only its
            // height shows as spacing between rows.
            setDivider(context.getDrawable(R.color.transparent));
        }
        mListView.setDividerHeight(dividerHeight);

        int headerId = typedArray.getResourceId(R.styleable.PtrLayout_ptrHeaderLayout, 0);
        if (headerId != 0) {
            processHeaderLayout(headerId);
        }
        typedArray.recycle();

        // Registers this instance as its own refresh callback. XwSwipeRefreshLayout wraps it in a
        // pull handler, so swipe refreshes arrive at onRefresh below.
        setOnRefreshListener(this);
    }

    private void processHeaderLayout(int headerId) {
        headerLayout = LayoutInflater.from(getContext()).inflate(headerId, this, false);
        addHeaderView(headerLayout);
    }

    @Override
    public void onXRefresh() {
    }

    @Override
    public void onXLoadMore() {
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    public void addFooterView(View view) {
        mListView.addFooterView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        mListView.setVerticalScrollBarEnabled(enabled);
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
    }

    public void setOnListViewTouchListener(View.OnTouchListener listener) {
        mListView.setOnTouchListener(listener);
    }

    @Override
    public void onRefresh() {
        // Throttle example: with minRefreshInterval 3000 and the last refresh at 10000 ms, a pull
        // at 11500 ms gives 1500 < 3000. The listener is skipped and the indicator is stopped at
        // once. Both fields start at 0, so by default every refresh passes.
        if (System.currentTimeMillis() - lastRefreshTime >= minRefreshInterval) {
            if (mListener != null) {
                mListener.onRefresh(this);
            }
            // The timestamp is taken after the listener returns, and it is updated even when no
            // listener is set.
            lastRefreshTime = System.currentTimeMillis();
        } else {
            setRefreshing(false);
        }
    }

    public void onInflateView(Context context) {
        View.inflate(context, R.layout.layout_ptr, this);
    }

    public ListAdapter getAdapter() {
        return mListView.getAdapter();
    }

    public int getFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    public int getHeaderCount() {
        return mListView.getHeaderViewsCount();
    }

    public View getHeaderLayout() {
        return headerLayout;
    }

    public XListView getXListView() {
        return (XListView) findViewById(R.id.list_ptr);
    }

    public boolean isAtTop() {
        View child = mListView.getChildAt(0);
        if (child != null) {
            // The list is at the top only when the first visible row is position 0 and its top
            // edge is flush with the list. A list with no child views counts as at the top.
            return child.getTop() == 0 && getFirstVisiblePosition() == 0;
        }
        return true;
    }

    public boolean isPullLoadEnable() {
        return mListView.isPullLoadEnable();
    }

    public boolean isPullRefreshEnable() {
        return mListView.isPullRefreshEnable();
    }

    public void jumpToTop() {
        mListView.setSelection(0);
    }

    public void setEmptyView(View empltView) {
        mListView.setEmptyView(empltView);
    }

    /**
     * The argument is passed straight through, so true enables the header dividers.
     */
    public void setHeaderDividersEnabled(boolean disable) {
        mListView.setHeaderDividersEnabled(disable);
    }

    public void setMinRefreshInterval(long interval) {
        minRefreshInterval = interval;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mListView.setOnItemLongClickListener(listener);
    }

    public void setPtrListener(PtrListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        // Disabling calls stopLoadMoreWithMsg rather than setPullLoadEnable(false). Only enabling
        // goes through setPullLoadEnable.
        if (!enable) {
            mListView.stopLoadMoreWithMsg();
        } else {
            mListView.setPullLoadEnable(enable);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        // Goes through the overridden setEnabled in XwSwipeRefreshLayout, which toggles
        // setRefreshable rather than the view's enabled flag.
        setEnabled(enable);
    }

    public void setSelector(Drawable selector) {
        mListView.setSelector(selector);
    }

    public void smoothScrollToTop() {
        mListView.smoothScrollToPosition(0);
    }

    public void startRefresh() {
        setRefreshing(true);
    }

    public void stopLoadMore() {
        mListView.stopLoadMore();
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }
}
