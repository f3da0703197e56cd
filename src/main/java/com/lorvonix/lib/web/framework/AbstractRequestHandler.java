/*
 * Dispatches JS bridge requests to annotated methods of the concrete subclass by reflection. scan
 * builds two name-to-method tables on first use, and getWatchMethods reports their names.
 * handleJSRequest looks up the request's method name, invokes the match and answers through the
 * callback with the result, a not-supported code or the exception raised. Async methods are given
 * the callback so they can answer themselves.
 */
package com.lorvonix.lib.web.framework;

import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A handler whose group comes from @JsRequestHandler and whose methods are the public methods
 * marked @JsRequestMethod (answer returned) or @JsAsyncRequestMethod (answer through the callback).
 */
public abstract class AbstractRequestHandler implements IJsRequestHandler {
    private Map<String, Method> syncMethods;
    private Map<String, Method> asyncMethods;

    /**
     * Lazy and synchronized, so the tables are built once. getMethods includes inherited public
     * methods, and a method whose parameter count does not match its annotation is skipped. When
     * two methods share a name, the one getMethods lists last is kept, and Java does not fix that
     * order.
     */
    private synchronized void scan() {
        if (syncMethods != null) {
            return;
        }
        syncMethods = new HashMap<>();
        asyncMethods = new HashMap<>();
        for (Method m : getClass().getMethods()) {
            JsRequestMethod sync = m.getAnnotation(JsRequestMethod.class);
            if (sync != null && m.getParameterTypes().length == 1) {
                syncMethods.put(sync.methodName(), m);
            }
            JsAsyncRequestMethod async = m.getAnnotation(JsAsyncRequestMethod.class);
            if (async != null && m.getParameterTypes().length == 2) {
                asyncMethods.put(async.methodName(), m);
            }
        }
    }

    @Override
    public String getWatchGroup() {
        JsRequestHandler h = getClass().getAnnotation(JsRequestHandler.class);
        return h == null ? null : h.group();
    }

    @Override
    public List<String> getWatchMethods() {
        scan();
        // Sync names come first, and a name used by both kinds appears twice.
        List<String> names = new ArrayList<>(syncMethods.keySet());
        names.addAll(asyncMethods.keySet());
        return names;
    }

    @Override
    public void handleJSRequest(JsRequest request, IJsRequestRouter.ResultCallback callback) {
        scan();
        try {
            Method sync = syncMethods.get(request.getMethod());
            if (sync != null) {
                // A sync method wins over an async one with the same name; a return value that is
                // not a JsResponse throws ClassCastException, which is reported below.
                callback.call((JsResponse) sync.invoke(this, request));
                return;
            }
            Method async = asyncMethods.get(request.getMethod());
            if (async != null) {
                async.invoke(this, request, callback);
                return;
            }
            callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT));
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so the exception thrown inside the handler method is
            // reported, not the reflection wrapper.
            callback.call(JsResponse.getFromException(request.getCallbackId(), e.getCause()));
        } catch (IllegalAccessException | RuntimeException e) {
            callback.call(JsResponse.getFromException(request.getCallbackId(), e));
        }
    }
}
