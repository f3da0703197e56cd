/*
 * Handles updateSession from the page. If the page sends a session that differs from the stored
 * one, the stored session is returned at once. Otherwise the page's error code goes to
 * RemoteServiceErrorHandler together with an UpdateSessionRequest, which can report the session
 * later. In that case the task returns null, so no immediate reply is sent.
 */
package com.solnorix.websupport.jsapi.session;

import auth.SessionStore;
import app.errorhandling.RemoteServiceErrorHandler;
import app.task.ErrorContext;
import app.task.RequestParams2;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.websupport.JavascriptApi;

import java.util.HashMap;

public class UpdateSessionTask extends JavascriptApi.ApiTask<SessionApi.UpdateSessionParam> {
    final SessionApi api;

    public UpdateSessionTask(SessionApi api, Class<SessionApi.UpdateSessionParam> paramClass) {
        api.super(paramClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(SessionApi.UpdateSessionParam inputParam) {
        // A null sessionInfo takes the error path, and so does a page session identical to the
        // stored one.
        if (inputParam.sessionInfo != null && !inputParam.sessionInfo.equals(SessionStore.getInstance().getSession())) {
            JavascriptApi.Result result = new JavascriptApi.Result();
            result.content = SessionApi.getSessionObject(this.api);
            return result;
        } else {
            ErrorCode errorCode = ErrorCode.fromCode(inputParam.errorCode);
            // The context wraps this task and the page's param, so a later execute of the request
            // answers the same page request.
            ErrorContext errorContext = new ErrorContext(null, new UpdateSessionRequest(this, inputParam), new RequestParams2(new HashMap<>()));
            RemoteServiceErrorHandler.getInstance().handle(errorCode, errorContext);
            return null;
        }
    }

    @Override
    public void onPostExecute(JavascriptApi.Result result) {
        if (result != null) {
            super.onPostExecute(result);
        }

    }
}
