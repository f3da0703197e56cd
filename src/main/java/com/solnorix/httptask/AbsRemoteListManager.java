/*
 * Keeps a local list of remotely loaded items, with a paging state machine. refresh replaces the
 * list and loadMore appends to it; each runs an HttpTask whose listener is wrapped. The wrapper
 * passes each callback to the task's original listener first, then updates items and state, and
 * notifies DataObservable observers with the same list. A request moves the state to LOADING. When
 * it finishes, a full page sets IDLE, a short or empty page sets ALL_LOADED, a failure sets ERROR
 * and a cancel sets IDLE.
 */
package com.solnorix.httptask;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.HttpTask;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskListener;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.utils.DataObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程数据列表本地缓存管理.
 * <p/>
 * 支持：
 * <pre>
 * 1. 刷新数据
 * 2. 加载更多
 * </pre>
 */
public abstract class AbsRemoteListManager<T> extends DataObservable<List<T>> {
    /**
     * The single backing list, replaced on refresh and extended on load-more. getItems and
     * notifyChanged both hand out this same instance.
     */
    private final ArrayList<T> items = new ArrayList<>();
    private State state = State.IDLE;
    /**
     * The most recently requested action; it stays set after the request finishes and reset does
     * not clear it.
     */
    private Action action;
    public String tag;

    /**
     * refresh the data
     *
     * @param context the activity context
     */
    public void refresh(Activity context) {
        // Refresh is refused only while a request is running, so it still works after an error or
        // once all data has loaded.
        if (!canRefresh())
            return;
        startRequest(context, Action.REFRESH);
    }

    /**
     * load more data
     *
     * @param context the activity context
     */
    public void loadMore(Activity context) {
        // Load-more runs only from IDLE, so after an error or a short page the caller must call
        // refresh or reset first.
        if (!canLoadMore())
            return;
        startRequest(context, Action.LOAD_MORE);
    }

    private void startRequest(final Activity context, final Action action) {
        // The state becomes LOADING before the task is created, so further refresh and load-more
        // calls are refused until a listener callback changes it.
        setState(State.LOADING);
        setAction(action);

        HttpTask<List<T>> task = createTask(context, action);
        // The task's current listener becomes the wrapper's delegate, and the wrapper replaces it
        // on the task, so the subclass's own callbacks still run.
        TaskListener<List<T>> listener = wrapListener(action, task.getListener());
        MapTaskRequest taskRequest = Action.REFRESH.equals(action) ? createRefreshRequest(action) : createLoadMoreRequest(action);
        task.setListener(listener).execute(taskRequest);
    }

    private TaskListener<List<T>> wrapListener(Action action, TaskListener<List<T>> listener) {
        if (Action.LOAD_MORE.equals(action)) {
            return new LoadMoreListener(listener);
        }
        return new RefreshListener(listener);
    }


    /**
     * reset the state of this manager.
     */
    public void reset() {
        // Only the state goes back to IDLE; items and action are kept. This re-enables loadMore
        // after ERROR or ALL_LOADED, and also while a request is still running.
        state = State.IDLE;
    }

    public Action getAction() {
        return action;
    }

    public State getState() {
        return state;
    }

    public List<T> getItems() {
        return items;
    }

    public enum State {
        /**
         * 初始状态
         **/
        IDLE,
        /**
         * 正在加载数据
         **/
        LOADING,
        /**
         * 异常
         **/
        ERROR,
        /**
         * 全部数据已经加载
         **/
        ALL_LOADED
    }

    public enum Action {
        /**
         * 加载更多数据
         **/
        LOAD_MORE,
        /**
         * 刷新数据
         **/
        REFRESH
    }

    private class ListenerWrapper extends TaskListener.Adapter<List<T>> {
        private TaskListener<List<T>> delegate;

        public ListenerWrapper(TaskListener<List<T>> delegate) {
            super(null);
            this.delegate = delegate;
        }

        @Override
        public void onSucceed(List<T> result) {
            // Success goes through onResult, so the refresh and load-more subclasses update items
            // only after the delegate has already received the result.
            onResult(result);
        }

        @Override
        public void onPreExecute(HttpTask<List<T>> task) {
            delegate.onPreExecute(task);
        }

        public void onResult(List<T> result) {
            delegate.onSucceed(result);
        }

        @Override
        public void onProgressUpdate(HttpTask<List<T>> task, Object value) {
            delegate.onProgressUpdate(task, value);
        }

        @Override
        public void onCancelled(HttpTask<List<T>> task) {
            delegate.onCancelled(task);
            // A cancel returns to IDLE and an error below sets ERROR; in both cases observers are
            // notified with the unchanged list.
            setState(State.IDLE);
            notifyChanged(items);
        }

        @Override
        public void onError(TaskResult.Status status) {
            delegate.onError(status);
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

    private class RefreshListener extends ListenerWrapper {

        public RefreshListener(TaskListener<List<T>> delegate) {
            super(delegate);
        }

        @Override
        public void onResult(List<T> result) {
            super.onResult(result);
            // With a page size of 20, a result of 20 items leaves the state IDLE so loadMore is
            // allowed. A result of 12 items, or a null result, sets ALL_LOADED. A null result
            // still clears the old items.
            if (!items.isEmpty()) {
                items.clear();
            }
            if (null != result) {
                items.addAll(result);
            }
            if (null != result && result.size() >= getPageSize()) {
                setState(State.IDLE);
            } else {
                setState(State.ALL_LOADED);
            }
            notifyChanged(items);
        }
    }

    private class LoadMoreListener extends ListenerWrapper {

        public LoadMoreListener(TaskListener<List<T>> delegate) {
            super(delegate);
        }

        @Override
        public void onResult(List<T> result) {
            super.onResult(result);
            // A null result counts as 0 items. With a page size of 20, appending 20 items stays
            // IDLE, while any count from 0 to 19 sets ALL_LOADED. New items are added after the
            // existing ones.
            int size = result == null ? 0 : result.size();
            if (size > 0)
                items.addAll(result);
            if (size < getPageSize()) {
                setState(State.ALL_LOADED);
            } else {
                setState(State.IDLE);
            }
            notifyChanged(items);
        }
    }

    private void setState(State state) {
        this.state = state;
    }

    private void setAction(Action action) {
        this.action = action;
    }

    private boolean canRefresh() {
        return !State.LOADING.equals(state);
    }

    public boolean canLoadMore() {
        return State.IDLE.equals(state);
    }

    /**
     * Number of items in a full page; a response shorter than this ends paging.
     */
    protected abstract int getPageSize();

    /**
     * Called once per request with that request's action, before the request for that action is
     * built.
     */
    protected abstract HttpTask<List<T>> createTask(Activity context, Action action);

    protected abstract MapTaskRequest createRefreshRequest(Action action);

    protected abstract MapTaskRequest createLoadMoreRequest(Action action);
}
