/*
 * Calls /mobile/parking/delete and passes the answer to onResult as an OK TaskResult with Void
 * content.
 */
package parkingtask;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Deletes the parking lot "parkingId".
 */
public class DeleteParkingTask extends CrmopBaseTask<Void> {

    public DeleteParkingTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/delete";
    }

    @Override
    protected final void onSucceed(Object result) {
        // Final, so subclasses react to a finished delete by overriding onResult instead.
        onResult(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onResult(TaskResult<Void> result) {
    }

}
