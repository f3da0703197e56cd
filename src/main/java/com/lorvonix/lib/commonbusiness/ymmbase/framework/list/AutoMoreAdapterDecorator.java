/*
 * Wraps an inner adapter and adds one footer row after its rows whenever a page retriever is set
 * and the inner list is not empty. Inner data changes are forwarded, with the footer row added to
 * or removed from the count when the list goes from empty or to empty. A state field moves between
 * IDLE, LOADING and FAILED. Binding the footer while idle with more to load starts loadMore,
 * loadFinish and loadFailed end a load, and a tap on a failed footer starts it again.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.framework.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds load-more paging to a list adapter: a footer row follows the rows, and when it comes into
 * view while the page retriever has more, the next page is asked for. The list owner reports the
 * end of each page load with loadFinish or loadFailed; after a failure, a tap on the footer asks
 * again.
 */
public class AutoMoreAdapterDecorator extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer view type; getItemViewType returns it for every position past the inner rows, so the
     * inner adapter's own types must differ from it.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int FAILED = 2;

    /** Gives the next page of the list. */
    public interface PageRetriever {
        boolean hasMore();

        void loadMore();
    }

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private PageRetriever pageRetriever;
    private int state = IDLE;

    @SuppressWarnings("rawtypes")
    public AutoMoreAdapterDecorator(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // The inner list was empty before this insert exactly when its count now equals
                // the inserted count, and then the footer appears as well: inserting 10 rows into
                // an empty list notifies 11.
                boolean footerAdded = pageRetriever != null && inner.getItemCount() == itemCount;
                notifyItemRangeInserted(positionStart, itemCount + (footerAdded ? 1 : 0));
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // When the removal empties the inner list the footer goes with it: removing all 10
                // of 10 rows notifies 11.
                boolean footerRemoved = pageRetriever != null && itemCount > 0 && inner.getItemCount() == 0;
                notifyItemRangeRemoved(positionStart, itemCount + (footerRemoved ? 1 : 0));
            }
        });
    }

    public void setPageRetriever(PageRetriever pageRetriever) {
        this.pageRetriever = pageRetriever;
        // A new retriever starts idle, and the whole list is redrawn because the footer may appear
        // or vanish.
        state = IDLE;
        notifyDataSetChanged();
    }

    /** The page asked for has come (or the list was refreshed). */
    public void loadFinish() {
        state = IDLE;
        notifyFooter();
    }

    public void loadFailed() {
        state = FAILED;
        notifyFooter();
    }

    private boolean hasFooter() {
        return pageRetriever != null && inner.getItemCount() > 0;
    }

    private void notifyFooter() {
        if (hasFooter()) {
            // The footer sits right after the inner rows, so its position equals the inner count.
            notifyItemChanged(inner.getItemCount());
        }
    }

    private void loadMore() {
        // Set before calling the retriever, so a bind that happens while the load runs does not
        // start a second one.
        state = LOADING;
        pageRetriever.loadMore();
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (state == FAILED) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == FAILED && pageRetriever != null) {
                        loadMore();
                        notifyFooter();
                    }
                }
            });
        } else if (state == LOADING || pageRetriever.hasMore()) {
            footer.setText("正在加载…");
            footer.setOnClickListener(null);
            if (state == IDLE) {
                // Posted rather than called during the bind, so the retriever's load, which may
                // change the data, runs after this bind pass. The state is checked again because a
                // loadFinish, a failure or an earlier posted load can change it before this runs.
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == IDLE && pageRetriever != null && pageRetriever.hasMore()) {
                            loadMore();
                        }
                    }
                });
            }
        } else {
            footer.setText("没有更多了");
            footer.setOnClickListener(null);
        }
    }
}
