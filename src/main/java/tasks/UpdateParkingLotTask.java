package tasks;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Saves the changes to the parking lot "parkingId".
 */
public class UpdateParkingLotTask extends CrmopBaseTask<Void> {

    public UpdateParkingLotTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/update";
    }

    @Override
    protected final void onSucceed(Object result) {
        onSucceed(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onSucceed(TaskResult<Void> result) {
    }

}
