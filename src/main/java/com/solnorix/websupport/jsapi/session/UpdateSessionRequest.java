/*
 * Request object that UpdateSessionTask hands to the remote error handler. When executed it
 * ignores its params and sends nothing. Instead it reads the current session and reports it to the
 * page as success through the task's api, even when that read yields null.
 */
package com.solnorix.websupport.jsapi.session;

import org.json.JSONObject;

import app.task.BaseWlqqTask;
import app.task.RequestParams2;

public class UpdateSessionRequest extends SessionApi.SessionRequestBase {

    private final UpdateSessionTask task;
    private final SessionApi.UpdateSessionParam param;

    public UpdateSessionRequest(UpdateSessionTask task, SessionApi.UpdateSessionParam param) {
        this.task = task;
        this.param = param;
    }

    @Override
    public BaseWlqqTask execute(RequestParams2 requestParams) {
        JSONObject object = SessionApi.getSessionObject(this.task.api);
        SessionApi.notifySuccess(this.task.api, param, object);
        return this;
    }
}
