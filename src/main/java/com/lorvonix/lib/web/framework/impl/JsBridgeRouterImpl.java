/*
 * Reads page text into a JsRequest through the contract, looks up its handler in the given manager
 * and hands the handler a ResultCallback to answer through. That callback turns the answer into
 * script with the same contract and runs it on the main looper thread, whichever thread the
 * handler answered from.
 */
package com.lorvonix.lib.web.framework.impl;

import android.os.Handler;
import android.os.Looper;

import com.lorvonix.lib.commonbusiness.web.jsbridge.YmmJsContract;
import com.lorvonix.lib.web.framework.Callback;
import com.lorvonix.lib.web.framework.IJsRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.utils.BridgeLog;

/**
 * Reads a bridge request with the contract, hands it to the handler registered for its
 * "group|method" (NOT_SUPPORT when there is none) and posts the answer back on the main thread.
 */
public class JsBridgeRouterImpl implements IJsRequestRouter {
    private static final String TAG = "JsBridgeRouter";
    private final YmmJsContract contract;
    private final RequestHandlerManager handlerManager;
    /**
     * Bound to the main looper, so answers produced on worker threads still reach the page on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridgeRouterImpl(YmmJsContract contract, RequestHandlerManager handlerManager) {
        this.contract = contract;
        this.handlerManager = handlerManager;
    }

    @Override
    public boolean dispatchRequest(String requestText, final Callback callback) {
        final JsRequest request = contract.parseRequest(requestText);
        // Text the contract cannot read returns false and posts nothing, so the caller can treat
        // it as something other than a bridge call.
        if (request == null) {
            BridgeLog.d(TAG, "not a bridge request: " + requestText);
            return false;
        }
        BridgeLog.d(TAG, "request " + request);
        ResultCallback answer = new ResultCallback() {
            @Override
            public void call(final JsResponse response) {
                if (response == null) {
                    return;
                }
                // Handlers may build a response without an id; filling it in from the request lets
                // the page match the answer to its call.
                if (response.getCallbackId() == null) {
                    response.setCallbackId(request.getCallbackId());
                }
                Runnable post = new Runnable() {
                    @Override
                    public void run() {
                        callback.postResponse(contract.responseOf(response));
                    }
                };
                // When the answer is made on the main thread it runs at once, so a synchronous
                // handler's answer is posted before dispatchRequest returns.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    post.run();
                } else {
                    mainHandler.post(post);
                }
            }
        };
        IJsRequestHandler handler = handlerManager.queryRequestHandler(request);
        if (handler == null) {
            answer.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT));
        } else {
            handler.handleJSRequest(request, answer);
        }
        // True means the request was read, even when the answer is NOT_SUPPORT or is still
        // pending.
        return true;
    }
}
