/*
 * Runs paged list loading for an HttpTask supplied by a subclass and publishes the accumulated
 * items to observers through Notifier. Both refresh and loadNextPage go through load. It marks the
 * manager LOADING, cancels the previous task, and builds a request from the subclass hooks plus
 * the stored params with page size ps and page number pn. It then runs that request with a
 * callback wrapper. The wrappers update items, pageNumber and hasMore, move the state to IDLE,
 * ALL_LOADED or ERROR, and notify observers.
 */
package com.beltetia.client.activity.driver_service.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.HttpTask;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskListener;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.utils.Notifier;

import collection.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于处理分页加载逻辑
 */
public abstract class AbsListManager<T> extends Notifier<List<T>> {
    /** 默认每页的数量 */
    private static final int PAGE_SIZE = 20;
    /** 存储列表数据 */
    protected final ArrayList<T> items = new ArrayList<>();
    /** 是否还有更多数据 */
    private boolean hasMore = true;
    /** 当前页 */
    private int pageNumber = getStartPage();
    /** 当前加载状态 */
    private State state = State.IDLE;
    /** 当前操作 */
    private Action action;

    /** 请求参数 */
    private Map<String, Object> params;
    /** The last task started; a newer load cancels it, so a superseded page is dropped. */
    private HttpTask<List<T>> task;

    /**
     * get items
     * @return item list
     */
    public ArrayList<T> getItems() {
        // Returns the manager's own list, the same object the callbacks clear and append to.
        return items;
    }

    /**
     * 加载下一页的数据
     * @param activity 当前的activity
     */
    public void loadNextPage(Activity activity) {
        // Load-more needs exactly IDLE. LOADING, ERROR and ALL_LOADED all block it, so a failed or
        // finished list can restart only through refresh.
        if (!isIdle()) {
            return;
        }
        load(activity, Action.LOAD_MORE);
    }

    /**
     * 刷新数据列表
     * @param activity 当前的activity
     */
    public void refresh(Activity activity) {
        // Refresh is blocked only by LOADING, so it also recovers from ERROR and ALL_LOADED.
        if (!isNotLoading()) {
            return;
        }
        load(activity, Action.REFRESH);
    }

    /**
     * 清空数据列表
     */
    protected void clearItems() {
        items.clear();
    }

    private void load(Activity activity, AbsListManager.Action action) {
        // The state becomes LOADING before the task is built, so any further load or refresh call
        // is rejected until a callback or reset() resets it.
        setState(State.LOADING);
        setAction(action);
        if (task != null) {
            task.cancel();
        }
        // The subclass builds a new task on each load. That task's own listener is kept as the
        // delegate and wrapped, so state and items update after the delegate runs.
        task = createPageTask(activity, action);
        TaskListener<List<T>> listener = wrapCallback(action, task.getListener());
        MapTaskRequest request = buildTask(action);
        task.setListener(listener).execute(request);
    }

    private MapTaskRequest buildTask(Action action) {
        MapTaskRequest request;
        if (Action.REFRESH.equals(action)) {
            request = createRefreshTask(action);
        } else {
            request = createLoadMoreTask(action);
        }
        Map<String, Object> parameters = request.getParams();
        if (parameters == null) {
            parameters = new HashMap<>();
            request.setParams(parameters);
        }
        // Stored params overwrite same-named keys from the subclass request, and ps and pn always
        // come through.
        parameters.putAll(buildParams(action));
        return request;
    }

    public void setParams(@NonNull Map<String, Object> params) {
        // The map is kept by reference, and buildParams writes ps and pn into it on every load.
        this.params = params;
    }

    private Map<String, Object> buildParams(Action action) {
        Map<String, Object> parameters;
        // With no stored params, each load gets a fresh map; otherwise the stored map itself is
        // filled.
        parameters = params == null ? new HashMap<String, Object>() : params;
        parameters.put("ps", getPageSize());
        if (Action.REFRESH.equals(action)) {
            // A refresh rewinds to the start page, and each non-empty success advances pageNumber,
            // so it names the next page to fetch. With a start page of 1, a refresh sends pn=1 and
            // a full 20-item page makes it 2, so the next load-more sends pn=2.
            pageNumber = getStartPage();
            parameters.put("pn", pageNumber);
        } else {
            parameters.put("pn", pageNumber);
        }
        return parameters;
    }

    /**
     * 创建下一页请求
     * @param action action
     * @return next page task
     */
    @NonNull
    protected MapTaskRequest createLoadMoreTask(Action action) {
        // The default hooks return a request with an empty map. Subclasses may pre-fill keys,
        // which the stored params can overwrite.
        return new MapTaskRequest(new HashMap<String, Object>());
    }

    /** 创建刷新请求 */
    @NonNull
    protected MapTaskRequest createRefreshTask(Action action) {
        return new MapTaskRequest(new HashMap<String, Object>());
    }

    private TaskListener<List<T>> wrapCallback(Action action, TaskListener<List<T>> callback) {
        if (Action.LOAD_MORE.equals(action)) {
            return new LoadMoreCallback(callback);
        }
        return new RefreshCallback(callback);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Only the state changes. Items, pageNumber, hasMore and any running task are left alone;
        // the next load cancels that task, and a refresh rewinds the page.
        state = State.IDLE;
    }

    /**
     * 是否还有更多数据
     * @return true表示还有更多数据可以加载，false表示已加载完毕
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * get load item action state
     * @return item state
     */
    public Action getAction() {
        return action;
    }

    private void setAction(Action action) {
        this.action = action;
    }

    /**
     * get Load State
     * @return state
     */
    public State getState() {
        return state;
    }

    private void setState(State state) {
        this.state = state;
    }

    private boolean isNotLoading() {
        // Unlike isIdle, this is also true for ERROR and ALL_LOADED.
        return !State.LOADING.equals(state);
    }

    /**
     * 当前管理器是否处于空闲状态
     */
    public boolean isIdle() {
        return State.IDLE.equals(state);
    }

    /** 返回的数量不足一页时视为没有更多数据 */
    private void updateHasMore(List<T> data) {
        // A page of exactly the page size still counts as having more. For example, 20 of 20 gives
        // true, and the next load-more may come back empty, which then sets false; 7 of 20 gives
        // false at once.
        if (CollectionUtils.isEmpty(data) || data.size() < getPageSize()) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    /**
     * 改页面所使用的异步任务
     * @param activity 当前的activity
     * @param action 当前操作
     * @return 当前页面所使用的请求
     */
    protected abstract HttpTask<List<T>> createPageTask(Activity activity, Action action);

    /**
     * Also read during field initialisation for pageNumber, so an override runs before subclass
     * constructors and must not depend on subclass fields.
     */
    protected int getStartPage() {
        return 1;
    }

    protected int getPageSize() {
        return PAGE_SIZE;
    }

    public enum State {
        IDLE,
        LOADING,
        ERROR,
        ALL_LOADED
    }

    public enum Action {
        LOAD_MORE,
        REFRESH
    }

    /**
     * Forwards each event to the task's own listener first, then updates this manager's state and
     * notifies observers.
     */
    private class DelegatingCallback extends TaskListener.Adapter<List<T>> {

        private final TaskListener<List<T>> delegate;

        public DelegatingCallback(TaskListener<List<T>> delegate) {
            super(null);
            this.delegate = delegate;
        }

        @Override
        public void onPreExecute(HttpTask httpTask) {
            delegate.onPreExecute(httpTask);
        }

        @Override
        public void onSucceed(List<T> data) {
            deliver(data);
        }

        /**
         * Subclasses override deliver rather than onSucceed and call super first, so the task's
         * listener sees the data before items change.
         */
        public void deliver(List<T> data) {
            delegate.onSucceed(data);
        }

        @Override
        public void onProgressUpdate(HttpTask httpTask, Object data) {
            delegate.onProgressUpdate(httpTask, data);
        }

        @Override
        public void onCancelled(HttpTask httpTask) {
            delegate.onCancelled(httpTask);
            if (httpTask != task) {
                return; // superseded: the newer load owns the state
            }
            // Cancelling the current task returns the manager to IDLE and republishes the
            // unchanged items.
            setState(State.IDLE);
            notifyChanged(items);
        }

        @Override
        public void onError(TaskResult.Status status) {
            delegate.onError(status);
            // Errors set ERROR without checking which task failed, and items stay as they were;
            // only refresh can leave ERROR.
            setState(State.ERROR);
            notifyChanged(items);
        }

        @Override
        public void onError(ErrorCode errorCode) {
            delegate.onError(errorCode);
            setState(State.ERROR);
            notifyChanged(items);
        }
    }

    private class RefreshCallback extends DelegatingCallback {

        public RefreshCallback(TaskListener<List<T>> delegate) {
            super(delegate);
        }

        @Override
        public void deliver(List<T> data) {
            super.deliver(data);
            // A refresh clears before adding, so an empty or null result leaves an empty list.
            items.clear();

            if (!CollectionUtils.isEmpty(data)) {
                // Counting only non-empty pages keeps pn pointing at the first page not yet
                // received.
                pageNumber++;
                updateHasMore(data);
                items.addAll(data);
            } else {
                updateHasMore(null);
            }
            // Ending in ALL_LOADED rather than IDLE blocks loadNextPage until the next refresh.
            setState(hasMore() ? State.IDLE : State.ALL_LOADED);
            notifyChanged(items);
        }
    }

    private class LoadMoreCallback extends DelegatingCallback {

        public LoadMoreCallback(TaskListener<List<T>> delegate) {
            super(delegate);
        }

        @Override
        public void deliver(List<T> data) {
            super.deliver(data);
            if (!CollectionUtils.isEmpty(data)) {
                pageNumber++;
                updateHasMore(data);
                // Appends to the existing rows, so observers always receive every page loaded
                // since the last refresh.
                items.addAll(data);
            } else {//没有更多的数据了
                updateHasMore(null);
            }
            setState(hasMore() ? State.IDLE : State.ALL_LOADED);
            notifyChanged(items);
        }
    }

}
