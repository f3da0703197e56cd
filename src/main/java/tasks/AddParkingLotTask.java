package tasks;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Adds a parking lot; the answer is the new lot's id.
 */
public class AddParkingLotTask extends CrmopBaseTask<String> {

    public AddParkingLotTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/create";
    }

    @Override
    public Type getResultType() {
        return String.class;
    }

    @Override
    protected final void onSucceed(Object result) {
        onSucceed(new TaskResult<String>(TaskResult.Status.OK, (String) result));
    }

    /** The answer, as the result's content. */
    protected void onSucceed(TaskResult<String> result) {
    }

}
