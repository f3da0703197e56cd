/*
 * Requests the user profile from /mobile/user/profile and hands the answer, as a UserProfile, to
 * onTaskResult inside an OK TaskResult.
 */
package parkinglot;

import android.app.Activity;
import com.beltetia.client.bean.UserProfile;
import com.beltetia.client.task.CrmopBaseTask;
import com.solnorix.httptask.task.TaskResult;
import java.lang.reflect.Type;

/**
 * Loads the profile of the user "userId".
 */
public class UserProfileTask extends CrmopBaseTask<UserProfile> {

    public UserProfileTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/user/profile";
    }

    @Override
    public Type getResultType() {
        return UserProfile.class;
    }

    @Override
    protected final void onSucceed(Object result) {
        // Final, so subclasses take the answer by overriding onTaskResult; the cast matches the
        // UserProfile type that getResultType returns.
        onTaskResult(new TaskResult<UserProfile>(TaskResult.Status.OK, (UserProfile) result));
    }

    /** The answer, as the result's content. */
    protected void onTaskResult(TaskResult<UserProfile> result) {
    }

}
