package app.task;

import android.app.Activity;

/**
 * The request task base under the name some callers use; all behaviour is in BaseWlqqTask.
 */
public abstract class BaseTask<T> extends BaseWlqqTask<T> {

    public BaseTask() {
        super();
    }

    public BaseTask(Activity activity) {
        super(activity);
    }
}
