/*
 * Carries per-request settings that adjust a request relative to its base headers and the client
 * defaults, built through the nested Builder and read through getters. Header changes come as
 * three separate pieces: headers to add, header names to remove, and a flag to clear all headers.
 * Builder defaults give a POST request in UTF-8 with the same timeout and retry values as the
 * client configuration builder, and createDefaultRequestOption returns exactly those. No setter
 * here checks its argument, and collections and objects are passed by reference, so a builder, the
 * option it built and any clone share them.
 */
package com.solnorix.http;

import android.app.Dialog;

import com.solnorix.http.bean.HttpHostProxy;
import com.solnorix.http.bean.RequestMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;

import processor.RequestProcessor;

/**
 * HTTP请求配置选项
 *
 */

public final class RequestOption implements Serializable {
    /**
     * Null unless a header was added through the Builder. Keys and values may be null because the
     * builder stores them without checks.
     */
    public Map<String, String> addedHeaders;

    /**
     * list of header names which are to be removed from baseRequest headers.
     */
    public List<String> removedHeaders;

    /**
     * False by default. It is stored independently of addedHeaders and removedHeaders, so setting
     * it leaves those collections as they are.
     */
    public boolean shouldClearAllHeaders;

    public int connectTimeout;

    public int responseTimeout;

    public int retry;

    public int retryTimeout;

    /**
     * Whether this is null alone decides shouldProcessRequestParams.
     */
    public RequestProcessor processor;

    public RequestMethod method;

    public String encoding;

    public Dialog dialog;

    public HttpHostProxy proxy;

    public SSLSocketFactory sslSocketFactory;

    /**
     * Copies every builder field by assignment, in a different order from the field declarations.
     * A new Builder field needs a line here and in cloneFrom.
     */
    public RequestOption(Builder builder) {
        addedHeaders = builder.addedHeaders;
        removedHeaders = builder.removedHeaders;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        retry = builder.retry;
        retryTimeout = builder.retryTimeout;
        shouldClearAllHeaders = builder.shouldClearAllHeaders;
        proxy = builder.proxy;
        sslSocketFactory = builder.sslSocketFactory;
        processor = builder.processor;
        method = builder.method;
        encoding = builder.encoding;
        dialog = builder.dialog;
    }

    public Map<String, String> getAddedHeaders() {
        return addedHeaders;
    }

    public List<String> getRemovedHeaders() {
        return removedHeaders;
    }

    public boolean shouldClearAllHeaders() {
        return shouldClearAllHeaders;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getResponseTimeout() {
        return responseTimeout;
    }

    public int getRetry() {
        return retry;
    }

    public int getRetryTimeout() {
        return retryTimeout;
    }

    /**
     * True exactly when a processor was set; there is no separate flag.
     */
    public boolean shouldProcessRequestParams() {
        return null != processor;
    }

    public RequestProcessor getProcessor() {
        return processor;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public String getEncoding() {
        return encoding;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Derived only from proxy being non-null, so passing null to Builder.proxy turns proxy use
     * off.
     */
    public boolean shouldUseProxy() {
        return null != proxy;
    }

    public HttpHostProxy getProxy() {
        return proxy;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * Builds from untouched Builder defaults: POST, UTF-8, both timeouts 10000, retry 5,
     * retryTimeout 1500, with no header changes, processor, dialog, proxy or SSL factory. Each
     * call returns a new instance.
     */
    public static RequestOption createDefaultRequestOption() {
        return new Builder().build();
    }


    public static class Builder implements Serializable {
        public Map<String, String> addedHeaders;

        public List<String> removedHeaders;

        public int connectTimeout = 10000;

        public int responseTimeout = 10000;

        public int retry = 5;

        public int retryTimeout = 1500;

        public boolean shouldClearAllHeaders = false;

        public HttpHostProxy proxy;

        public SSLSocketFactory sslSocketFactory;

        public RequestProcessor processor;

        public Dialog dialog;

        /**
         * POST is the default, so any other method must be set explicitly.
         */
        public RequestMethod method = RequestMethod.POST;

        public String encoding = "UTF-8";

        public RequestOption build() {
            return new RequestOption(this);
        }

        /**
         * Replaces every builder field with the option's values; null leaves the builder
         * unchanged. The added-headers map and the removed-names list are taken by reference, so
         * addHeader or removeHeader here also changes the source option's collections.
         */
        public Builder cloneFrom(RequestOption requestOption) {
            if (null != requestOption) {
                this.addedHeaders = requestOption.getAddedHeaders();
                this.removedHeaders = requestOption.getRemovedHeaders();
                this.connectTimeout = requestOption.getConnectTimeout();
                this.responseTimeout = requestOption.getResponseTimeout();
                this.retry = requestOption.getRetry();
                this.retryTimeout = requestOption.getRetryTimeout();
                this.shouldClearAllHeaders = requestOption.shouldClearAllHeaders();
                this.proxy = requestOption.getProxy();
                this.sslSocketFactory = requestOption.getSslSocketFactory();
                this.processor = requestOption.getProcessor();
                this.method = requestOption.getMethod();
                this.encoding = requestOption.getEncoding();
                this.dialog = requestOption.getDialog();
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (null == addedHeaders) {
                addedHeaders = new HashMap<>();
            }
            // The name is not checked, unlike in the client builder, so a null or empty name
            // becomes a key; a repeated name replaces the earlier value.
            addedHeaders.put(name, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (null == addedHeaders) {
                addedHeaders = new HashMap<>();
            }
            // The argument must be non-null, because putAll is called on it with no guard, unlike
            // the client builder's addHeaders.
            addedHeaders.putAll(headers);
            return this;
        }

        public Builder removeHeader(String name) {
            if (null == removedHeaders) {
                removedHeaders = new ArrayList<>();
            }
            // Names are kept in a list, so removing the same name twice leaves two entries.
            removedHeaders.add(name);
            return this;
        }

        public Builder removeHeaders(List<String> names) {
            if (null == removedHeaders) {
                removedHeaders = new ArrayList<>();
            }
            // names must be non-null, for the same reason as in addHeaders.
            removedHeaders.addAll(names);
            return this;
        }

        public Builder shouldClearAllHeaders(boolean shouldClearAllHeaders) {
            this.shouldClearAllHeaders = shouldClearAllHeaders;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder responseTimeout(int responseTimeout) {
            this.responseTimeout = responseTimeout;
            return this;
        }

        /**
         * There is no lower bound here or in retryTimeout. Negative or small values are stored as
         * given, unlike in HttpClientConfiguration.Builder.
         */
        public Builder retry(int retry) {
            this.retry = retry;
            return this;
        }

        public Builder retryTimeout(int retryTimeout) {
            this.retryTimeout = retryTimeout;
            return this;
        }

        public Builder processor(RequestProcessor processor) {
            this.processor = processor;
            return this;
        }

        public Builder dialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder method(RequestMethod method) {
            this.method = method;
            return this;
        }

        public Builder encoding(String encoding) {
            this.encoding = encoding;
            return this;
        }


        public Builder proxy(HttpHostProxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }
    }
}
