package parkingtask;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;

/**
 * Saves the custom fee rule of the parking lot "parkingId" (ruleName, contacterName, contacterMobile,
 * description) without a picture.
 */
public class SubmitCustomFeeTask extends CrmopBaseTask<Void> {

    public SubmitCustomFeeTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park-fee-rule/save-custom-fee/post";
    }

    @Override
    protected final void onSucceed(Object result) {
        onTaskSucceed(new TaskResult<Void>(TaskResult.Status.OK, (Void) result));
    }

    /** The answer, as the result's content. */
    protected void onTaskSucceed(TaskResult<Void> result) {
    }

}
