package apitask;

import android.app.Activity;

import java.lang.reflect.Type;

import http.ApiTask;

/**
 * Saves the changes to a parking lot's manager ("managerId" and the manager's values); the answer
 * (the first type) comes to {@link #onSucceed}. The second type is the caller's own tag.
 */
public class RequestTask<T, P> extends ApiTask<T> {

    public RequestTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/manager/update";
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
