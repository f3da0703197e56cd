package app.task;

import android.app.Activity;

/**
 * The request task base under the name some callers use; all behaviour is in BaseWlqqTask.
 */
public abstract class BaseHttpTask<T> extends BaseWlqqTask<T> {

    public BaseHttpTask() {
        super();
    }

    public BaseHttpTask(Activity activity) {
        super(activity);
    }
}
