/*
 * A pull-to-refresh paged list fragment. Subclasses supply an adapter and a blocking onRequest. A
 * refresh or load-more gesture first records the adapter's first and last items in a reusable
 * task. The task then runs on a network executor and posts messages to a main-looper handler,
 * which updates the adapter, the empty view and whether pull-to-load is enabled. onCreateView must
 * run before any request is dispatched, because the handler and the tasks' callers use ptrLayout
 * directly.
 */
package com.lorvonix.lib.commonbusiness.merge.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fentadex.logistics.common.uis.widgets.SimpleListAdapter;
import com.fentadex.logistics.common.uis.widgets.ptr.PtrLayout;
import com.fentadex.logistics.common.uis.widgets.ptr.view.XListView;
import com.fentadex.ymm.widget.statusview.LoadingViewProvider;
import com.fentadex.ymm.widget.statusview.StatusView;
import com.lorvonix.lib.commonbusiness.merge.ui.pager.AbsPagerFragment;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.XwEmptyLayout;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.YmmProgressDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UiTools;
import com.lorvonix.lib.util.thread.ExecutorUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.ExecutorService;

import res.R;

public abstract class PtrPagerFragment<D, RES extends PtrPagerFragment.ListBaseResponse<D>, ADPT extends SimpleListAdapter<D>> extends AbsPagerFragment implements PtrLayout.PtrListener {
    //刷新控件
    public PtrLayout ptrLayout;
    public XwEmptyLayout emptyLayout;
    ///////////////////////
    //                   //
    //     ListAdapter   //
    //                   //
    ///////////////////////
    public ADPT dataAdapter;
    ///////////
    // Handler and Thread
    ///////////
    public static final int WHAT_REFRESH = 1;
    public static final int WHAT_LOADMORE = 2;
    public static final int WHAT_EMPTY = 3;
    public static final int WHAT_NO_MORE = 4;
    public static final int WHAT_ERROR = 5;
    public static final int WHAT_STOP_REFRESH = 6;
    public static final int WHAT_STOP_LOADMORE = 7;
    /**
     * Wraps the inflated root and is what onCreateView returns; it carries the "status_loading"
     * overlay shown by loading and hidden by finishLoading.
     */
    public StatusView mStatusView;
    public Context outterContext;

    /**
     * Runs on an executor thread and must return synchronously. A null response or getResult()
     * other than 1 is treated as an error. Both elements are null when the adapter is empty.
     */
    @WorkerThread
    public abstract RES onRequest(@ReqType int requestType, @Nullable D firstElement, @Nullable D lastElement);

    public abstract ADPT onCreateDataAdapter();

    public void beforeViewCreated(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    }

    public void afterViewCreated(View rootView, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    }

    public YmmProgressDialog pd;

    public interface RequestType {
        int REFRESH = 1;
        int LOAD_MORE = 2;
    }

    @IntDef({RequestType.REFRESH, RequestType.LOAD_MORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReqType {
    }

    /**
     * Only affects inflation if set before onCreateView, since getOutterInflater is read there.
     */
    public void setOutterContext(Context $outterContext) {
        outterContext = $outterContext;
    }

    public Context getOutterContext() {
        return outterContext != null ? outterContext : getActivity();
    }

    public LayoutInflater getOutterInflater() {
        if (getOutterContext() != null) {
            return LayoutInflater.from(getOutterContext()).cloneInContext(getOutterContext());
        }
        return LayoutInflater.from(getActivity());
    }

    /**
     * Bound to the main looper so worker-thread results touch views on the UI thread. Messages
     * that arrive while the fragment is inactive are dropped whole, including their arg1 effect on
     * pull-load.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @SuppressWarnings({"unchecked", "ConstantConditions"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isActive()) {
                return;
            }

            // arg1 convention: -1 leaves pull-load unchanged, 0 disables it, and a positive value
            // enables it unless loadMoreEnable is false.
            int btnStatus = msg.arg1;
            switch (msg.what) {
                case WHAT_REFRESH:
                    hideEmpty();
                    getDataAdapter().updateData((List<D>) msg.obj);
                    // A list scrolled to item 5 animates back to the top, while one at item 40
                    // jumps, which avoids a long animation.
                    if (ptrLayout.getFirstVisiblePosition() < 10) {
                        ptrLayout.smoothScrollToTop();
                    } else {
                        ptrLayout.jumpToTop();
                    }
                    break;
                case WHAT_LOADMORE:
                    hideEmpty();
                    getDataAdapter().append((List<D>) msg.obj);
                    getDataAdapter().notifyDataSetChanged();
                    break;
                case WHAT_EMPTY:
                    getDataAdapter().clear();
                    getDataAdapter().notifyDataSetChanged();
                    showEmpty();
                    break;
                case WHAT_NO_MORE:
                    /* DO NOTHING */
                    break;
                case WHAT_ERROR:
                    // arg2 holds the RequestType and obj may be null when onRequest returned null.
                    ListBaseResponse response = (ListBaseResponse) msg.obj;
                    onRequestError(msg.arg2, response);
                    break;
                case WHAT_STOP_REFRESH:
                    stopRefreshing();
                    break;
                case WHAT_STOP_LOADMORE:
                    stopLoadMore();
                    break;
                default:
            }
            // Messages sent with sendEmptyMessage carry arg1 0, so WHAT_STOP_REFRESH and
            // WHAT_STOP_LOADMORE disable pull-load here. The result message sent after them then
            // sets the final state.
            if (btnStatus != -1) {
                if (btnStatus > 0) {
                    ptrLayout.setPullLoadEnable(loadMoreEnable);
                } else {
                    ptrLayout.setPullLoadEnable(false);
                }
            }
        }
    };

    @MainThread
    public void onRequestError(int requestType, BaseResponse response) {
        // Fallback toast text, used when the response is null or has an empty error message.
        String msg = "数据获取失败，请稍后再试";
        if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
            msg = response.getErrorMsg();
        }
        UiTools.showToast(getOutterContext(), msg);
    }

    /**
     * hideEmpty does nothing, so once attached the empty layout stays set as the list's empty
     * view.
     */
    public void showEmpty() {
        ptrLayout.setEmptyView(emptyLayout);
    }

    //提供对该方法的全方面的类来查看EmptyView
    public void onFindEmptyLayout(XwEmptyLayout emptyLayout) {
    }

    public void hideEmpty() {
        /* DO NOTHING*/
    }

    /**
     * Lazily creates the adapter if accessed before onCreateView, which always replaces it with a
     * fresh one.
     */
    public ADPT getDataAdapter() {
        if (dataAdapter == null) {
            dataAdapter = onCreateDataAdapter();
        }
        return dataAdapter;
    }

    public XListView getXListView() {
        return ptrLayout.getXListView();
    }


    public XwEmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    public PtrLayout getRefreshView() {
        return ptrLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = getOutterInflater();
        beforeViewCreated(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_ptrlist_page, container, false);
        ptrLayout = (PtrLayout) root.findViewById(R.id.ptr_order);
        emptyLayout = (XwEmptyLayout) root.findViewById(R.id.empty_order);
        onFindEmptyLayout(emptyLayout);
        ptrLayout.setPullRefreshEnable(true);
        ptrLayout.setPtrListener(this);
        // A new adapter is created each time the view is built, so items from a previous view are
        // not kept.
        dataAdapter = onCreateDataAdapter();
        ptrLayout.setAdapter(dataAdapter);
        afterViewCreated(root, inflater, container, savedInstanceState);
        mStatusView = new StatusView.Builder().addProvider(new LoadingViewProvider()).build(root);
        return mStatusView;
    }

    @Override
    public void onFirstLoaded() {
        loadFirstPage();
    }

    /**
     * Shows the loading overlay and dispatches a refresh. The overlay is hidden when the task's
     * WHAT_STOP_REFRESH reaches stopRefreshing.
     */
    public void loadFirstPage() {
        startRefreshing();
        onRefresh(ptrLayout);
    }

    public void startRefreshing() {
        startRefreshing(0);
    }

    public void setListViewHightWap() {
        ViewGroup.LayoutParams params = getXListView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getXListView().setLayoutParams(params);
    }

    /**
     * The delay is in milliseconds and is posted on ptrLayout. Nothing happens before the view
     * exists or while inactive.
     */
    public void startRefreshing(int delay) {
        if (ptrLayout != null && isActive()) {
            ptrLayout.postDelayed(loading, delay);
        }
    }

    public Runnable loading = new Runnable() {
        @Override
        public void run() {
            mStatusView.show("status_loading");
        }
    };

    public Runnable finishLoading = new Runnable() {
        @Override
        public void run() {
            mStatusView.hide("status_loading");
            ptrLayout.stopRefresh();
        }
    };

    public void stopRefreshing() {
        if (ptrLayout != null && isActive()) {
            ptrLayout.post(finishLoading);
        }
    }

    public void stopLoadMore() {
        if (ptrLayout != null && isActive()) {
            ptrLayout.stopLoadMore();
        }
    }

    /**
     * Used as the guard for every UI update, so results arriving after detach or while the
     * activity is finishing are ignored.
     */
    public boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached();
    }

    /**
     * refreshTask and loadMoreTask are single reused instances. Their element fields are
     * overwritten on the main thread just before each execute.
     */
    public ExecutorService executor = ExecutorUtils.networkThreadExecutor();

    public abstract class PageRequestTask implements Runnable {
        @Nullable
        public D firstElement;

        @Nullable
        public D lastElement;

        @Nullable
        public D getFirstElement() {
            return firstElement;
        }

        @Nullable
        public D getLastElement() {
            return lastElement;
        }

        public void setFirstElement(@Nullable D firstElement) {
            this.firstElement = firstElement;
        }

        public void setLastElement(@Nullable D lastElement) {
            this.lastElement = lastElement;
        }
    }

    /**
     * Snapshots the adapter's boundary items on the main thread so onRequest can page relative to
     * them without reading the adapter off-thread.
     */
    private void fillPageRequestTask(PageRequestTask task) {
        task.setFirstElement(firstElement());
        task.setLastElement(lastElement());
    }

    /**
     * The dialog is created once with the outer context and reused. Cancelability is updated on
     * every call, but the dialog is shown only while active.
     */
    public void showLoading(boolean cancelable) {
        if (pd == null) {
            pd = new YmmProgressDialog(getOutterContext());
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setCancelable(cancelable);
        if (isActive()) {
            pd.show();
        }
    }

    public void hideLoading() {
        if (pd != null && isActive()) {
            pd.dismiss();
        }
    }

    /**
     * Written by refreshTask on the worker thread after a non-empty refresh and read when a
     * refresh fails. It starts at -1, so an error before any success leaves pull-load untouched.
     */
    public int lastHasMore = -1;

    public abstract static class ListBaseResponse<D> extends BaseResponse {

        /**
         * Reports 1 for any non-empty page, so a short final page still enables load more. The
         * following empty load-more is what turns it off.
         */
        public int hasMore() {
            boolean has = getListData() != null && getListData().size() > 0;
            if (has) {
                return 1;
            }
            return 0;
        }

        public abstract List<D> getListData();
    }

    public PageRequestTask refreshTask = new PageRequestTask() {
        @Override
        public void run() {
            // Handler delivers in send order, so the stop messages always precede the result and
            // the result's arg1 decides the final pull-load state.
            RES res = onRequest(RequestType.REFRESH, getFirstElement(), getLastElement());
            uiHandler.sendEmptyMessage(WHAT_STOP_REFRESH);
            Message msg = Message.obtain();
            if (res != null && res.getResult() == 1) {
                List<D> data = res.getListData();
                msg.arg1 = res.hasMore();
                // An empty or null list gives hasMore 0, so WHAT_EMPTY disables pull-load and
                // lastHasMore is not updated.
                if (data == null || data.size() <= 0) {
                    msg.what = WHAT_EMPTY;
                    msg.obj = null;
                } else {
                    msg.what = WHAT_REFRESH;
                    msg.obj = data;
                    lastHasMore = res.hasMore();
                }
            } else {
                msg.what = WHAT_ERROR;
                // For example, if the last successful refresh had more data, lastHasMore is 1 and
                // pull-load stays enabled after the error.
                msg.arg1 = lastHasMore;//刷新报错 还原加载更多状态
                msg.arg2 = RequestType.REFRESH;
                msg.obj = res;
            }
            uiHandler.sendEmptyMessage(WHAT_STOP_LOADMORE);
            uiHandler.sendMessage(msg);
        }
    };

    public PageRequestTask loadMoreTask = new PageRequestTask() {
        @Override
        public void run() {
            // Only WHAT_STOP_LOADMORE is sent before the result, so the refresh header and loading
            // overlay are not touched by load more.
            RES res = onRequest(RequestType.LOAD_MORE, getFirstElement(), getLastElement());
            uiHandler.sendEmptyMessage(WHAT_STOP_LOADMORE);
            Message msg = Message.obtain();
            if (res != null && res.getResult() == 1) {
                List<D> data = res.getListData();
                msg.arg1 = res.hasMore();
                if (data == null || data.size() <= 0) {
                    if (data != null && data.size() == 0) {//加载更多返回0条，按没有更多处理
                        msg.arg1 = 0;
                    }
                    // WHAT_NO_MORE leaves the list unchanged; its only effect is arg1 0 disabling
                    // pull-load.
                    msg.what = WHAT_NO_MORE;
                    msg.obj = null;
                } else {
                    msg.what = WHAT_LOADMORE;
                    msg.obj = data;
                }
            } else {
                msg.what = WHAT_ERROR;
                // Keeps pull-load enabled after a failed page (unless loadMoreEnable is false) so
                // the user can pull again to retry.
                msg.arg1 = 1;
                msg.arg2 = RequestType.LOAD_MORE;
                msg.obj = res;
            }
            uiHandler.sendMessage(msg);
        }
    };

    @Override
    public void onRefresh(View refreshView) {
        fillPageRequestTask(refreshTask);
        executor.execute(refreshTask);
    }

    public boolean loadMoreEnable = true;

    /**
     * Persistent: loadMoreEnable stays false, so later positive arg1 values still pass false to
     * setPullLoadEnable.
     */
    public void disableLoadMore() {
        loadMoreEnable = false;
        ptrLayout.setPullLoadEnable(false);
    }

    /**
     * Skips the loading overlay that loadFirstPage shows, and only runs the refresh task.
     */
    public void refreshData() {
        onRefresh(ptrLayout);
    }

    @Override
    public void onLoadMore(View pullUpView) {
        fillPageRequestTask(loadMoreTask);
        executor.execute(loadMoreTask);
    }

    @MainThread
    @Nullable
    public D firstElement() {
        // Returns null for an empty adapter, which is what onRequest receives on a first load.
        return getDataAdapter() != null && getDataAdapter().getCount() > 0 ? getDataAdapter().getDatas().get(0) : null;
    }

    @MainThread
    @Nullable
    public D lastElement() {
        return getDataAdapter() != null && getDataAdapter().getCount() > 0 ?
                getDataAdapter().getDatas().get(getDataAdapter().getDatas().size() - 1) : null;
    }

    @Override
    public void onPresent() {

    }

}
