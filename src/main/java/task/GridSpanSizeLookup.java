package task;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Submits a parking lot's period (free-range) fee rule to the path the caller names: {@link #a(Map)} sends
 * the parameters, {@link #a(TaskResult)} hears the success.
 */
public abstract class GridSpanSizeLookup extends CrmopBaseTask<Void> {

    public GridSpanSizeLookup(Activity activity) {
        super(activity);
    }

    @Override
    protected final void onSucceed(Object result) {
        a(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void a(TaskResult<Void> result) {
    }

    /** Sends the parameters. */
    public void a(Map<String, Object> params) {
        execute(params);
    }

}
