package parkinglot;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Saves the changes to the parking-lot owner's account "userId".
 */
public class ModifyAccountTask extends CrmopBaseTask<Void> {

    public ModifyAccountTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/owner/update";
    }

    @Override
    protected final void onSucceed(Object result) {
        onTaskResult(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onTaskResult(TaskResult<Void> result) {
    }

}
