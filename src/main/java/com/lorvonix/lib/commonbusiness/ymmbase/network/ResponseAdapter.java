/*
 * Singleton that reads any response body as an IResponse for the business callbacks: bodies
 * already IResponse pass through, others go to the adapter the app registers, and whatever neither
 * settles counts as a plain success. BizResult is the plain result that it and callers build.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network;

import com.lorvonix.lib.commonbusiness.network.IResponse;

/**
 * Turns any response body into an IResponse: bodies that are IResponse speak for themselves,
 * others go to the adapter the app set; without one they count as success.
 */
public enum ResponseAdapter implements IResponseAdapter {
    INSTANCE;

    /**
     * Null until setResponseAdapter is called; shared by every caller through INSTANCE.
     */
    private IResponseAdapter responseAdapter;

    public void setResponseAdapter(IResponseAdapter adapter) {
        this.responseAdapter = adapter;
    }

    @Override
    public IResponse adapt(Object body) {
        if (body instanceof IResponse) {
            return (IResponse) body;
        }
        if (responseAdapter != null) {
            IResponse r = responseAdapter.adapt(body);
            // An adapter that returns null for a body leaves it to the success default; a null
            // body also ends there when no adapter answers.
            if (r != null) {
                return r;
            }
        }
        return BizResult.successResult();
    }

    /** A plain success or error result. */
    public static final class BizResult implements IResponse {
        private final boolean success;
        private final int code;
        private final String message;

        private BizResult(boolean success, int code, String message) {
            this.success = success;
            this.code = code;
            this.message = message;
        }

        public static BizResult successResult() {
            // Success carries code 0 and no message.
            return new BizResult(true, 0, null);
        }

        public static BizResult errorResult(int code, String message) {
            return new BizResult(false, code, message);
        }

        @Override
        public boolean isSuccess() {
            return success;
        }

        @Override
        public int getErrorCode() {
            return code;
        }

        @Override
        public String getErrorMsg() {
            return message;
        }

        @Override
        public Ext getExt() {
            return null;
        }
    }
}
