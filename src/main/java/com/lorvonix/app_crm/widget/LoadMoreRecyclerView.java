/*
 * A scroll listener calls checkLoadMore on each downward scroll. When the last visible item is the
 * adapter's last item, checkLoadMore sets mLoading and calls the listener. mLoading blocks further
 * requests until setLoadMoreComplete clears it, so the caller must call it after each page,
 * whether the load worked or failed.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks its listener for the next page once the user scrolls down to the last
 * item. It asks once, then waits for setLoadMoreComplete before it asks again.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public OnLoadMoreListener mOnLoadMoreListener;
    public boolean mLoading;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) count; upward scrolls and passes with dy 0
                // never load.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void checkLoadMore() {
        if (mLoading || mOnLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        // Only layout managers that are LinearLayoutManager or a subclass can load more; any other
        // kind makes this return at once.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int count = getAdapter().getItemCount();
        // Example: with 20 items and item 19 visible, 19 >= 19 starts a load. An empty adapter
        // never loads.
        if (count > 0 && last >= count - 1) {
            // The flag is set before the listener runs, so a listener that scrolls or calls
            // checkLoadMore itself does not trigger a second load.
            mLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreComplete() {
        mLoading = false;
    }

    public boolean isLoadingMore() {
        return mLoading;
    }
}
