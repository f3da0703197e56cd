package com.lorvonix.lib.web.framework;

import com.lorvonix.lib.web.framework.impl.JsResponse;

/** Takes a request from the page, finds its handler and posts the answer back through callback. */
public interface IJsRequestRouter {
    boolean dispatchRequest(String request, Callback callback);

    interface ResultCallback {
        void call(JsResponse response);
    }
}
