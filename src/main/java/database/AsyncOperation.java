/*
 * Runs DBFlow tasks for one model class through the ModelAdapter obtained from FlowManager.
 * execute cancels any running task, builds a new one wired to the internal listeners, and starts
 * it. Those listeners call the external listener first, then the onSuccess or onError hook, then
 * clear task. Because the external listeners are read from their fields at callback time, setting
 * one after execute still takes effect.
 */
package database;

import com.raizlabs.android.dbflow.config.FlowManager;

import model.DatabaseModel;

import task.Query2;
import task.Task;

import adapter.ModelAdapter;

/**
 * Base class to execute async database task
 */
public class AsyncOperation<TAsync> {

    //base ModelAdapter
    public final ModelAdapter adapter;

    //task to execute
    public Task task;
    //success listener
    public Task.SuccessListener successListener;
    //error listener
    public Task.ErrorListener errorListener;

    public AsyncOperation(Class<? extends DatabaseModel> mClass) {
        adapter = FlowManager.getModelAdapter(mClass);
    }

    //internal error listener hooks a local error listener
    public final Task.ErrorListener internalErrorListener = new Task.ErrorListener() {
        @Override
        public void onTaskError(Task task, Throwable throwable) {
            //if external error listener, send the error there
            if (errorListener != null) {
                // The external listener sees the error before the onError hook runs, while task
                // still refers to the failed task.
                errorListener.onTaskError(task, throwable);
            }
            //notify subclasses of error
            onError(task, throwable);
            //task set to null
            AsyncOperation.this.task = null;
        }
    };

    //internal success listener
    public final Task.SuccessListener internalSuccessListener = new Task.SuccessListener() {
        @Override
        public void onTaskSuccess(Task v) {
            //if external listener, forward there too
            if (successListener != null) {
                successListener.onTaskSuccess(v);
            }
            //local success listener
            onSuccess(v);
            //task set to null
            task = null;
        }
    };

    /**
     * Called on internal success
     */
    public void onSuccess(Task v) {
    }

    /**
     * Called on internal error
     */
    public void onError(Task task, Throwable e) {
    }

    /**
     * Sets success listener externally
     */
    public TAsync setSuccessListener(Task.SuccessListener successListener) {
        this.successListener = successListener;
        // The unchecked cast lets subclasses chain setters; TAsync must be the subclass's own
        // type, or the caller gets a ClassCastException on assignment.
        return (TAsync) this;
    }

    /**
     * Sets the error listener externally
     */
    public TAsync setErrorListener(Task.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return (TAsync) this;
    }

    /**
     * Cancels the current {@link Task} if it's not null
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * executes the query
     */
    public void execute(Query2 query) {
        // Cancelling first means a new execute replaces, rather than runs beside, a task still in
        // progress.
        cancel();
        task = adapter.beginTask(query)
                .error(internalErrorListener)
                .success(internalSuccessListener)
                .build();
        task.execute();
    }
}
