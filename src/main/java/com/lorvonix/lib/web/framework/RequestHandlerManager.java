/*
 * Keeps the bridge handlers and finds the one that answers a request; the router asks it once per
 * dispatched request, and the system handler asks it whether a method is supported.
 */
package com.lorvonix.lib.web.framework;

import com.lorvonix.lib.web.framework.impl.JsRequest;

/** Keeps the handlers by "group|method". */
public interface RequestHandlerManager {
    void addRequestHandler(IJsRequestHandler handler);

    IJsRequestHandler queryRequestHandler(JsRequest request);

    void removeAllRequestHandlers();

    void removeRequestHandler(IJsRequestHandler handler);
}
