package task;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Submits a parking lot's fee rule to the path the caller names.
 */
public abstract class FeeRuleSubmitTask extends CrmopBaseTask<Void> {

    public FeeRuleSubmitTask(Activity activity) {
        super(activity);
    }

    @Override
    protected final void onSucceed(Object result) {
        onSucceed(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onSucceed(TaskResult<Void> result) {
    }

}
