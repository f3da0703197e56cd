package http;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.BaseHttpTask;
import com.solnorix.httptask.task.HttpTask;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskListener;
import com.solnorix.httptask.task.TaskResult;

import java.lang.reflect.Type;

import app.host.HostProvider;
import hostconfig.CrmHostTypes;

/**
 * A secured request to a path of the CRM operations host whose answer comes typed to
 * {@link #onSucceed}; an error shows its message and then calls {@link #onError()}.
 */
public abstract class ApiTask<T> extends HttpTask<T> {

    protected Activity mActivity;

    public ApiTask(Activity activity) {
        mActivity = activity;
        setListener(new TaskListener.Adapter<T>(activity) {
            @Override
            public void onSucceed(T result) {
                ApiTask.this.onSucceed(result);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                BaseHttpTask.showToast(errorCode == null ? null : errorCode.getMessage());
                ApiTask.this.onError();
            }

            @Override
            public void onError(TaskResult.Status status) {
                BaseHttpTask.showToast(BaseHttpTask.messageOf(status));
                ApiTask.this.onError();
            }
        });
    }

    public abstract String getRemoteServiceAPIUrl();

    protected HostProvider.HostType getHostType() {
        return CrmHostTypes.CRMOP;
    }

    /** The type the answer's content is read as; Void reads nothing. */
    public Type getResultType() {
        return Void.class;
    }

    @Override
    protected T doRequest(MapTaskRequest request) throws Exception {
        return BaseHttpTask.post(getHostType(), getRemoteServiceAPIUrl(), request, true, getResultType());
    }

    protected void onSucceed(T result) {
    }

    protected void onError() {
    }
}
