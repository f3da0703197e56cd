package tasks;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Sends a verification code by SMS to "mobile" for the code type "type".
 */
public class SendVerificationCodeTask extends CrmopBaseTask<Void> {

    public SendVerificationCodeTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/sms/send-code";
    }

    @Override
    protected final void onSucceed(Object result) {
        TaskResult<Void> taskResult = new TaskResult<Void>(TaskResult.Status.OK, (Void) result);
        onTaskResult(taskResult);
        onTaskSucceed(taskResult);
    }

    /** The answer, as the result's content. */
    protected void onTaskResult(TaskResult<Void> result) {
    }

    /** Also told of the success, after {@link #onTaskResult}. */
    protected void onTaskSucceed(TaskResult<Void> result) {
    }

}
