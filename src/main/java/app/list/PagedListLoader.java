/*
 * Drives a paged list of release records: loadPage asks ReleasePlanService for up to ten items
 * from the current cursor at the fixed timestamp, then routes the response into the PagedPresenter
 * hooks. Each callback first checks isDetached, so a view that has gone away gets no updates. The
 * result chooses the empty view, an empty page, data or an error, and on data the last record's
 * releaseTimestamp becomes the next cursor through onPageLoaded.
 */
package app.list;

import release.model.ReleaseCombResponse;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import paging.PageView;
import paging.PagedPresenter;

import app.text.ViewUtils;

import service.ReleasePlanService;

import release.request.ReleaseListRequest;

/**
 * Loads release records page by page, ten per request.
 */
public class PagedListLoader extends PagedPresenter<PageView> {
    /**
     * Sent with every request; it is public and mutable, so a new value applies from the next
     * loadPage call.
     */
    public long timestamp;

    public PagedListLoader(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void loadPage(boolean isRefresh) {
        // The first request field 0L and the page size 10 are fixed; cursor comes from the
        // presenter state that onPageLoaded advances.
        ServiceManager.getService(ReleasePlanService.class)
                .getReleaseList(new ReleaseListRequest(0L, cursor, 10, timestamp))
                .enqueue(getView().getContext(), new YmmBizCallback<ReleaseCombResponse>(getView().getContext()) {
                    @Override
                    public void onBizSuccess(ReleaseCombResponse result) {
                        if (isDetached()) {
                            return;
                        }

                        // Order matters: whatever shouldShowEmpty accepts goes to the empty view
                        // before the plain empty-list case below is reached.
                        if (shouldShowEmpty(isRefresh, result.list)) {
                            showEmpty();
                            return;
                        }

                        if (ViewUtils.isEmptyCollection(result.list)) {
                            onEmptyPage(result.hasMore());
                            return;
                        }

                        showData(isRefresh, result.list);
                        // the last item's release time is the cursor for the next page
                        onPageLoaded(result.hasMore(), result.list.get(result.list.size() - 1).releaseTimestamp);
                    }

                    @Override
                    public void onError(Call<ReleaseCombResponse> call, ErrorInfo error) {
                        if (isDetached()) {
                            return;
                        }
                        showError();
                    }
                });
    }

    /**
     * Delegates to the inherited reload.
     */
    public void refresh() {
        reload();
    }
}
