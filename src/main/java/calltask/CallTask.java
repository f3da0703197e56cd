package calltask;

import android.app.Activity;

import com.beltetia.client.bean.CallResponse;
import com.solnorix.httptask.task.BaseHttpTask;
import com.solnorix.httptask.task.TaskResult;

import java.lang.reflect.Type;

import app.host.HostProvider;
import hostconfig.CrmHostTypes;

/**
 * Asks the call service to connect the caller ("fromSerNum") with one number ("mobileIndex") of
 * the customer ("userId" in "domainId"): the service rings both sides. Secured, with a progress
 * dialog.
 */
public class CallTask extends BaseHttpTask<CallResponse> {

    public CallTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/call/make";
    }

    @Override
    protected HostProvider.HostType getHostType() {
        return CrmHostTypes.CALL_HOST;
    }

    @Override
    public Type getResultType() {
        return CallResponse.class;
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
        onCallSuccess(new TaskResult<CallResponse>(TaskResult.Status.OK, (CallResponse) result));
    }

    /** The call is being connected; the content says so. */
    protected void onCallSuccess(TaskResult<CallResponse> result) {
    }
}
