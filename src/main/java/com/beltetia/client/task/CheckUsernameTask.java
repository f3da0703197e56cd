package com.beltetia.client.task;

import android.app.Activity;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Checks whether the user name "username" is still free for a new account (true: free).
 */
public class CheckUsernameTask extends CrmopBaseTask<Boolean> {

    public CheckUsernameTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/user/check-username";
    }

    @Override
    public Type getResultType() {
        return Boolean.class;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }

    @Override
    protected final void onSucceed(Object result) {
        onTaskResult(new TaskResult<Boolean>(TaskResult.Status.OK, (Boolean) result));
    }

    /** The answer, as the result's content. */
    protected void onTaskResult(TaskResult<Boolean> result) {
    }

}
