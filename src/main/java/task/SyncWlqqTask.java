package task;

import java.util.HashMap;

import app.task.BaseWlqqTask;
import app.task.RequestParams2;

/**
 * A request task that runs on the calling thread: the request and every listener callback have
 * happened when syncExecute returns.
 */
public abstract class SyncWlqqTask<T> extends BaseWlqqTask<T> {

    @Override
    public boolean isAsync() {
        return false;
    }

    public BaseWlqqTask<T> syncExecute(HashMap<String, Object> params) {
        return execute(new RequestParams2(params));
    }
}
