package apitask;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Adds a manager to a parking lot: {@link #submit(Map)} sends the manager's values.
 */
public class MapSubmitTask extends CrmopBaseTask<Void> {

    public MapSubmitTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/manager/add";
    }

    @Override
    protected final void onSucceed(Object result) {
        onSuccess(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onSuccess(TaskResult<Void> result) {
    }

    /** Sends the values. */
    public void submit(Map<String, Object> params) {
        execute(params);
    }

}
