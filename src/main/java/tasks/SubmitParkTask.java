package tasks;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Submits a collected park; a caller that edits one names the update path.
 */
public class SubmitParkTask extends CrmopBaseTask<Void> {

    public SubmitParkTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park/create";
    }

    @Override
    protected final void onSucceed(Object result) {
        onTaskSucceed(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onTaskSucceed(TaskResult<Void> result) {
    }

}
