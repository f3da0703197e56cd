/*
 * Answers the "system" group: verify always returns SUCCESS, and isInterfaceSupported looks up a
 * "group.method" name in the manager given to the constructor. Without a manager,
 * isInterfaceSupported is removed from the watched methods, so a manager never registers it, and a
 * direct call answers NOT_SUPPORT.
 */
package com.lorvonix.lib.web.framework.impl.handlers;

import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.util.List;

/**
 * The "system" group. verify answers SUCCESS; isInterfaceSupported tells whether a "group.method"
 * has a handler in the manager given at construction (without one it is not offered).
 */
@JsRequestHandler(group = "system")
public class FrameworkRequestHandler extends AbstractRequestHandler {
    /**
     * May be null when the no-argument constructor is used; both getWatchMethods and
     * isInterfaceSupported check for that.
     */
    private final RequestHandlerManager manager;

    public FrameworkRequestHandler() {
        this(null);
    }

    public FrameworkRequestHandler(RequestHandlerManager manager) {
        this.manager = manager;
    }

    @Override
    public List<String> getWatchMethods() {
        List<String> methods = super.getWatchMethods();
        if (manager == null) {
            // Removing the method here means a manager never maps "system|isInterfaceSupported" to
            // a handler that could not answer it.
            methods.remove("isInterfaceSupported");
        }
        return methods;
    }

    @JsRequestMethod(methodName = "verify")
    public JsResponse verify(JsRequest request) {
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsAsyncRequestMethod(methodName = "isInterfaceSupported")
    public void isInterfaceSupported(JsRequest request, IJsRequestRouter.ResultCallback callback) {
        if (manager == null) {
            callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT));
            return;
        }
        // The probe only needs group and method, because queryRequestHandler builds its key from
        // those two.
        JsRequest probe = new JsRequest();
        try {
            // For example, params {"method":"system.verify"} give group "system" and method
            // "verify"; with "a.b.c" only "a" and "b" are used.
            String[] parts = request.getParams().getString("method").split("\\.");
            probe.setGroup(parts[0]);
            probe.setMethod(parts[1]);
        } catch (Exception e) {
            // A missing "method" parameter, or one without a dot, which makes parts[1] throw, ends
            // up here.
            callback.call(JsResponse.getFromException(request.getCallbackId(), e));
            return;
        }
        // Always SUCCESS with supported true or false, so the page can tell "not registered" apart
        // from a failed query.
        callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS)
                .appendData("supported", manager.queryRequestHandler(probe) != null));
    }
}
