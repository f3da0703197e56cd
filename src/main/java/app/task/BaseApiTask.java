package app.task;

import android.app.Activity;

/**
 * The request task base under the name some callers use; all behaviour is in BaseWlqqTask.
 */
public abstract class BaseApiTask<T> extends BaseWlqqTask<T> {

    public BaseApiTask() {
        super();
    }

    public BaseApiTask(Activity activity) {
        super(activity);
    }
}
