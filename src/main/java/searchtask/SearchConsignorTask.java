package searchtask;

import android.app.Activity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import http.ApiTask;

/**
 * Searches the consignors (shippers) of all domains whose name or mobile holds "keyword"; the
 * answer comes to {@link #onSucceed} as the type that the caller's subclass names.
 */
public class SearchConsignorTask<T> extends ApiTask<T> {

    public SearchConsignorTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/consignor/search";
    }

    /** The type argument of the caller's subclass, e.g. List of ConsignorBean. */
    @Override
    public Type getResultType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Void.class;
    }
}
