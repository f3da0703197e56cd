/*
 * Loads a paged list of package entries for a keyword and source type, ten per request, and feeds
 * each response into the empty, load-more and data callbacks of PagedPresenter. The cursor kept by
 * the base class is sent with each query. After each non-empty page, the addTime of the page's
 * last item is handed back through onPageLoaded.
 */
package app.crm.api;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.network.core.Call;

import paging.PagedPresenter;
import paging.PageView;
import release.model.PackageListResponse;
import app.text.ViewUtils;
import xray.XrayApiUtil;

/**
 * 基于xray接口的分页加载
 */
public class ListLoadTask extends PagedPresenter<PageView> {
    public String keyword;
    public String sourceType;

    public ListLoadTask(String keyword, String sourceType) {
        this.keyword = keyword;
        this.sourceType = sourceType;
    }

    @Override
    public void loadPage(final boolean isRefresh) {
        // Page size is 10, and cursor is the value held by PagedPresenter.
        XrayApiUtil.queryBizConfig(0L, cursor, 10, keyword, sourceType)
                .enqueue(getView().getContext(), new YmmBizCallback<PackageListResponse>(getView().getContext()) {

                    @Override
                    public void onBizSuccess(PackageListResponse response) {
                        // The response may arrive after the view has gone away, so it is dropped
                        // to avoid touching a detached view.
                        if (isViewDetached()) {
                            return;
                        }

                        // An empty first page shows the empty state. An empty later page goes to
                        // onLoadMoreEmpty with the server's hasMore flag.
                        if (isRefreshEmpty(isRefresh, response.list)) {
                            showEmpty();
                            return;
                        }

                        if (ViewUtils.isEmptyCollection(response.list)) {
                            onLoadMoreEmpty(response.hasMore());
                            return;
                        }

                        onDataLoaded(isRefresh, response.list);

                        // The list is non-empty at this point, so the last element always exists.
                        onPageLoaded(response.hasMore(),
                                response.list.get(response.list.size() - 1).addTime);
                    }

                    @Override
                    public void onError(Call<PackageListResponse> call, ErrorInfo errorInfo) {
                        if (isViewDetached()) {
                            return;
                        }

                        onLoadError();
                    }
                });
    }

    public void refresh() {
        doRefresh();
    }
}
