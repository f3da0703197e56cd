package com.solnorix.admin.commons.bean;

import com.solnorix.admin.commons.task.MultiTask;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.HttpTask;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskListener;
import com.solnorix.httptask.task.TaskResult;

import java.util.Map;

import app.callbacks.VoidCallback;
import app.ui.events.Callback2;

/**
 * One upload of a batch: the request's parameters (the file among them) and the task that sends
 * them. As a {@link VoidCallback} its count is its {@link MultiTask} status: pending, running,
 * then done; {@link #isFailed()} tells how it ended. The task's own listener still hears every
 * event.
 */
public class UploadFileBean implements VoidCallback {

    private final Map<String, Object> params;
    private final HttpTask task;
    private volatile int status = MultiTask.STATUS_PENDING;
    private volatile boolean failed;

    public UploadFileBean(Map<String, Object> params, HttpTask<?> task) {
        this.params = params;
        this.task = task;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public int getCount() {
        return status;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(final Callback2<Void> callback) {
        status = MultiTask.STATUS_RUNNING;
        final TaskListener own = task.getListener();
        task.setListener(new TaskListener<Object>() {
            @Override
            public void onPreExecute(HttpTask<Object> t) {
                if (own != null) {
                    own.onPreExecute(t);
                }
            }

            @Override
            public void onProgressUpdate(HttpTask<Object> t, Object value) {
                if (own != null) {
                    own.onProgressUpdate(t, value);
                }
            }

            @Override
            public void onSucceed(Object result) {
                if (own != null) {
                    own.onSucceed(result);
                }
                finish(callback, false);
            }

            @Override
            public void onResult(Object result) {
                if (own != null) {
                    own.onResult(result);
                }
            }

            @Override
            public void onCancelled(HttpTask<Object> t) {
                if (own != null) {
                    own.onCancelled(t);
                }
                finish(callback, true);
            }

            @Override
            public void onError(TaskResult.Status s) {
                if (own != null) {
                    own.onError(s);
                }
                finish(callback, true);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (own != null) {
                    own.onError(errorCode);
                }
                finish(callback, true);
            }
        });
        task.execute(new MapTaskRequest(params));
    }

    private void finish(Callback2<Void> callback, boolean failure) {
        failed = failure;
        status = MultiTask.STATUS_DONE;
        if (failure) {
            callback.onFailure(null);
        } else {
            callback.onSuccess(null);
        }
    }
}
