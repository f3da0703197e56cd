package lz;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Sends a parking lot's fee-rule change (a deletion) to the path the caller names.
 */
public abstract class GridSpanSizeLookup extends CrmopBaseTask<Void> {

    public GridSpanSizeLookup(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }

    @Override
    protected final void onSucceed(Object result) {
        onResult(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onResult(TaskResult<Void> result) {
    }

}
