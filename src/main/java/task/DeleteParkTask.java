package task;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Deletes one collected park by "id", with a progress dialog.
 */
public class DeleteParkTask extends CrmopBaseTask<Void> {

    public DeleteParkTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park/delete";
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }

    @Override
    protected final void onSucceed(Object result) {
        onPostExecute(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** Runs once the park is deleted. */
    protected void onPostExecute(TaskResult<Void> result) {
    }

}
