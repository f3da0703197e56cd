/*
 * Answers getSessionInfo. The current session JSON becomes the result content. When
 * buildSessionInfo yields null, because there is no session or the build failed, the result
 * instead carries the NOT_AUTHENTICATED code and message. The input param is not read.
 */
package com.solnorix.websupport.jsapi.session;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.websupport.JavascriptApi;

import org.json.JSONObject;

public class SessionInfoTask extends JavascriptApi.ApiTask<JavascriptApi.BaseParam> {
    private final SessionApi api;

    public SessionInfoTask(SessionApi api, Class<JavascriptApi.BaseParam> paramClass) {
        api.super(paramClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(JavascriptApi.BaseParam inputParam) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        JSONObject sessionInfo = SessionApi.getSessionObject(api);
        if (sessionInfo != null) {
            result.content = sessionInfo;
        } else {
            ErrorCode errorCode = ErrorCode.NOT_AUTHENTICATED;
            result.errorCode = errorCode.getCode();
            result.errorMsg = errorCode.getMessage();
        }

        return result;
    }
}
