/*
 * Turns the values gathered in a Builder into one statistics log entry and enqueues it, adding
 * optional fields only when they are set.
 */
package com.lorvonix.lib.web.framework.utils;

import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.WebLogBuilder;

/** Logs one bridge call to the statistics log. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logInfo(Builder builder) {
        // A null scenario falls back to "h5_call_native".
        WebLogBuilder log = new WebLogBuilder(builder.scenario == null ? "h5_call_native" : builder.scenario)
                .method(builder.method)
                .result(builder.result);
        if (builder.params != null) {
            log.methodParams(builder.params);
        }
        // An empty error message is treated like a missing one and left out of the entry.
        if (builder.errorMsg != null && !builder.errorMsg.isEmpty()) {
            log.errorMsg(builder.errorMsg);
        }
        BridgeLog.d("LogHelper", builder.method + " result=" + builder.result);
        // Enqueued last, after every field is set, because the entry is built step by step on log.
        log.enqueue();
    }

    /** result: 1 done, 0 failed. */
    public static class Builder {
        /**
         * Required at construction and final; the other fields are optional, have package access
         * and are read directly by logInfo.
         */
        final int result;
        String method;
        String params;
        String scenario;
        String errorMsg;

        public Builder(int result) {
            this.result = result;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setScenario(String scenario) {
            this.scenario = scenario;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }
    }
}
