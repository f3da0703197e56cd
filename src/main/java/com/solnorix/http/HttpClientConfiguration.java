/*
 * Collects client-wide HTTP settings into one object that is filled through the nested Builder and
 * read back through plain getters. Callers set values on a Builder, which starts from fixed
 * defaults and checks only retry and retryTimeout, then call build(), whose constructor copies
 * every field across by assignment. cloneFrom lets a new Builder start from an existing
 * configuration, so a variant can be derived from it. Nothing is deep-copied: the headers map and
 * every object reference are shared between the builder, the built configuration and any builder
 * cloned from it.
 */
package com.solnorix.http;

import android.text.TextUtils;

import com.solnorix.http.bean.HttpHostProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;

import app.net3.ResponseOption;

import net.jalvovia.callback.TaskListener;

/**
 * the configurations of HttpClient
 *
 */
public final class HttpClientConfiguration {
    /**
     * Null until a Builder header method creates it. The map may be shared with the Builder that
     * built this object and with any Builder cloned from it, so later addHeader calls on those
     * builders also change this map.
     */
    public Map<String, String> headers;

    public int connectTimeout;

    public int responseTimeout;

    /**
     * The builder accepts only values of zero or more, but the field is public, so other code can
     * still assign any value after build().
     */
    public int retry;

    public int retryTimeout;

    public int maxConnections;

    public boolean enableRedirects;

    public TaskListener defaultTaskListener;

    public ResponseOption defaultResponseOption;

    public HttpHostProxy proxy;

    public SSLSocketFactory sslSocketFactory;

    public String userAgent;

    public Map<String, String> getHeaders() {
        return headers;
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

    public int getMaxConnections() {
        return maxConnections;
    }

    public boolean isEnableRedirects() {
        return enableRedirects;
    }

    public TaskListener getDefaultTaskListener() {
        return defaultTaskListener;
    }

    public ResponseOption getDefaultResponseOption() {
        return defaultResponseOption;
    }

    public HttpHostProxy getProxy() {
        return proxy;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Copies each builder field by plain assignment. A new Builder field needs a matching line
     * here and in cloneFrom, or its value is silently dropped.
     */
    public HttpClientConfiguration(Builder builder) {
        headers = builder.headers;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        retry = builder.retry;
        retryTimeout = builder.retryTimeout;
        maxConnections = builder.maxConnections;
        enableRedirects = builder.enableRedirects;
        defaultTaskListener = builder.defaultTaskListener;
        defaultResponseOption = builder.defaultResponseOption;
        proxy = builder.proxy;
        sslSocketFactory = builder.sslSocketFactory;
        userAgent = builder.userAgent;
    }

    public static class Builder implements Serializable {
        public Map<String, String> headers;

        /**
         * Defaults apply when the matching setter is never called. The timeout and retry defaults
         * equal those of RequestOption.Builder.
         */
        public int connectTimeout = 10000;

        public int responseTimeout = 10000;

        public int retry = 5;

        public int retryTimeout = 1500;

        public int maxConnections = 10;

        public boolean enableRedirects = true;

        public TaskListener defaultTaskListener;

        public ResponseOption defaultResponseOption;

        public HttpHostProxy proxy;

        public SSLSocketFactory sslSocketFactory;

        public String userAgent;

        /**
         * Each call returns a new configuration, but every configuration built from this builder
         * shares its headers map and object references.
         */
        public HttpClientConfiguration build() {
            return new HttpClientConfiguration(this);
        }

        /**
         * Overwrites every field of this builder with the configuration's values, replacing
         * anything set on it earlier; a null argument leaves the builder unchanged. The headers
         * map is taken by reference, so a later addHeader here also writes into the source
         * configuration's map.
         */
        public Builder cloneFrom(HttpClientConfiguration httpClientConfiguration) {
            if (null != httpClientConfiguration) {
                this.headers = httpClientConfiguration.headers;
                this.connectTimeout = httpClientConfiguration.connectTimeout;
                this.responseTimeout = httpClientConfiguration.responseTimeout;
                this.retry = httpClientConfiguration.retry;
                this.retryTimeout = httpClientConfiguration.retryTimeout;
                this.maxConnections = httpClientConfiguration.maxConnections;
                this.enableRedirects = httpClientConfiguration.enableRedirects;
                this.defaultTaskListener = httpClientConfiguration.defaultTaskListener;
                this.defaultResponseOption = httpClientConfiguration.defaultResponseOption;
                this.proxy = httpClientConfiguration.proxy;
                this.sslSocketFactory = httpClientConfiguration.sslSocketFactory;
                this.userAgent = httpClientConfiguration.userAgent;
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            // The map is created on first use, so a builder that never touches headers keeps
            // headers null.
            if (null == headers) {
                headers = new HashMap<>();
            }
            // A null or empty name is skipped, but the map above has already been created, so such
            // a call leaves an empty map rather than null. Values, including null, are stored as
            // given, and a repeated name replaces the earlier value.
            if (!TextUtils.isEmpty(name)) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (null == this.headers) {
                this.headers = new HashMap<>();
            }
            // A null map is ignored, but this builder's own map is still created first.
            if (null != headers) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Stored without any range check, like maxConnections, unlike retry and retryTimeout.
         */
        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder responseTimeout(int responseTimeout) {
            this.responseTimeout = responseTimeout;
            return this;
        }

        public Builder retry(int retry) {
            // A negative count is ignored and the previous value is kept: retry(-1) on a fresh
            // builder leaves 5, while retry(0) is stored.
            if (retry >= 0) {
                this.retry = retry;
            }
            return this;
        }

        public Builder retryTimeout(int retryTimeout) {
            // Values below 500 are dropped without error: retryTimeout(300) keeps the previous
            // value (1500 on a fresh builder), while retryTimeout(500) is stored.
            if (retryTimeout >= 500) {
                this.retryTimeout = retryTimeout;
            }
            return this;
        }

        public Builder maxConnections(int maxConnections) {
            this.maxConnections = maxConnections;
            return this;
        }

        public Builder enableRedirects(boolean enableRedirects) {
            this.enableRedirects = enableRedirects;
            return this;
        }

        public Builder defaultTaskListener(TaskListener taskListener) {
            this.defaultTaskListener = taskListener;
            return this;
        }

        public Builder defaultResponseOption(ResponseOption defaultResponseOption) {
            this.defaultResponseOption = defaultResponseOption;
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

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
