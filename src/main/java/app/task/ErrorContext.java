package app.task;

import android.app.Activity;

/**
 * What an error handler gets with an error code: the activity on screen, the task that failed
 * and the parameters it sent (each may be null).
 */
public class ErrorContext {

    private final Activity activity;
    private final BaseWlqqTask task;
    private final RequestParams2 params;

    public ErrorContext(Activity activity, BaseWlqqTask task, RequestParams2 params) {
        this.activity = activity;
        this.task = task;
        this.params = params;
    }

    public Activity getActivity() {
        return activity;
    }

    public BaseWlqqTask getTask() {
        return task;
    }

    public RequestParams2 getParams() {
        return params;
    }
}
