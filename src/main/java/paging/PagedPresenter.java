package paging;

import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.AutoMoreAdapterDecorator;

import java.util.List;

/**
 * Loads a list page by page for a PageView. A subclass's loadPage asks for the page after cursor
 * (0 for the first page) and reports the answer through the hooks below; onPageLoaded keeps the
 * next cursor and whether more pages follow, which the load-more decorator reads (PageRetriever).
 */
public abstract class PagedPresenter<V extends PageView> implements AutoMoreAdapterDecorator.PageRetriever {
    protected long cursor;
    private boolean hasMore;
    private V view;

    public abstract void loadPage(boolean isRefresh);

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public boolean isViewDetached() {
        return view == null;
    }

    /** First page, with the screen's loading state. */
    public void start() {
        if (view != null) {
            view.showEnterViewLoading();
        }
        doRefresh();
    }

    /** Reloads from the first page. */
    public void doRefresh() {
        cursor = 0;
        hasMore = false;
        loadPage(true);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            loadPage(false);
        }
    }

    public boolean isRefreshEmpty(boolean isRefresh, List<?> list) {
        return isRefresh && (list == null || list.isEmpty());
    }

    public void showEmpty() {
        hasMore = false;
        view.showEmptyView();
    }

    public void onLoadMoreEmpty(boolean hasMore) {
        this.hasMore = hasMore;
        view.showContentView();
    }

    public void onDataLoaded(boolean isRefresh, List<?> list) {
        if (isRefresh) {
            view.setData(list);
        } else {
            view.addData(list);
        }
        view.showContentView();
    }

    public void onPageLoaded(boolean hasMore, long nextCursor) {
        this.hasMore = hasMore;
        cursor = nextCursor;
    }

    public void onLoadError() {
        view.showErrorView();
    }

    // The same steps under the names the release-list loader (app.list.PagedListLoader) calls.
    public void loadFirstPage() {
        start();
    }

    public void reload() {
        doRefresh();
    }

    public boolean isDetached() {
        return isViewDetached();
    }

    public boolean shouldShowEmpty(boolean isRefresh, List<?> list) {
        return isRefreshEmpty(isRefresh, list);
    }

    public void onEmptyPage(boolean hasMore) {
        onLoadMoreEmpty(hasMore);
    }

    public void showData(boolean isRefresh, List<?> list) {
        onDataLoaded(isRefresh, list);
    }

    public void showError() {
        onLoadError();
    }
}
