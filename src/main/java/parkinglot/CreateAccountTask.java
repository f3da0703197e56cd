package parkinglot;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Creates a parking-lot owner's (boss) account; the answer is the new user's id.
 */
public class CreateAccountTask extends CrmopBaseTask<String> {

    public CreateAccountTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/owner/create";
    }

    @Override
    public Type getResultType() {
        return String.class;
    }

    @Override
    protected final void onSucceed(Object result) {
        onTaskResult(new TaskResult<String>(TaskResult.Status.OK, (String) result));
    }

    /** The answer, as the result's content. */
    protected void onTaskResult(TaskResult<String> result) {
    }

}
