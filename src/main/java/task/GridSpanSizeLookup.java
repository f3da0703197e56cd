package task;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Submits a parking lot's period (free-range) fee rule to the path the caller names: {@link #submit(Map)} sends
 * the parameters, {@link #onSuccess(TaskResult)} hears the success.
 */
public abstract class GridSpanSizeLookup extends CrmopBaseTask<Void> {

    public GridSpanSizeLookup(Activity activity) {
        super(activity);
    }

    @Override
    protected final void onSucceed(Object result) {
        onSuccess(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onSuccess(TaskResult<Void> result) {
    }

    /** Sends the parameters. */
    public void submit(Map<String, Object> params) {
        execute(params);
    }

}
