package request;

import android.app.Activity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import http.ApiTask;

/**
 * Loads the phone numbers of the user "userId" (a truck's driver); the answer comes to
 * {@link #onSucceed} as the type that the caller's subclass names.
 */
public class RequestTask<T> extends ApiTask<T> {

    public RequestTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/user/mobiles";
    }

    /** The type argument of the caller's subclass, e.g. MobileCollection for {@code new RequestTask<MobileCollection>(..) {}}. */
    @Override
    public Type getResultType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Void.class;
    }
}
