package com.lorvonix.lib.web.framework;

import com.lorvonix.lib.web.framework.impl.JsRequest;

import java.util.List;

/** Answers the bridge methods of one group. */
public interface IJsRequestHandler {
    String getWatchGroup();

    List<String> getWatchMethods();

    void handleJSRequest(JsRequest request, IJsRequestRouter.ResultCallback callback);
}
