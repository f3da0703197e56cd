/*
 * Holds two callbacks for a request, filled in through the nested builder, whose setters return
 * the builder for chaining and whose copyFrom seeds it from an existing config.
 */
package app.net3;

import app.callback.FailureCallback;
import app.callback.ResultCallback;

/**
 * Description: 请求配置类，负责保存请求的响应回调和错误回调。（在这个类里，用builder的方式构造对象）
 */
public class RequestConfig<T> {
    public FailureCallback<T> responseCallback;
    public ResultCallback<T> errorCallback;

    public FailureCallback<T> getResponseCallback() {
        return responseCallback;
    }

    public ResultCallback<T> getErrorCallback() {
        return errorCallback;
    }

    /**
     * Copies the builder's current references, so later changes to the builder do not affect this
     * config.
     */
    public RequestConfig(RequestConfigBuilder<T> builder) {
        this.responseCallback = builder.responseCallback;
        this.errorCallback = builder.errorCallback;
    }

    public static class RequestConfigBuilder<T> {
        public FailureCallback<T> responseCallback;
        public ResultCallback<T> errorCallback;

        /**
         * Each call makes a new config, so one builder can produce several.
         */
        public RequestConfig<T> build() {
            return new RequestConfig<>(this);
        }

        public RequestConfigBuilder<T> setResponseCallback(FailureCallback<T> responseCallback) {
            this.responseCallback = responseCallback;
            return this;
        }

        public RequestConfigBuilder<T> setErrorCallback(ResultCallback<T> errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public RequestConfigBuilder<T> copyFrom(RequestConfig<T> config) {
            // A null config leaves the builder as it was; otherwise both callbacks are
            // overwritten, even with null.
            if (config != null) {
                responseCallback = config.responseCallback;
                errorCallback = config.errorCallback;
            }
            return this;
        }
    }
}
